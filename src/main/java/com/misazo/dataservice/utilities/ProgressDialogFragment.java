/*
 * Shows a spinner dialog that cannot be cancelled and has no progress value. Its title and message
 * travel in the fragment's argument Bundle, so they survive when the fragment is recreated. The
 * Builder stores each text either as a string resource ID or as a literal string and writes
 * whichever is set into the Bundle under its own key; build() attaches that Bundle to a new
 * fragment. onCreateDialog reads the ID key first and the literal key second, and
 * dismissProgressByTag closes an instance found by its fragment manager tag.
 */
package com.misazo.dataservice.utilities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

public class ProgressDialogFragment extends DialogFragment {

	private static final String TITLE_TAG = "titleTag";
	private static final String TITLE_ID_TAG = "titleIDTag";
	private static final String MESSAGE_TAG = "messageTag";
	private static final String MESSAGE_ID_TAG = "messageIDTag";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With cancelling turned off, back presses and outside touches do not close the dialog;
		// only a dismiss call does.
		setCancelable(false);
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ProgressDialog progressDialog = new ProgressDialog(getActivity(), getTheme());

		setTitle(progressDialog);
		setMessage(progressDialog);

		progressDialog.setIndeterminate(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		return progressDialog;
	}

	private void setTitle(ProgressDialog progressDialog) {
		// The Builder always sets a Bundle, even an empty one; if no title key is present, no
		// title is set.
		Bundle arguments = getArguments();

		//Add title to progress dialog
		if (arguments.containsKey(TITLE_ID_TAG))
			progressDialog.setTitle(arguments.getInt(TITLE_ID_TAG));
		else if (arguments.containsKey(TITLE_TAG))
			progressDialog.setTitle(arguments.getString(TITLE_TAG));
	}

	private void setMessage(ProgressDialog progressDialog) {
		Bundle arguments = getArguments();

		//Add message to progress dialog
		if (arguments.containsKey(MESSAGE_ID_TAG))
		{
			String message = getString(arguments.getInt(MESSAGE_ID_TAG));
			progressDialog.setMessage(message);
		}
		else if (arguments.containsKey(MESSAGE_TAG))
			progressDialog.setMessage(arguments.getString(MESSAGE_TAG));
	}

	public static void dismissProgressByTag(FragmentManager fragmentManager, String tag) {
		ProgressDialogFragment progressDialogFragment = (ProgressDialogFragment) fragmentManager.findFragmentByTag(tag);

		if(progressDialogFragment != null) {
			// Allowing state loss lets the dismissal go ahead even after the host's state has been
			// saved, where a plain dismiss would throw.
			progressDialogFragment.dismissAllowingStateLoss();
		}
	}

	/*
	Builder Class to make creation of the Fragment easier
	 */
	public static class Builder {

		private Integer titleID;
		private String title;
		private Integer messageID;
		private String message;

		/**
		 * Each setter clears the other form of the same text, so the last call wins: setTitle(id)
		 * followed by setTitle("Hi") stores only "Hi".
		 */
		public Builder setTitle(@StringRes int titleID) {
			this.titleID = titleID;
			this.title = null;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			this.titleID = null;
			return this;
		}

		public Builder setMessage(@StringRes int messageID) {
			this.messageID = messageID;
			this.message = null;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			this.messageID = null;
			return this;
		}

		public ProgressDialogFragment build() {
			Bundle arguments = new Bundle();

			addTitleToBundle(arguments);
			addMessageToBundle(arguments);

			ProgressDialogFragment fragment = new ProgressDialogFragment();

			fragment.setArguments(arguments);

			return fragment;
		}

		private void addTitleToBundle(Bundle arguments) {
			//Add title to fragment arguments
			if (titleID != null)
			{
				arguments.putInt(TITLE_ID_TAG, titleID);
			}
			else if (title != null)
			{
				arguments.putString(TITLE_TAG, title);
			}
		}

		private void addMessageToBundle(Bundle arguments) {
			//Add message to fragment arguments
			if (messageID != null)
			{
				arguments.putInt(MESSAGE_ID_TAG, messageID);
			}
			else if (message != null)
			{
				arguments.putString(MESSAGE_TAG, message);
			}
		}
	}
}
