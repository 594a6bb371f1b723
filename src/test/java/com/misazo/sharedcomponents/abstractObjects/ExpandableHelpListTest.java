/*
 * Drives the library's expandable help lists through a real RecyclerView in a Robolectric
 * activity. One test fills a SubHelpAdapter with two items, edits one, and checks that only its
 * row is redrawn and the header listener is told once. The other builds headers with sub topics
 * into a HelpAdapter subclass and clicks headers. Opening one header should close the other and
 * report a scroll position each time. Removing a header's only sub topic should drop that header.
 * Every change is followed by idling the main looper, because layout and redraws are posted rather
 * than run inline.
 */
package com.misazo.sharedcomponents.abstractObjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.misazo.dataservice.dataObjects.support.HelpItem;
import com.misazo.sharedcomponents.R;
import com.misazo.sharedcomponents.abstractObjects.expandableAdapter.ExpandableAdapter;
import com.misazo.sharedcomponents.abstractObjects.expandableAdapter.ExpandableViewHolder;
import com.misazo.sharedcomponents.adapters.help.HelpItemHeader;
import com.misazo.sharedcomponents.adapters.help.SubHelpAdapter;
import com.misazo.sharedcomponents.interfaces.IScroll;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A plain Application is configured, so the test runs without any app-specific application class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExpandableHelpListTest {

    /** A help screen's list, as a caller of the library writes it. */
    static class HelpAdapter extends ExpandableAdapter<HelpItemHeader> {
        HelpAdapter(List<HelpItemHeader> headers, IScroll iScroll) {
            super(headers, iScroll);
        }

        @Override
        protected int getHeaderResourceID() {
            // The header uses the platform's one-line layout, whose text view has the id
            // android.R.id.text1; the click test taps that view to expand a header.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected ExpandableViewHolder<HelpItemHeader> getNewViewHolder(View view) {
            // The empty braces make an anonymous subclass, giving the adapter a holder without a
            // named class.
            return new ExpandableViewHolder<HelpItemHeader>(view) {
            };
        }
    }

    /**
     * The sub topics are copied into an ArrayList because Arrays.asList gives a fixed-size view,
     * which would throw if later code added or removed sub topics. With no subTopics arguments,
     * the list is empty.
     */
    private static HelpItem item(String title, String info, HelpItem... subTopics) {
        HelpItem item = new HelpItem();
        item.setTitle(title);
        item.setInfo(info);
        item.setSubTopics(new ArrayList<>(Arrays.asList(subTopics)));
        return item;
    }

    /**
     * Attaches the list to a started activity so it is measured and laid out. The main looper is
     * idled so the rows exist before the caller reads them.
     */
    private static RecyclerView show(RecyclerView.Adapter adapter) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // With no item animator, changed rows are rebound in place, so the next idle leaves the
        // new text readable at the same child index.
        list.setItemAnimator(null);
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /**
     * Child index equals adapter position here only because the list is short and never scrolled,
     * so row 0 is the first laid-out child.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowTheirItemsAndAnUpdatedItemIsRedrawnAndReportedToItsHeader() {
        HelpItem card = item("Card", "Add a card");
        SubHelpAdapter adapter = new SubHelpAdapter(new ArrayList<>(Arrays.asList(card, item("Refund", "Ask for one"))));
        // A lambda can only capture effectively final locals, so the counter lives in a
        // one-element array that the callback increments.
        final int[] headerUpdates = {0};
        adapter.setiHeader(() -> headerUpdates[0]++);
        RecyclerView list = show(adapter);

        assertEquals(2, list.getChildCount());
        assertEquals("Add a card", text(list, 0, R.id.txtSubHelpInfo));
        assertEquals("Refund", text(list, 1, R.id.txtSubHelpTitle));

        card.setTitle("Cards");
        // Calling updatedItem with the same object whose title changed should rebind that row and
        // call the header listener once. The test then expects "Cards" in row 0 and a count of 1.
        adapter.updatedItem(card);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Cards", text(list, 0, R.id.txtSubHelpTitle));
        assertEquals(1, headerUpdates[0]);
    }

    private static View header(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position not laid out; with two
        // headers both are on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView subTopics(RecyclerView list, int position) {
        return (RecyclerView) header(list, position).findViewById(R.id.recyclerView);
    }

    @Test
    public void clickingAHeaderShowsItsSubTopicsClosesTheOthersAndAnEmptiedHeaderGoes() {
        HelpItem lostItem = item("Lost item", "Call the driver");
        // Each top-level item becomes a header. Payments holds two sub topics and Trips holds one,
        // the lost-item entry kept for removal later.
        List<HelpItemHeader> headers = HelpItemHeader.getNewHelpItems(Arrays.asList(
                item("Payments", null, item("Card", "Add a card"), item("Refund", "Ask for one")),
                item("Trips", null, lostItem)));
        final List<Integer> scrolledTo = new ArrayList<>();
        // The method reference records every position the adapter asks its IScroll to scroll to,
        // in order.
        HelpAdapter adapter = new HelpAdapter(headers, scrolledTo::add);
        RecyclerView list = show(adapter);
        // Headers start collapsed, so their nested sub-topic list is hidden.
        assertEquals(View.GONE, subTopics(list, 0).getVisibility());

        // The click lands on the header's text1 view, and the idle lets the expansion and its
        // nested list lay out.
        header(list, 0).findViewById(android.R.id.text1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView payments = subTopics(list, 0);
        assertEquals(View.VISIBLE, payments.getVisibility());
        assertEquals(2, payments.getChildCount());
        assertEquals("Card", text(payments, 0, R.id.txtSubHelpTitle));

        header(list, 1).findViewById(android.R.id.text1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Expanding Trips must collapse Payments, so at most one header is open. Both clicks asked
        // for a scroll, to positions 0 and then 1.
        assertFalse(headers.get(0).isExpanded());
        assertTrue(headers.get(1).isExpanded());
        assertEquals(View.GONE, subTopics(list, 0).getVisibility());
        assertEquals(Arrays.asList(0, 1), scrolledTo);

        // Lost item is the only sub topic under Trips. Removing it empties that header, which then
        // leaves the list, so the count falls from 2 to 1.
        adapter.removeChild(lostItem);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
