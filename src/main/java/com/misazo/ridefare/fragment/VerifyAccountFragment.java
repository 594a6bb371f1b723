/*
 * Shows a cancelable full-screen dialog with a password field and cancel and submit buttons.
 * Submitting an empty password shows the incorrectPassword toast. Otherwise it notifies a
 * VerifyAccountListener, taken from newInstance or, failing that, from the host activity. Either
 * button closes the dialog.
 */
package com.misazo.ridefare.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misazo.ridefare.R;

public class VerifyAccountFragment extends BaseDialogFragment {

	public static final String TAG = VerifyAccountFragment.class.getSimpleName();
	private VerifyAccountListener mListener;

	@Bind(R.id.passwordET)	EditText mPasswordET;

	public static VerifyAccountFragment newInstance(VerifyAccountListener listener) {
		VerifyAccountFragment fragment = new VerifyAccountFragment();
		fragment.mListener = listener;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, R.style.FullScreenTransparentDialog);
        setCancelable(true);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_fragment_verify_account, container, false);
		ButterKnife.bind(this, view);

		return view;
	}

	@OnClick(R.id.cancelButton)
	protected void onCancelClicked() {
		dismiss();
	}

	@OnClick(R.id.submitButton)
	protected void onSubmitClicked() {
		// The entered text is not passed on; the listener only learns that a non-empty password
		// was submitted.
		String password = mPasswordET.getText().toString();

		if (password == null || password.isEmpty()) {
			toast(getString(R.string.incorrectPassword));
		} else {
			// The listener field is lost when the fragment is recreated, so the host activity is
			// used as a fallback and kept for later clicks.
			if (mListener == null && getActivity() instanceof VerifyAccountListener) {
				mListener = (VerifyAccountListener) getActivity();
			}
			if (mListener != null) {
				mListener.onSubmitClicked();
			}
		}

		// This runs in both branches, so an empty password also closes the dialog after the toast.
		dismiss();
	}

	public interface VerifyAccountListener {
		void onSubmitClicked();
	}
}
