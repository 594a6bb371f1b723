/*
 * Keeps a list of header models, each owning a child adapter, and shows each as one row that can
 * expand into its child list. Each row combines a shared row layout with the subclass's header
 * layout placed inside the ripple container, and its view holder gets this adapter as its handler.
 * When a header is clicked, the view holder flips the header's flag and this adapter rebinds that
 * row, collapses every other expanded header and optionally scrolls to the row. Removing a child
 * takes it out of the first header that holds it. That header is dropped when it becomes empty and
 * removeOnZero allows it; otherwise both lists are refreshed.
 */
package com.misazo.sharedcomponents.abstractObjects.expandableAdapter;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.balysv.materialripple.MaterialRippleLayout;
import com.misazo.sharedcomponents.R;
import com.misazo.sharedcomponents.abstractObjects.AbsAdapter;
import com.misazo.sharedcomponents.interfaces.IScroll;

import java.util.List;

public abstract class ExpandableAdapter<H extends ExpandableHeader>
    extends AbsAdapter<H>
    implements IExpandableHandler<H> {

  @LayoutRes
  protected abstract int getHeaderResourceID();

  protected abstract ExpandableViewHolder<H> getNewViewHolder(View view);

  private IScroll iScroll;

  public ExpandableAdapter(List<H> objects) {
    super(objects);
  }

  public ExpandableAdapter(List<H> objects, IScroll iScroll) {
    super(objects);
    this.iScroll = iScroll;
  }

  @Override
  public void addHeader(H header) {
    // Taken before the add, so it equals the new last index: with three headers the new one lands
    // at index 3.
    int posToBeAdded = objects.size();

    objects.add(header);
    notifyItemInserted(posToBeAdded);
  }

  private void animateRemovalOfHeader(H header) {
    // Read before removal because indexOf would give -1 once the header is gone.
    int headerPosition = objects.indexOf(header);

    objects.remove(header);
    notifyItemRemoved(headerPosition);
  }

  private boolean checkToRemove(int nrOfChildren) {
    // True only for an empty child list when the subclass keeps the default removeOnZero.
    return nrOfChildren == 0 && removeOnZero();
  }

  private void collapseAll(H header) {
    for (H tempHeader : objects) {
      // The clicked header is skipped so the state its holder just set stays, and only rows that
      // actually change are notified.
      if (!tempHeader.equals(header) &&
          tempHeader.isExpanded()) {
        tempHeader.setExpanded(false);
        notifyItemChanged(objects.indexOf(tempHeader));
      }
    }
  }

  @Override
  public void onClick(H header) {
    int position = objects.indexOf(header);
    // The holder has already toggled the header's flag, so rebinding applies the new visibility
    // and background.
    notifyItemChanged(position);
    collapseAll(header);

    if (iScroll != null) {
      iScroll.scrollToPosition(position);
    }
  }

  @Override
  public ExpandableViewHolder<H> onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.expandable_lists_row_layout, parent, false);
    LayoutInflater headerView = LayoutInflater.from(parent.getContext());
    View headerV = headerView.inflate(getHeaderResourceID(), parent, false);

    MaterialRippleLayout rippleLayout = (MaterialRippleLayout) v.findViewById(R.id.rippleLayout);
    // The header view goes inside the ripple container so a touch anywhere on the header shows the
    // ripple and fires the holder's listener.
    rippleLayout.addView(headerV);

    ExpandableViewHolder<H> viewHolder = getNewViewHolder(v);
    viewHolder.setIExpandableHandler(this);
    return viewHolder;
  }

  @Override
  public void removeChild(Object childItem) {
    for (H header : objects) {
      AbsAdapter childAdapter = header.getChildAdapter();
      List<Object> items = childAdapter.getObjects();

      if (items.contains(childItem)) {
        // Captured before removal so the child adapter animates the row that held the item.
        int childPosition = items.indexOf(childItem);

        items.remove(childItem);

        // Removing the last child drops the whole header without notifying the child adapter.
        // Otherwise the child row is removed and the header rebound.
        if (checkToRemove(items.size())) {
          animateRemovalOfHeader(header);
        } else {
          childAdapter.notifyItemRemoved(childPosition);
          notifyItemChanged(objects.indexOf(header));
        }

        // Ends the loop right after the lists change, so iteration never continues over a modified
        // list.
        break;
      }
    }
  }

  @Override
  public void removeHeader(H header) {
    // Only a header present in the list is removed; an unknown header is ignored.
    for (H tempHeader : objects) {
      if (tempHeader.equals(header)) {
        animateRemovalOfHeader(header);

        break;
      }
    }
  }

  /**
   * Subclasses return false to keep headers whose child list is empty.
   */
  protected boolean removeOnZero() {
    return true;
  }

  @Override
  public void updateHeader(int position) {
    updateHeader(objects.get(position));
  }

  @Override
  public void updateHeader(H header) {
    int nrOfChildren = header.getChildAdapter().getObjects().size();

    if (checkToRemove(nrOfChildren)) {
      removeHeader(header);
    } else {
      notifyItemChanged(objects.indexOf(header));
    }
  }
}
