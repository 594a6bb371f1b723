/*
 * Checks, under Robolectric with a plain Application, that resource files agree with the code that
 * reads them. One test walks the layout folder on disk, inflates each layout into a throwaway
 * RelativeLayout and measures it. It collects every failure, so one run reports all broken
 * layouts. A second test loads the card form's month, year and state arrays through ArrayAdapter
 * and checks their placeholders and positions. A third formats the HTML strings with a colour and
 * parses them back to find that colour in a single span.
 */
package com.misazo.ridefare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.misazo.ridefare.entities.FareCreditCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The app's resources against what its code reads: the layouts inflate with the view classes they
 * name, the card form's arrays hold what the card code looks up, and the HTML strings keep the
 * colour the code passes them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    /** These hold controls that inject themselves from MainActivity's component; MainActivity inflates them. */
    private static final List<String> NEED_MAIN_ACTIVITY = Arrays.asList(
            "activity_main", "fragment_home", "fragment_en_route", "dialog_fragment_fare_time_picker");

    @Test
    public void everyLayoutInflatesWithTheViewClassesItNames() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> failures = new ArrayList<>();
        // The path is relative to the working directory, so the test expects to run from the
        // module folder; list() gives bare file names such as "fragment_home.xml", which become
        // resource names once ".xml" is removed.
        for (String file : new File("src/main/res/layout").list()) {
            String name = file.replace(".xml", "");
            if (NEED_MAIN_ACTIVITY.contains(name)) {
                continue;
            }
            // getIdentifier returns 0 for a name with no layout resource; inflating id 0 then
            // throws a Resources.NotFoundException, a RuntimeException caught below and recorded
            // as a failure.
            int id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
            try {
                // Controls inflate their <merge> layouts into themselves.
                View view = LayoutInflater.from(activity).inflate(id, new RelativeLayout(activity), name.equals("control_pickup_dropoff"));
                // Measuring at exactly 320 wide and at most 470 tall runs onMeasure through the
                // whole tree, so custom views that only fail while measuring are caught as well as
                // those that fail while inflating.
                view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.AT_MOST));
            } catch (RuntimeException e) {
                // Recording the exception instead of failing at once lets one run list every
                // broken layout; the final comparison with an empty list prints them all in its
                // message.
                failures.add(name + ": " + e);
            }
        }
        assertEquals(new ArrayList<String>(), failures);
    }

    @Test
    public void cardFormArraysHoldWhatTheCardCodeLooksUp() {
        Application app = Robolectric.setupActivity(AppCompatActivity.class).getApplication();
        // Adapters built from the array resources answer getItem and getPosition exactly as a
        // spinner filled from these arrays would.
        ArrayAdapter<CharSequence> months = ArrayAdapter.createFromResource(app, R.array.months, R.layout.spinner_item);
        ArrayAdapter<CharSequence> years = ArrayAdapter.createFromResource(app, R.array.expYears, R.layout.spinner_item);
        ArrayAdapter<CharSequence> states = ArrayAdapter.createFromResource(app, R.array.states, R.layout.spinner_item);
        // The placeholders are what the form's checks compare the selection with.
        assertEquals(app.getString(R.string.month), months.getItem(0).toString());
        assertEquals(app.getString(R.string.year), years.getItem(0).toString());
        assertEquals(app.getString(R.string.stateDefault), states.getItem(0).toString());
        // A saved card preselects its month and year.
        FareCreditCard card = new FareCreditCard();
        // Item 0 is the placeholder, so month m must sit at index m. For example, a card month of
        // "3" must be found at position 3, and item 3 must parse back to 3. getPosition matches by
        // equals, so the stored text must match the array entry exactly.
        for (int month = 1; month <= 12; month++) {
            card.setExpirationMonth(String.valueOf(month));
            assertEquals(month, months.getPosition(card.getExpirationMonth()));
            assertEquals(month, Integer.parseInt(months.getItem(month).toString()));
        }
        // getPosition returns -1 when absent and 0 for the placeholder, so > 0 means the current
        // year is listed as a real choice.
        assertTrue(years.getPosition(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))) > 0);
    }

    @Test
    public void htmlStringsColourTheirTextWithTheColourPassed() {
        Application app = Robolectric.setupActivity(AppCompatActivity.class).getApplication();
        // The colour resource comes back as an ARGB int; each string takes it as a format
        // argument, and the parsed span must report the same int.
        int green = app.getResources().getColor(R.color.green);
        for (String text : Arrays.asList(
                app.getString(R.string.etaNMinutes, green, "5"),
                app.getString(R.string.arrivedNote, green, "5"),
                app.getString(R.string.buildAReferralBase, green),
                app.getString(R.string.everyTimeYourReferralsRide, green))) {
            Spanned html = Html.fromHtml(text);
            ForegroundColorSpan[] spans = html.getSpans(0, html.length(), ForegroundColorSpan.class);
            // The formatted text is the assertion message, so a failure names the string whose
            // markup lost or doubled its colour.
            assertEquals(text, 1, spans.length);
            assertEquals(green, spans[0].getForegroundColor());
        }
    }
}
