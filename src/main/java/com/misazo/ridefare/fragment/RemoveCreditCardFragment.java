package com.misazo.ridefare.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misazo.ridefare.R;

/**
 * Asks the passenger to confirm removing a card. Remove calls the listener and closes; Cancel only
 * closes.
 */
public class RemoveCreditCardFragment extends BaseDialogFragment {

    public static final String TAG = "RemoveCardFragment";

    private RemoveCardListener mListener;

    public static RemoveCreditCardFragment newInstance(RemoveCardListener listener) {
        RemoveCreditCardFragment fragment = new RemoveCreditCardFragment();
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.FullScreenTransparentDialog);
        // A dialog the system restored has lost its listener, so Remove could not act: close it.
        if (mListener == null && savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_remove_credit_card, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.removeButton)
    void onRemoveClicked() {
        if (mListener != null) {
            mListener.onRemoveClicked();
        }
        dismiss();
    }

    @OnClick(R.id.cancelButton)
    void onCancelClicked() {
        dismiss();
    }

    /**
     * Told once the passenger confirms the removal.
     */
    public interface RemoveCardListener {
        void onRemoveClicked();
    }
}
