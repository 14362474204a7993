/*
 * Stand-in for Google Play services (not served by any registry here): only the members that the
 * app calls. See stubs/ in the README.
 */
package com.google.android.gms.common;

/** The outcome of a failed connection; the stand-in's client never fails to connect. */
public final class ConnectionResult {
}
