/*
 * Checks that CreditCardTextWatcher spaces out a number as it is set into a field: a 16-digit
 * number becomes four groups of four, and a 15-digit number starting with 37 becomes groups of 4,
 * 6 and 5.
 */
package com.misazo.ridefare.utils;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CreditCardTextWatcherTest {

    /**
     * Each call uses a new field and watcher, so nothing carries over between numbers; setText
     * fires the watcher, and the field's text is read back after the watcher has rewritten it.
     */
    private String typed(String number) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.addTextChangedListener(new CreditCardTextWatcher());
        field.setText(number);
        return field.getText().toString();
    }

    @Test
    public void groupsCardNumbersByFourAndAmexAsFourSixFive() {
        assertEquals("4111 1111 1111 1111", typed("4111111111111111"));
        assertEquals("3782 822463 10005", typed("378282246310005"));
    }
}
