/*
 * Stand-in for Google Play services (not served by any registry here): only the members that the
 * app calls. See stubs/ in the README.
 */
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
