/*
 * Shows the title and description of one help topic, read from the HelpTopic that callers put in
 * the arguments under HELP_TOPIC.
 */
package com.misazo.ridefare.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misazo.ridefare.R;
import com.misazo.ridefare.entities.HelpTopic;

import java.io.Serializable;

public class HelpDetailsFragment extends Fragment {
    public static final String TAG = "HelpDetails";
    public static final String HELP_TOPIC = "HELP_TOPIC";

    /**
     * No arguments are set here, so a fragment built only by this factory shows the layout's own
     * text.
     */
    public static HelpDetailsFragment newInstance() {
        HelpDetailsFragment fragment = new HelpDetailsFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.help_details, container, false);
        Bundle args = getArguments();

        if(args != null) {
            Serializable serializable = args.getSerializable(HELP_TOPIC);
            // A missing entry also leaves the layout text; an entry of another type would fail the
            // cast below with ClassCastException.
            if(serializable == null) {
                return view;
            }

            HelpTopic topic = (HelpTopic) serializable;

            ((TextView)view.findViewById(R.id.titleTV)).setText(topic.getTopic());
            ((TextView)view.findViewById(R.id.descTV)).setText(topic.getDescription());
        }

        return view;
    }
}
