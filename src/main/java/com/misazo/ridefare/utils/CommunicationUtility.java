/*
 * Hands texting, dialling and email off to other apps through implicit intents built from the
 * given number or address. Each method starts the activity at once on the context it is given.
 */
package com.misazo.ridefare.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CommunicationUtility {

    /**
     * Only the first optional body is used and any further ones are ignored; with none, no
     * sms_body extra is added.
     */
    public void textPhoneNumber(Context context, String phoneNumber, String... textBody) {
        Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", phoneNumber, null));
        if (textBody.length > 0) {
            smsIntent.putExtra("sms_body", textBody[0]);
        }
        context.startActivity(smsIntent);
    }

    public void callPhoneNumber(Context context, String phoneNumber) {
        // ACTION_DIAL opens the dialler with the number filled in but does not place the call, so
        // no call permission is needed.
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null));
        context.startActivity(phoneIntent);
    }

    public void email(Context context, String sendTo, String subject, String body) {
        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", sendTo, null));
        email.putExtra(Intent.EXTRA_SUBJECT, subject);
        email.putExtra(Intent.EXTRA_TEXT, body);
        // The chooser titled "Send email" makes the user pick the mail app each time.
        context.startActivity(Intent.createChooser(email, "Send email"));
    }

}
