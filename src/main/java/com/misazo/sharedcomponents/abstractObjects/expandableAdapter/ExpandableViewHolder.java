/*
 * Binds one expandable row: the header area inside a ripple container and a nested RecyclerView
 * showing the header's child adapter. bind sets colors, the background for the current state, the
 * click listener, the nested list and swipe, in that order. A click flips the header's flag and
 * hands the header to the handler, which rebinds the row. The child adapter gets this holder as
 * its IHeader, so onUpdate can send child changes back through the handler using the row's current
 * position. setIExpandableHandler must run before bind, or no click listener is attached.
 */
package com.misazo.sharedcomponents.abstractObjects.expandableAdapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.balysv.materialripple.MaterialRippleLayout;
import com.misazo.sharedcomponents.R;
import com.misazo.sharedcomponents.abstractObjects.AbsAdapter;
import com.misazo.sharedcomponents.abstractObjects.AbsViewHolder;

public abstract class ExpandableViewHolder<H extends ExpandableHeader>
    extends AbsViewHolder<H>
    implements IHeader {

  private IExpandableHandler<H> iExpandableHandler;
  /**
   * Both colors hold resolved color values, not resource ids.
   */
  private int selectedColor;
  private int nonSelectedColor;
  /**
   * Kept so a later bind can detach the previous helper.
   */
  private ItemTouchHelper itemTouchHelper;

  RecyclerView recyclerView;
  MaterialRippleLayout rippleLayout;

  /**
   * This is called by the {@link ExpandableAdapter#onCreateViewHolder(android.view.ViewGroup, int)} method.
   *
   * @param view view to be used
   */
  public ExpandableViewHolder(View view) {
    super(view);
    // Both ids come from the shared row layout inflated by the adapter.
    rippleLayout = (MaterialRippleLayout) view.findViewById(R.id.rippleLayout);
    recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
  }

  private void setHeaderClickListener(final H header) {
    if (iExpandableHandler != null) {
      rippleLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The flag is flipped before the handler is called, so the handler's rebind sees the new
          // state.
          header.setExpanded(!header.isExpanded());
          iExpandableHandler.onClick(header);
        }
      });
    }
  }

  private void setRecyclerView(AbsAdapter childAdapter, boolean isExpanded) {
    recyclerView.setHasFixedSize(false);
    // The layout manager and adapter are set again on every bind, because a recycled holder may
    // have shown another header.
    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
    // Lets the child adapter reach this holder's onUpdate.
    childAdapter.setiHeader(this);
    recyclerView.setAdapter(childAdapter);
    setRecyclerViewVisibility(isExpanded);
  }

  private void setRecyclerViewVisibility(boolean isExpanded) {
    if (isExpanded) {
      recyclerView.setVisibility(View.VISIBLE);
    } else {
      // GONE takes the list out of the layout, so a collapsed row shrinks to its header.
      recyclerView.setVisibility(View.GONE);
    }
  }

  private void setRippleBackground(boolean isExpanded) {
    if (isExpanded) {
      rippleLayout.setRippleBackground(selectedColor);
    } else {
      rippleLayout.setRippleBackground(nonSelectedColor);
    }
  }

  private void setRippleColors(Integer selectedColor, Integer nonSelectedColor) {
    // A null resource id falls back to green for selected and white for not selected; the ripple
    // itself uses the selected color.
    this.selectedColor = ContextCompat.getColor(
        recyclerView.getContext(), selectedColor != null ? selectedColor : R.color.green);

    this.nonSelectedColor = ContextCompat.getColor(
        recyclerView.getContext(),
        nonSelectedColor != null ? nonSelectedColor : R.color.white
    );

    rippleLayout.setRippleColor(this.selectedColor);
  }

  private void setSwipe(@Nullable ItemTouchHelper.SimpleCallback swipeCallback) {
    // The old helper is detached first, so a recycled holder does not keep the previous header's
    // swipe behavior.
    if (itemTouchHelper != null) {
      itemTouchHelper.attachToRecyclerView(null);
      itemTouchHelper = null;
    }
    if (swipeCallback != null) {
      itemTouchHelper = new ItemTouchHelper(swipeCallback);
      itemTouchHelper.attachToRecyclerView(recyclerView);
    }
  }

  @Override
  public void bind(final H header) {
    // Colors must be resolved first because setRippleBackground reads them.
    setRippleColors(header.getSelectedColor(), header.getNonSelectedColor());
    setRippleBackground(header.isExpanded());
    setHeaderClickListener(header);
    setRecyclerView(header.getChildAdapter(), header.isExpanded());
    setSwipe(header.getSwipeCallback());
  }

  @Override
  public void onUpdate() {
    // The row's current position in the outer adapter is passed on, so the handler can rebind or
    // remove the right header.
    iExpandableHandler.updateHeader(getAdapterPosition());
  }

  public void setIExpandableHandler(IExpandableHandler<H> handler) {
    this.iExpandableHandler = handler;
  }
}
