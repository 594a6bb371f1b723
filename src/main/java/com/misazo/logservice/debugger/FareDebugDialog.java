/*
 * Shows a list of debug entries in an untitled dialog, using a RecyclerView with DebugAdapter and
 * gray dividers. The list is passed through a static field set by getDebug, which creates the
 * dialog. onCreateView reads that field when the view is built. onDestroy clears the field unless
 * the activity is being recreated.
 */
package com.misazo.logservice.debugger;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.misazo.logservice.R;
import com.misazo.logservice.debugger.interfaces.IDebug;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class FareDebugDialog extends DialogFragment {

    RecyclerView recyclerDebug;

    /**
     * Static so the list is still there for the new instance the system creates after a
     * configuration change.
     */
    private static List<IDebug> iDebugs;

    /**
     * Replaces the list for any dialog built after this call, because all instances share the
     * field.
     */
    public static FareDebugDialog getDebug(List<IDebug> debugs){
        iDebugs = debugs;
        return new FareDebugDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A style value of 0 keeps the default theme and only removes the title.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fare_debug_layout, container, false);

        recyclerDebug = (RecyclerView) view.findViewById(R.id.recyclerDebug);

        initializedRecyclerview();

        return view;
    }

    private void initializedRecyclerview(){
        recyclerDebug.setHasFixedSize(false);
        recyclerDebug.setLayoutManager(new LinearLayoutManager(recyclerDebug.getContext()));
        recyclerDebug.addItemDecoration(new HorizontalDividerItemDecoration.Builder(recyclerDebug.getContext())
                .colorResId(android.R.color.darker_gray)
                .showLastDivider()
                .build());
        // Reads the static list at view creation, so it must still be set when the view is
        // rebuilt.
        recyclerDebug.setAdapter(new DebugAdapter(iDebugs));
    }

    @Override
    public void onDestroy() {
        // Kept during a configuration change so the recreated dialog can rebuild its adapter;
        // otherwise cleared so the list is not held after the dialog is gone.
        if (getActivity() == null || !getActivity().isChangingConfigurations()) iDebugs = null;

        super.onDestroy();
    }
}
