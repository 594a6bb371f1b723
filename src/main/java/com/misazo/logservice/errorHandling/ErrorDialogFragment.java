/*
 * Shows an alert dialog with an optional title, an optional message and a Close button. The
 * Builder keeps each text as either a string resource id or a literal string and writes whichever
 * is set into the fragment's argument Bundle. onCreateDialog reads the same keys back, so the
 * texts survive fragment recreation.
 */
package com.misazo.logservice.errorHandling;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;

public class ErrorDialogFragment extends DialogFragment {
  /**
   * The key chosen for each text tells onCreateDialog whether to read a resource id or a literal
   * string.
   */
  private static final String TITLE_ID_TAG = "titleIDTag", TITLE_TAG = "titleTag",
      MESSAGE_ID_TAG = "messageIDTag", MESSAGE_TAG = "messageTag";

  public static class Builder {
    /**
     * Zero means no resource id is set, which is why 0 can never be used as a title or message
     * resource.
     */
    int titleID = 0, messageID = 0;
    String title, message;


    /**
     * Each setter clears the other form, so only the last one called for a text takes effect.
     */
    public Builder setTitle(@StringRes int titleID) {
      this.titleID = titleID;
      this.title = null;
      return this;
    }

    public Builder setTitle(String title) {
      this.title = title;
      this.titleID = 0;
      return this;
    }

    public Builder setMessage(@StringRes int messageID) {
      this.messageID = messageID;
      this.message = null;
      return this;
    }

    public Builder setMessage(String message) {
      this.message = message;
      this.messageID = 0;
      return this;
    }

    /**
     * A resource id wins over a string; when neither is set, no key is written and the dialog
     * shows no title.
     */
    private void setTitleForBundle(Bundle bundle) {
      if (titleID != 0) {
        bundle.putInt(TITLE_ID_TAG, titleID);
      } else if (title != null) {
        bundle.putString(TITLE_TAG, title);
      }
    }

    private void setMessageForBundle(Bundle bundle) {
      if (messageID != 0) {
        bundle.putInt(MESSAGE_ID_TAG, messageID);
      } else if (message != null) {
        bundle.putString(MESSAGE_TAG, message);
      }
    }

    /**
     * The texts go into arguments rather than fields so the system can restore them when it
     * recreates the fragment.
     */
    public ErrorDialogFragment build() {
      Bundle args = new Bundle();
      setTitleForBundle(args);
      setMessageForBundle(args);
      ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment();
      errorDialogFragment.setArguments(args);
      return errorDialogFragment;
    }


  }

  /**
   * Expects getArguments to be non-null, which holds for fragments made by the Builder.
   */
  @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
      // Use the Builder class for convenient dialog construction
      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

      setTitle(builder);
      setMessage(builder);

      // The button label is a fixed string, not a resource.
      builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int id) {
          dialog.dismiss();
        }
      });

      // Create the AlertDialog object and return it
      return builder.create();
    }

  /**
   * Checks the id key first, matching the order in which the Builder wrote it.
   */
  private void setTitle(AlertDialog.Builder builder) {
    Bundle args = getArguments();
    if (args.containsKey(TITLE_ID_TAG)) {
      builder.setTitle(args.getInt(TITLE_ID_TAG));
    } else if (args.containsKey(TITLE_TAG)) {
      builder.setTitle(args.getString(TITLE_TAG));
    }
  }

  /**
   * Leaves the dialog without a message when neither key is present.
   */
  private void setMessage(AlertDialog.Builder builder) {
    Bundle args = getArguments();
    if (args.containsKey(MESSAGE_ID_TAG)) {
      builder.setMessage(args.getInt(MESSAGE_ID_TAG));
    } else if (args.containsKey(MESSAGE_TAG)) {
      builder.setMessage(args.getString(MESSAGE_TAG));
    }
  }

}
