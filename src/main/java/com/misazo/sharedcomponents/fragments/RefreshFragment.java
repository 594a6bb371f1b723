/*
 * Base fragment that shows a swipe-to-refresh list, loads its data through an Rx subscription
 * supplied by a subclass, and shows a message view in place of the list when there are no items.
 * onCreateView inflates the layout and wires the views, listeners and list; onActivityCreated
 * marks the view as refreshing so that onResume starts the first load through refresh(). onPause
 * cancels the running subscription but leaves the refreshing flag alone, so a load cut off by a
 * pause starts again on the next resume. Subclasses call handleNoItems and hideRefresh once their
 * data arrives.
 */
package com.misazo.sharedcomponents.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misazo.sharedcomponents.R;
import com.misazo.sharedcomponents.customViews.FareRefreshView;
import com.misazo.sharedcomponents.interfaces.IRefresh;

import rx.Subscription;

public abstract class RefreshFragment extends Fragment implements IRefresh
{
    FareRefreshView layoutNoText, layoutRefresh;
    protected RecyclerView recyclerView;
    TextView txtMessage;

    /**
     * Holds only the latest load; refresh() unsubscribes it before replacing it, so an older load
     * is cancelled before a new one starts.
     */
    private Subscription subscription;

    /**
     * Called by each refresh(). The subscription returned here is the one that onPause and the
     * next refresh cancel.
     */
    protected abstract Subscription getDataSubscription();

    private void hideNoItemMessage()
    {
        this.layoutNoText.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.VISIBLE);
    }

    private void showNoItemMessage(@StringRes int messageID)
    {
        this.txtMessage.setText(messageID);
        this.layoutNoText.setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(View.GONE);
    }

    private void unsubscribe()
    {
        if ( this.subscription != null )
        {
            this.subscription.unsubscribe();
        }
    }

    /**
     * Does nothing when the layout has no message view. A size of 0 shows the message and hides
     * the list, and any other size does the reverse.
     */
    protected void handleNoItems(int size, @StringRes int messageID)
    {
        if ( this.layoutNoText != null )
        {
            if ( size == 0 )
            {
                this.showNoItemMessage(messageID);
            }
            else
            {
                this.hideNoItemMessage();
            }
        }
    }

    protected void hideRefresh()
    {
        this.layoutRefresh.showRefreshIcon(false);

        if ( this.layoutNoText != null )
        {
            this.layoutNoText.showRefreshIcon(false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Always assume the loading when we first create a fragment
        this.layoutRefresh.setRefreshing(true);
        this.layoutRefresh.showRefreshIcon(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.refresh_layout, container, false);
        this.setViews(view);

        return view;
    }

    @Override
    public void onPause()
    {
        super.onPause();

        this.unsubscribe();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        /*
            If the fragment is refreshing, we want to load the data again
         */
        if ( this.layoutRefresh.isRefreshing() )
        {
            this.refresh();
        }
    }

    @Override
    public void refresh()
    {
        // Cancels any load still running first, so results from an older request are no longer
        // delivered once a newer one has started.
        this.unsubscribe();

        this.layoutRefresh.setRefreshing(true);
        this.layoutRefresh.showRefreshIcon(true);

        this.subscription = this.getDataSubscription();
    }

    protected void setViews(View view)
    {
        this.layoutRefresh = (FareRefreshView)view.findViewById(R.id.layoutRefresh);
        this.layoutNoText = (FareRefreshView)view.findViewById(R.id.layoutNoText);
        this.recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        this.txtMessage = (TextView)view.findViewById(R.id.txtMessage);

        // The message text is optional in the layout. Its size is set in scaled pixels, so it
        // follows the user's font scale.
        if ( this.txtMessage != null )
        {
            this.txtMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }

        // Must run after the lookups above, because both setup methods use the fields just
        // assigned.
        this.setupRefresh();
        this.setupRecyclerView();
    }

    protected void setupRecyclerView()
    {
        this.recyclerView.setHasFixedSize(false);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Gives the list an adapter with zero items until a subclass installs its own, so the list
        // has an adapter from the start.
        this.recyclerView.setAdapter(new RecyclerView.Adapter()
        {
            @Override
            public int getItemCount() { return 0; }
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { return null; }
        });
    }

    protected void setupRefresh()
    {
        this.layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                RefreshFragment.this.refresh();
            }
        });

        // Pulling down on the empty-message view also reloads, so the user can retry when no items
        // were shown.
        if ( this.layoutNoText != null )
        {
            this.layoutNoText.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
            {
                @Override
                public void onRefresh()
                {
                    RefreshFragment.this.refresh();
                }
            });
        }
    }

    protected void showRefresh()
    {
        this.layoutRefresh.showRefreshIcon(true);
    }

}
