/*
 * Stand-in for Google Play services (not served by any registry here): only the members that the
 * app calls. See stubs/ in the README.
 */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/** A result that is handed to its callback on the main looper, as Play services does. */
public final class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
