/*
 * Stand-in for Google Play services (not served by any registry here): only the members that the
 * app calls. See stubs/ in the README.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

public final class GeoDataApi {
    private static final String DETAILS_URL = "https://maps.googleapis.com/maps/api/place/details/json?placeid=";

    /**
     * Reads each place's details from the Places web service on the calling thread; the buffer's
     * status is not a success when any lookup fails.
     */
    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds) {
        // This fetches on the calling thread, unlike Play services, which fetches in the
        // background.
        List<Place> places = new ArrayList<>();
        try {
            for (String placeId : placeIds) {
                JSONObject details;
                try (InputStream in = new URL(DETAILS_URL + URLEncoder.encode(placeId, "UTF-8")).openStream()) {
                    details = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                }
                if (!"OK".equals(details.getString("status"))) {
                    throw new IOException(placeId + ": " + details.getString("status"));
                }
                places.add(new Place(details.getJSONObject("result")));
            }
        } catch (IOException | JSONException e) {
            return new PendingResult<>(new PlaceBuffer(new Status(false), new ArrayList<Place>()));
        }
        return new PendingResult<>(new PlaceBuffer(new Status(true), places));
    }
}
