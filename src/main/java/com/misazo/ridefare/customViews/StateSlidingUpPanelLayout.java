/*
 * A SlidingUpPanelLayout that saves its panel state in a Bundle next to the library's own saved
 * state and restores it. Saving stores the parent state under "savedstate" and the panel state
 * under SLIDING_STATE, with DRAGGING saved as COLLAPSED so a restore never lands mid-drag.
 * Restoring applies the panel state first, then passes the unwrapped parent state to the
 * superclass.
 */
package com.misazo.ridefare.customViews;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.Serializable;

/**
 * SlidingUpPanelLayout helper class.
 * <p/>
 * Persists current state of sliding panel.
 */
public class StateSlidingUpPanelLayout extends SlidingUpPanelLayout {

    public static final String SLIDING_STATE = "sliding_state";

    public StateSlidingUpPanelLayout(Context context) {
        super(context);
    }

    public StateSlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateSlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        Parcelable superState = super.onSaveInstanceState();
        bundle.putParcelable("savedstate", superState);
        // The cast requires the parent's saved state to be a View.BaseSavedState subclass.
        bundle.putParcelable("superState", ((BaseSavedState) superState).getSuperState());
        bundle.putSerializable(SLIDING_STATE, getPanelState() != PanelState.DRAGGING ? getPanelState() : PanelState.COLLAPSED);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // States that are not a Bundle go to the superclass unchanged.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            Serializable panelState = bundle.getSerializable(SLIDING_STATE);
            // A Bundle without the key leaves the panel state as it is.
            if (panelState != null) {
                setPanelState((PanelState) panelState);
            }
            // Unwraps the parent's own state so the superclass receives the type it produced.
            state = bundle.getParcelable("savedstate");
        }
        super.onRestoreInstanceState(state);
    }
}
