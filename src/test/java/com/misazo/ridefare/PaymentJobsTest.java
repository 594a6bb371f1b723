/*
 * Exercises the payment screen of a signed-in passenger against the test server: cards added by
 * hand or by a card.io scan, the order of form checks, choosing the default card, editing, the
 * last card's missing remove button, promo codes and the auto-apply setting. payment() signs in a
 * new passenger with or without a starting card, can add more cards on the server first, opens the
 * payment drawer entry and returns its view; it also sets main, which the other helpers read, so
 * it must run first. Forms are filled by helpers that set text or pick spinner items by their
 * shown text, and submit() returns the toast a Continue tap raised.
 */
package com.misazo.ridefare;

import static com.misazo.testsupport.MainScreen.await;
import static com.misazo.testsupport.MainScreen.awaitToast;
import static com.misazo.testsupport.MainScreen.dialogMessage;
import static com.misazo.testsupport.MainScreen.open;
import static com.misazo.testsupport.MainScreen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.misazo.ridefare.activity.MainActivity;
import com.misazo.ridefare.activity.MainActivity.DrawerPosition;
import com.misazo.ridefare.application.FareApplication;
import com.misazo.testsupport.MainLooper;
import com.misazo.testsupport.RideFareApp;
import com.misazo.testsupport.SignedInMain;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;
import retrofit.client.Response;

