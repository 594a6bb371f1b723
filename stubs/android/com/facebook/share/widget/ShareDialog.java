// Stand-in for the Facebook SDK (com.facebook.share.widget.ShareDialog), a sign-in service that is not rebuilt: it
// hands the link to Android's share sheet (an ACTION_SEND chooser), with the title as subject and the description
// before the link.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.ShareLinkContent;

public final class ShareDialog {
    private ShareDialog() {
    }

    public static void show(Activity activity, ShareLinkContent content) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, content.getContentTitle());
        String description = content.getContentDescription();
        send.putExtra(Intent.EXTRA_TEXT, (description == null ? "" : description + "\n") + content.getContentUrl());
        activity.startActivity(Intent.createChooser(send, content.getContentTitle()));
    }
}
