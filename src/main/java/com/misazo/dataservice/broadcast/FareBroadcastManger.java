package com.misazo.dataservice.broadcast;

import android.content.Intent;

import com.misazo.dataservice.broadcast.interfaces.IBroadcast;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton that passes one Intent to every registered IBroadcast, in the order they
 * were added.
 */
public class FareBroadcastManger {

    private static FareBroadcastManger ourInstance = new FareBroadcastManger();

    private List<IBroadcast> iBroadcasts = new ArrayList<>();

    public static FareBroadcastManger getInstance() {
        return ourInstance;
    }

    private FareBroadcastManger() {
    }

    public void addListener(IBroadcast iBroadcast) {
        iBroadcasts.add(iBroadcast);
    }

    public void removeListener(IBroadcast iBroadcast) {
        iBroadcasts.remove(iBroadcast);
    }
    public boolean hasListeners(){
        return !iBroadcasts.isEmpty();
    }
    /**
     * Null entries are skipped. Delivery runs over a copy of the list taken at the start, so
     * listeners added or removed mid-loop do not affect this message.
     */
    public void sendMessage(Intent message) {
        List<IBroadcast> iBroadcasts = new ArrayList<>(this.iBroadcasts);
        for (int i = 0; i < iBroadcasts.size(); i++) {
            IBroadcast iBroadcast = iBroadcasts.get(i);
            if(iBroadcast != null)
            {
                iBroadcast.onMessageReceived(message);
            }
        }
    }
}
