/*
 * Stand-in for Google Play services (not served by any registry here): only the members that the
 * app calls. See stubs/ in the README.
 */
package com.google.android.gms.location.places;

import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A place read from the Places web service's details answer. */
public final class Place {
    public static final int TYPE_CHURCH = 23;
    public static final int TYPE_LIBRARY = 55;
    public static final int TYPE_MOSQUE = 62;
    public static final int TYPE_PARKING = 70;
    public static final int TYPE_SYNAGOGUE = 90;

    private static final String[] TYPE_NAMES = {"church", "library", "mosque", "parking", "synagogue"};
    private static final int[] TYPE_VALUES = {TYPE_CHURCH, TYPE_LIBRARY, TYPE_MOSQUE, TYPE_PARKING, TYPE_SYNAGOGUE};

    private final String name;
    private final LatLng latLng;
    private final String address;
    private final String phoneNumber;
    private final String website;
    private final List<Integer> placeTypes = new ArrayList<>();

    Place(JSONObject result) throws JSONException {
        name = result.getString("name");
        JSONObject location = result.getJSONObject("geometry").getJSONObject("location");
        latLng = new LatLng(location.getDouble("lat"), location.getDouble("lng"));
        address = result.optString("formatted_address", null);
        phoneNumber = result.optString("formatted_phone_number", null);
        website = result.optString("website", null);
        // Any type string outside the five names above is dropped, so the list can be empty, while
        // Play services' Place gives a constant for each of the place's types.
        JSONArray types = result.getJSONArray("types");
        for (int i = 0; i < types.length(); i++) {
            for (int t = 0; t < TYPE_NAMES.length; t++) {
                if (TYPE_NAMES[t].equals(types.getString(i))) {
                    placeTypes.add(TYPE_VALUES[t]);
                }
            }
        }
    }

    public CharSequence getName() {
        return name;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public CharSequence getAddress() {
        return address;
    }

    public CharSequence getPhoneNumber() {
        return phoneNumber;
    }

    public Uri getWebsiteUri() {
        return website == null ? null : Uri.parse(website);
    }

    /** The types that this stand-in knows a constant for. */
    public List<Integer> getPlaceTypes() {
        return placeTypes;
    }
}
