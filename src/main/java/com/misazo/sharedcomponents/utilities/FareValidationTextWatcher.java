/*
 * Turns edits of an EditText into a stream that validates each text and sets or clears the field's
 * error message as it goes. The stream emits the text when it is valid and null when it is not.
 * The one-argument overload requires the field to have focus.
 */
package com.misazo.sharedcomponents.utilities;

import android.widget.EditText;

import com.misazo.dataservice.dataObjects.abstractObjects.AbsValidation;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

public class FareValidationTextWatcher
{
    public Observable<CharSequence> setTextWatcher(final EditText editText, final AbsValidation<String> absValidation)
    {
        return this.setTextWatcher(editText, absValidation, true);
    }

    public Observable<CharSequence> setTextWatcher(final EditText editText, final AbsValidation<String> absValidation, final boolean mustHaveFocus)
    {
        // The debounce at the end passes on only the last value after 100 ms without changes, so
        // typing "abc" quickly gives one emission. In RxJava 1 this debounce emits on the
        // computation scheduler.
        return RxTextView.textChanges(editText)
                .filter(new Func1<CharSequence, Boolean>()
                {
                    @Override
                    public Boolean call(CharSequence charSequence)
                    {
                        // With mustHaveFocus, changes made while the field is unfocused are
                        // dropped before validation, including the current text that textChanges
                        // emits on subscribe.
                        return !mustHaveFocus || editText.isFocused();
                    }
                })
                .map(new Func1<CharSequence, CharSequence>()
                {
                    @Override
                    public CharSequence call(CharSequence charSequence)
                    {
                        absValidation.setObject(charSequence.toString());
                        CharSequence validValue = null;

                        // The error is set or cleared for every change that passes the filter,
                        // before the debounce, so it follows each keystroke.
                        if ( !absValidation.isValid() )
                        {
                            editText.setError(editText.getContext().getString(absValidation.getMessageID()));
                        }
                        else
                        {
                            validValue = charSequence;
                            editText.setError(null);
                        }

                        return validValue;
                    }
                })
                .debounce(100, TimeUnit.MILLISECONDS);
    }
}
