/*
 * Callback a listener implements to receive each Intent sent as a message.
 */
package com.misazo.dataservice.broadcast.interfaces;

import android.content.Intent;

public interface IBroadcast {
    void onMessageReceived(Intent message);
}
