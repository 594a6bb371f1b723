/*
 * A LogoutError subtype with its own popup. It shows a fixed out-of-date message and the store
 * update button, and that dialog cannot be cancelled.
 */
package com.misazo.dataservice.errorHandling.serverErrors;

import android.support.v4.app.FragmentManager;

import com.misazo.dataservice.R;
import com.misazo.dataservice.errorHandling.FareDialogFragment;

public class OutOfDateError extends LogoutError {
    @Override
    public void showPopup(FragmentManager fragmentManager) {
        if ((fragmentManager != null) && (!fragmentManager.isDestroyed())) {
            FareDialogFragment dialog = new FareDialogFragment.Builder()
                    .setMessage(R.string.out_of_date_app)
                    .showPlayStore(true)
                    .build();

            // Uses the empty tag and a direct show instead of the shared tag, so it does not
            // remove an error dialog already showing.
            dialog.show(fragmentManager, "");
        }
    }
}
