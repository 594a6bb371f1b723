/*
 * Shows a dialog listing phone entries, where tapping an entry opens the dialer with its number.
 * Callers fill a Builder, whose build methods pack the list and title into the fragment's
 * arguments Bundle. onCreateView finds the views, then initializeUI reads the arguments back and
 * wires the adapter, the tap handler and the cancel button. onResume stretches the window to full
 * width each time the dialog returns to the front.
 */
package com.misazo.ridefare.popups.phoneList;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.misazo.ridefare.R;
import com.misazo.ridefare.adapter.PhoneListAdapter;
import com.misazo.ridefare.interfaces.IDialog;
import com.misazo.ridefare.objects.PhoneList;
import com.misazo.ridefare.objects.PhoneListItem;

public class PhoneListDialog extends DialogFragment {
    /**
     * Key for the serialized PhoneList; build(Class) first writes a class-name String under this
     * same key.
     */
    private static final String LIST_DISPLAY_NAMES = "list_display_names";
    private static final String LIST_DISPLAY_NUMBERS = "list_numbers";
    private static final String TITLE = "titleTag";
    private static final String MESSAGE = "messageTag";
    private static final String TITLE_RES = "titleResTag";
    private static final String MESSAGE_RES = "messageResTag";
    TextView textTitle;
    ListView listView;
    Button cancelButton;
    String[] numbers;
    PhoneList names;

    /**
     * Returns a dialog without arguments, so initializeUI stops after wiring the cancel button.
     */
    public static PhoneListDialog newInstance() {
        PhoneListDialog dialog = new PhoneListDialog();

        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style is set before super.onCreate so it is in place when the dialog is created.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogDimNinety);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_phone_list, null);
        textTitle = (TextView) view.findViewById(R.id.text_title);
        listView = (ListView) view.findViewById(R.id.list_view);
        cancelButton = (Button) view.findViewById(R.id.button_cancel);

        initializeUI();

        return view;
    }

    @Override
    public void onResume() {
        // The dialog window exists by now. getAttributes returns WindowManager.LayoutParams, so
        // the cast back holds; MATCH_PARENT width with WRAP_CONTENT height spans the screen and
        // fits the content.
        ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes((WindowManager.LayoutParams) params);
        super.onResume();
    }

    private void initializeUI() {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogDimNinety);
        Bundle bundle = getArguments();
        // Wired before the null-bundle check, so cancel works even for a dialog built without
        // arguments.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();

            }
        });
        if (bundle == null) {
            return;
        }
        // instanceof is false for a missing value and for the class-name String that build(Class)
        // can leave here, so the adapter is set only for a real list.
        if (bundle.getSerializable(LIST_DISPLAY_NAMES) instanceof PhoneList) {
            names = (PhoneList) bundle.getSerializable(LIST_DISPLAY_NAMES);

            PhoneListAdapter phoneListAdapter = new PhoneListAdapter(getContext(), names.getPhoneList());
            listView.setAdapter(phoneListAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Keep digits only for the dialer
                    String number = names.getPhoneList().get(position).getNumber();
                    // Strips every non-digit, a leading plus included; for example (123) 456-7890
                    // becomes 1234567890 before the tel: URI is built.
                    number = number.replaceAll("\\D+", "");
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                    startActivity(intent);
                }
            });
        }
        if (bundle.containsKey(LIST_DISPLAY_NUMBERS)) {
            numbers = bundle.getStringArray(LIST_DISPLAY_NUMBERS);

        }
        if (bundle.containsKey(TITLE)) {
            textTitle.setText(bundle.getString(TITLE));
        }
        // Applied after the text title, so a resource id would win if both were stored; the
        // Builder setters clear the other form.
        if (bundle.containsKey(TITLE_RES)) {
            textTitle.setText(bundle.getInt(TITLE_RES));
        }
        if (bundle.containsKey(MESSAGE)) {

        }

    }

    /**
     * Each setTitle and setMessage overload resets the other form to null or 0, and a zero
     * resource id counts as unset, so at most one form of each is stored.
     */
    public static class Builder {
        private PhoneList names;
        private String title;
        private String message;
        private int titleRes;
        private int messageRes;
        Bundle args;

        public Builder setTitle(int title) {
            this.title = null;
            this.titleRes = title;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            this.titleRes = 0;
            return this;
        }

        public Builder setMessage(@StringRes int message) {
            this.message = null;
            this.messageRes = message;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            this.messageRes = 0;
            return this;
        }

        public Builder setNames(PhoneList names) {
            this.names = names;
            return this;
        }

        public PhoneListDialog build(Class<? extends IDialog> listener) {
            args = new Bundle();
            // addDataToBundle runs after this and puts a non-null names list under the same key,
            // replacing the class name.
            args.putString(LIST_DISPLAY_NAMES, listener.getName());

            addDataToBundle();
            PhoneListDialog phoneListDialog = new PhoneListDialog();
            phoneListDialog.setArguments(args);

            return phoneListDialog;
        }

        public PhoneListDialog build() {
            args = new Bundle();

            addDataToBundle();
            PhoneListDialog sampleDialog = new PhoneListDialog();
            sampleDialog.setArguments(args);

            return sampleDialog;
        }

        /**
         * Only values that are set are written, which lets initializeUI tell them apart with
         * containsKey.
         */
        private void addDataToBundle() {
            if (title != null) {
                args.putString(TITLE, title);
            }
            if (message != null) {
                args.putString(MESSAGE, message);
            }
            if (titleRes != 0) {
                args.putInt(TITLE_RES, titleRes);
            }
            if (messageRes != 0) {
                args.putInt(MESSAGE_RES, messageRes);
            }

            if (names != null) {
                args.putSerializable(LIST_DISPLAY_NAMES, names);
            }
        }
    }
}
