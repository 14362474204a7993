/*
 * Stand-in for Google Play services (not served by any registry here): only the members that the
 * app calls. See stubs/ in the README.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;

import java.util.Iterator;
import java.util.List;

public final class PlaceBuffer implements Iterable<Place> {
    private final Status status;
    private final List<Place> places;

    PlaceBuffer(Status status, List<Place> places) {
        this.status = status;
        this.places = places;
    }

    public Status getStatus() {
        return status;
    }

    @Override
    public Iterator<Place> iterator() {
        return places.iterator();
    }

    /** Attributions that must be shown with the places; the web service gives none here. */
    public CharSequence getAttributions() {
        return null;
    }

    /** Play services' buffers hold native data; this one holds a plain list, so nothing is freed. */
    public void release() {
    }
}
