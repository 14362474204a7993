/*
 * Stand-in for Google Play services (not served by any registry here): only the members that the
 * app calls. See stubs/ in the README.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public final class LocationServices {
    public static final Api API = new Api();
}
