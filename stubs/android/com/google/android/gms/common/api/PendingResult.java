// Stand-in for Google Play services (com.google.android.gms.common.api.PendingResult), which only works beside the
// Google Play services program on a device: runs a stand-in request off the main thread and hands its result to
// the callback on the main thread, unless cancelled first.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

public final class PendingResult<R> {
    private final Callable<R> request;
    private volatile boolean cancelled;

    public PendingResult(Callable<R> request) {
        this.request = request;
    }

    public void setResultCallback(final ResultCallback<R> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final R result;
                try {
                    result = request.call();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!cancelled) {
                            callback.onResult(result);
                        }
                    }
                });
            }
        }, "PendingResult").start();
    }

    public void cancel() {
        cancelled = true;
    }
}
