/*
 * Dialog fragment that shows one NotificationItem's title and body in a full-width, untitled
 * window anchored at the top-start of the screen. initialize packs the item into the fragment
 * arguments. onCreateView reads it back with the same key and fills the bound text views, and
 * onStart positions the window once the dialog exists. dismissDialog lets callers close it through
 * IDialog.
 */
package com.misazo.ridefare.controls;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.misazo.ridefare.R;
import com.misazo.ridefare.entities.NotificationItem;
import com.misazo.ridefare.interfaces.IDialog;

public class EngagementNotificationDialog extends DialogFragment implements IDialog{

    /**
     * Argument key shared by initialize and onCreateView; both must use the same value for the
     * item to be found.
     */
    private static final String NOTIFICATION_TAG = "notification";

    @Bind(R.id.titleTV)
    TextView titleTV;
    @Bind(R.id.bodyTV)
    TextView bodyTV;

    /**
     * Passes the item through the arguments Bundle rather than a constructor so it is still
     * available when the system recreates the fragment.
     */
    public static EngagementNotificationDialog initialize(NotificationItem notificationItem){
        Bundle args = new Bundle();
        args.putParcelable(NOTIFICATION_TAG, notificationItem);
        EngagementNotificationDialog dialogFragment =  new EngagementNotificationDialog();
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_TITLE, R.style.CustomSnackBar);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.engagement_notification, container, false);
        ButterKnife.bind(this, rootView);

        // Assumes the fragment was built by initialize; a fragment made without arguments gets
        // null from getArguments here.
        NotificationItem notificationItem = (NotificationItem) this.getArguments().getParcelable(EngagementNotificationDialog.NOTIFICATION_TAG);

        setTitle(notificationItem);
        setBody(notificationItem);

        return rootView;
    }

    private void setBody(NotificationItem notification) {
        bodyTV.setText(notification.getBody());
    }

    private void setTitle(NotificationItem notification) {
        titleTV.setText(notification.getTitle());
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null)
        {
            // Done in onStart because the dialog window exists by then; the current attributes are
            // changed and written back.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.gravity = Gravity.START|Gravity.TOP;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(lp);

        }
    }

    @Override
    public void dismissDialog() {
        this.dismiss();
    }
}