/** Payment: cards added by hand or scanned, chosen, edited, the last one kept; promo codes and credits. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    @Rule
    public final SignedInMain signedIn = new SignedInMain();

    private MainActivity main;

    @BeforeClass
    public static void startServer() {
        RideFareApp.server();
    }

    private View payment(boolean withCard, String... moreCards) {
        main = SignedInMain.start(RideFareApp.newPassenger(withCard)).get();
        // Extra cards are created on the server before the screen opens, so its first load already
        // lists them.
        for (String last4 : moreCards) {
            addCardOnServer(last4);
        }
        open(main, DrawerPosition.PAYMENT);
        View payment = await(main, "PaymentFragment").getView();
        // The half-second idle gives the card list and credits time to load.
        MainLooper.idleFor(500);
        return payment;
    }

    private View cardForm() {
        tap(main, R.id.newCreditCardRow);
        return await(main, "CreditCardFragment").getView();
    }

    /** The card rows of the payment screen shown now. */
    private LinearLayout rows() {
        return await(main, "PaymentFragment").getView().findViewById(R.id.cardsLinearLayout);
    }

    private static String rowText(LinearLayout rows, int index) {
        View row = rows.getChildAt(index);
        // A row reads as its account name plus " default" while the default marker is visible, so
        // the default card gives "Name *4242 default" and any other card just "Name *4242".
        boolean isDefault = row.findViewById(R.id.defaultTV).getVisibility() == View.VISIBLE;
        return ((TextView) row.findViewById(R.id.accountNameTV)).getText() + (isDefault ? " default" : "");
    }

    private void addCardOnServer(String last4) {
        // The token joins the last four digits with the hex clock value, so two calls never send
        // the same token even for the same digits.
        RideFareApp.<Response>answer(callback -> FareApplication.getInstance().getApplicationComponent().provideDataManager()
                .createCreditCard("tok_" + last4 + "_" + Long.toHexString(System.nanoTime()), callback));
    }

    private static void set(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /**
     * Matches on the shown text, so "09" must equal the item exactly; a missing item fails the
     * test instead of leaving the old choice.
     */
    private static void choose(View form, int spinnerId, String item) {
        Spinner spinner = form.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(item)) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError(item + " is not offered");
    }

    private static String chosen(View form, int spinnerId) {
        return ((Spinner) form.findViewById(spinnerId)).getSelectedItem().toString();
    }

    /** Taps Continue and returns the toast it raised. */
    private String submit(View form) {
        // Toasts are cleared first so an earlier toast is never taken for this tap's.
        ShadowToast.reset();
        tap(form.findViewById(R.id.continueButton));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aCardEnteredByHandIsTokenizedAndListed() {
        payment(false);
        assertEquals(0, rows().getChildCount());

        View form = cardForm();
        set(form, R.id.cardNumberET, "4242 4242 4242 4242");
        choose(form, R.id.cardMonthSpinner, "09");
        choose(form, R.id.cardYearSpinner, "2030");
        set(form, R.id.cardHolderNameET, "Robin Diaz");
        set(form, R.id.securityCodeET, "123");
        set(form, R.id.billingAddress1ET, "100 Congress Ave");
        set(form, R.id.cityET, "Austin");
        choose(form, R.id.stateSpinner, "TX");
        set(form, R.id.postalCodeET, "78701");
        tap(form.findViewById(R.id.continueButton));
        awaitToast(main.getString(R.string.cardCreated));

        MainLooper.idleUntil(() -> rows().getChildCount() == 1, 10000);
        // The only card becomes the default.
        assertEquals("Robin Diaz *4242 default", rowText(rows(), 0));

        // What was typed reached the server with the token: Edit opens with it.
        tap(rows().getChildAt(0).findViewById(R.id.editButton));
        View edit = await(main, "EditCreditCardFragment").getView();
        assertEquals("09", chosen(edit, R.id.cardMonthSpinner));
        assertEquals("2030", chosen(edit, R.id.cardYearSpinner));
        assertEquals("100 Congress Ave", ((EditText) edit.findViewById(R.id.billingAddress1ET)).getText().toString());
        assertEquals("Austin", ((EditText) edit.findViewById(R.id.cityET)).getText().toString());
        assertEquals("TX", chosen(edit, R.id.stateSpinner));
        assertEquals("78701", ((EditText) edit.findViewById(R.id.postalCodeET)).getText().toString());
    }

    @Test
    public void eachCardCheckRefusesItsFieldInTurn() {
        payment(true);
        View form = cardForm();
        set(form, R.id.cardNumberET, "4242 4242 4242 4241");
        // The number differs from the valid one in its last digit only and is refused first; each
        // later step fixes one field and the next submit names the next one, fixing the order as
        // number, month, year, expiry, name, security code, billing address, city, state and
        // postal code.
        assertEquals(main.getString(R.string.cardNumberError), submit(form));
        set(form, R.id.cardNumberET, "4242 4242 4242 4242");
        assertEquals(main.getString(R.string.cardMonthError), submit(form));
        choose(form, R.id.cardMonthSpinner, "01");
        assertEquals(main.getString(R.string.cardYearError), submit(form));
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so in March it is 2 and "%02d" gives "02", last month; in
        // January it is 0, no earlier month this year exists and the expiry step is skipped.
        int month = now.get(Calendar.MONTH);
        if (month > 0) {
            // Last month of this year is past (the list of years starts at this year).
            choose(form, R.id.cardMonthSpinner, String.format("%02d", month));
            choose(form, R.id.cardYearSpinner, String.valueOf(now.get(Calendar.YEAR)));
            assertEquals(main.getString(R.string.expiredCreditCard), submit(form));
        }
        // A later year clears the expiry check, so the name is the next field refused.
        choose(form, R.id.cardYearSpinner, "2030");
        assertEquals(main.getString(R.string.cardNameError), submit(form));
        set(form, R.id.cardHolderNameET, "Pat Test");
        assertEquals(main.getString(R.string.securityCodeError), submit(form));
        set(form, R.id.securityCodeET, "12");
        // Two digits fill the field but still fail the length check; three pass.
        assertEquals(main.getString(R.string.invalidSecurityCode), submit(form));
        set(form, R.id.securityCodeET, "123");
        assertEquals(main.getString(R.string.billingAddressError), submit(form));
        set(form, R.id.billingAddress1ET, "100 Congress Ave");
        assertEquals(main.getString(R.string.city_error), submit(form));
        set(form, R.id.cityET, "Austin");
        assertEquals(main.getString(R.string.state_error), submit(form));
        choose(form, R.id.stateSpinner, "TX");
        set(form, R.id.postalCodeET, "7870");
        // A four-digit postal code is refused.
        assertEquals(main.getString(R.string.postal_code_error), submit(form));
    }

    @Test
    public void aScannedCardFillsTheFormAndACancelledScanSaysSo() {
        payment(true);
        View form = cardForm();

        tap(form.findViewById(R.id.scanButton));
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(CardIOActivity.class.getName(), scan.getComponent().getClassName());
        // The scan button starts card.io with expiry scanning asked for.
        assertTrue(scan.getBooleanExtra(CardIOActivity.EXTRA_SCAN_EXPIRY, false));
        // The scan result is fed back through the shadow as if card.io returned it, with expiry
        // month 3 and year 2031.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent()
                .putExtra(CardIOActivity.EXTRA_SCAN_RESULT, new CreditCard("4111111111111111", 3, 2031, "737", "78701", null)));
        MainLooper.idleFor(300);
        // Spaces are removed before comparing, since the form may group the digits.
        assertEquals("4111111111111111", ((EditText) form.findViewById(R.id.cardNumberET)).getText().toString().replace(" ", ""));
        assertEquals("03", chosen(form, R.id.cardMonthSpinner));
        assertEquals("2031", chosen(form, R.id.cardYearSpinner));
        assertEquals("737", ((EditText) form.findViewById(R.id.securityCodeET)).getText().toString());
        assertEquals("78701", ((EditText) form.findViewById(R.id.postalCodeET)).getText().toString());

        tap(form.findViewById(R.id.scanButton));
        // A cancelled scan returns no data and should raise a toast that says so.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        MainLooper.idleFor(300);
        assertEquals(main.getString(R.string.scanWasCancelled), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingAnotherCardMakesItTheDefault() {
        payment(true, "1881");
        MainLooper.idleUntil(() -> rows().getChildCount() == 2, 10000);
        assertEquals("Pat Test *4242 default", rowText(rows(), 0));
        assertEquals("Pat Test *1881", rowText(rows(), 1));

        // Tapping the row itself, not its edit button, makes that card the default; the list then
        // shows the new default first and the old one second.
        tap(rows().getChildAt(1));
        MainLooper.idleUntil(() -> rows().getChildCount() == 2 && rowText(rows(), 0).endsWith("default")
                && rowText(rows(), 0).contains("1881"), 10000);
        assertEquals("Pat Test *4242", rowText(rows(), 1));
    }

    @Test
    public void anEditedCardKeepsItsNewNameAndABlankNameIsRefused() {
        payment(true);
        MainLooper.idleUntil(() -> rows().getChildCount() == 1, 10000);
        tap(rows().getChildAt(0).findViewById(R.id.editButton));
        View form = await(main, "EditCreditCardFragment").getView();
        // The edit form shows only the last four digits behind an asterisk and disables the number
        // field.
        assertEquals("*4242", ((EditText) form.findViewById(R.id.cardNumberET)).getText().toString());
        assertFalse(form.findViewById(R.id.cardNumberET).isEnabled());

        choose(form, R.id.cardMonthSpinner, "07");
        choose(form, R.id.cardYearSpinner, "2031");
        set(form, R.id.cardHolderNameET, " ");
        // A single space counts as a blank name.
        assertEquals(main.getString(R.string.cardNameError), submit(form));

        set(form, R.id.cardHolderNameET, "Pat Q Test");
        set(form, R.id.billingAddress1ET, "100 Congress Ave");
        set(form, R.id.cityET, "Austin");
        choose(form, R.id.stateSpinner, "TX");
        set(form, R.id.postalCodeET, "78701");
        tap(form.findViewById(R.id.continueButton));
        awaitToast(main.getString(R.string.cardUpdated));
        MainLooper.idleUntil(() -> rows().getChildCount() == 1 && rowText(rows(), 0).startsWith("Pat Q Test"), 10000);

        // The month picked is stored as picked: editing the card again preselects it.
        tap(rows().getChildAt(0).findViewById(R.id.editButton));
        // The stored month comes back as "07", not shifted.
        assertEquals("07", chosen(await(main, "EditCreditCardFragment").getView(), R.id.cardMonthSpinner));
    }

    /** The last card offers no removal. */
    @Test
    public void theLastCardCannotBeRemoved() {
        payment(true);
        MainLooper.idleUntil(() -> rows().getChildCount() == 1, 10000);
        tap(rows().getChildAt(0).findViewById(R.id.editButton));
        assertEquals(View.GONE, await(main, "EditCreditCardFragment").getView().findViewById(R.id.removeCardButton).getVisibility());
    }

    @Test
    public void aPromoCodeAddsItsCreditAndAnUnknownCodeIsRefused() {
        View payment = payment(false);
        TextView credits = payment.findViewById(R.id.creditsTV);
        // A new passenger starts with no credit.
        assertEquals("$0.00", credits.getText().toString());
        // Nothing to apply or clear until a code is typed.
        assertFalse(payment.findViewById(R.id.applyButton).isEnabled());
        assertFalse(payment.findViewById(R.id.cancelButton).isEnabled());

        set(payment, R.id.promoCodeET, "WELCOME10");
        tap(payment.findViewById(R.id.applyButton));
        // A valid code raises a success dialog; the credit then rises to $10.00 once the server
        // answers.
        assertEquals("Promo code entry successful", dialogMessage());
        MainLooper.idleUntil(() -> "$10.00".equals(credits.getText().toString()), 10000);

        set(payment, R.id.promoCodeET, "NOPE");
        tap(payment.findViewById(R.id.applyButton));
        // An unknown code raises a dialog naming it and leaves the credit as it was.
        MainLooper.idleUntil(() -> dialogMessage().equals("The promotion code NOPE is not valid."), 10000);
        assertEquals("$10.00", credits.getText().toString());
    }

    /** Enter on a hardware keyboard redeems only a code that was typed. */
    @Test
    public void enterOnAnEmptyPromoFieldSendsNothing() {
        View payment = payment(false);
        EditText promo = payment.findViewById(R.id.promoCodeET);
        // Focus first, then Enter down and up, as a hardware keyboard sends them.
        promo.requestFocus();
        promo.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        promo.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        MainLooper.idleFor(2000);
        // Every dialog shown during the 2 s idle is checked; one whose message mentions
        // promotionCode would mean a request went out with an empty code.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            TextView message = shown.findViewById(android.R.id.message);
            assertFalse(message != null && message.getText().toString().contains("promotionCode"));
        }
    }

    @Test
    public void theAutoApplyBoxShowsTheSavedSettingAndSavesAChange() {
        View payment = payment(false);
        CheckBox autoApply = payment.findViewById(R.id.autoApplyCB);
        TextView label = payment.findViewById(R.id.autoApplyTV);
        // The box and its label are set from the saved setting, so the test waits for both.
        MainLooper.idleUntil(() -> autoApply.isChecked() && main.getString(R.string.fareWillAutoApply).equals(label.getText().toString()), 10000);

        tap(autoApply);
        // Unchecking swaps the label to the default-payment text.
        MainLooper.idleUntil(() -> main.getString(R.string.yourDefaultPayment).equals(label.getText().toString()), 10000);

        open(main, DrawerPosition.PAYMENT);
        MainLooper.idleFor(1000);
        // Reopening the screen and waiting a second still shows the box unchecked, so the change
        // was saved and not only shown.
        assertFalse(((CheckBox) await(main, "PaymentFragment").getView().findViewById(R.id.autoApplyCB)).isChecked());
    }
}
