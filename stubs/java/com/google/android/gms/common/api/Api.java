/*
 * Stand-in for Google Play services (not served by any registry here): only the members that the
 * app calls. See stubs/ in the README.
 */
package com.google.android.gms.common.api;

/** Names an API that a GoogleApiClient is built with. */
public final class Api {
}
