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
     * Null entries are skipped. If the list size changes mid-loop, delivery restarts at index 0,
     * so earlier listeners can get the same message again.
     */
    public void sendMessage(Intent message) {
        int size = iBroadcasts.size();

        for (int i = 0; i < iBroadcasts.size(); i++) {
            // listeners changed during delivery: restart from the beginning
            if(size != iBroadcasts.size())
            {
                size = iBroadcasts.size();
                i = 0;
            }

            IBroadcast iBroadcast = iBroadcasts.get(i);
            if(iBroadcast != null)
            {
                iBroadcast.onMessageReceived(message);
            }
        }
    }
}
