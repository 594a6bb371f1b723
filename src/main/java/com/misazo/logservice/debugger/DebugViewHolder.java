/*
 * Holds the label and message views of one debug row and fills them, together with the row's click
 * handler, from an IDebug.
 */
package com.misazo.logservice.debugger;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.misazo.logservice.R;
import com.misazo.logservice.debugger.interfaces.IDebug;

public class DebugViewHolder extends RecyclerView.ViewHolder {

    TextView txtLabel;
    TextView txtMessage;

    public DebugViewHolder(View itemView) {
        super(itemView);

        txtLabel = (TextView) itemView.findViewById(R.id.txtLabel);
        txtMessage = (TextView) itemView.findViewById(R.id.txtMessage);
    }

    public void bind(IDebug iDebug) {
        // A null listener replaces any handler left from the item this recycled row showed before.
        itemView.setOnClickListener(iDebug.getOnClickListener());

        txtLabel.setText(iDebug.getLabelID());
        // The message is set as plain text, while the label is a string resource id.
        txtMessage.setText(iDebug.getMessageID());
    }
}
