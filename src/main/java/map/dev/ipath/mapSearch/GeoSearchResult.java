package map.dev.ipath.mapSearch;

import android.location.Address;

import com.google.android.gms.maps.model.LatLng;

public class GeoSearchResult {

    private Address address;

    public GeoSearchResult(Address address) {
        this.address = address;
    }

    public String getAddress() {
        String display_address = "";
        display_address += address.getAddressLine(0) + "\n";

        // The loop stops before getMaxAddressLineIndex(), so the line at that index is never
        // included.
        for (int i = 1; i < address.getMaxAddressLineIndex(); i++) {
            display_address += address.getAddressLine(i) + ", ";
        }
        // The last two characters are cut off, which drops the trailing ", " when there are middle
        // lines, or the "\n" after line 0 when the loop adds nothing.
        return display_address.substring(0, display_address.length() - 2);
    }

    @Override
    public String toString() {
        String display_address = "";
        if (address.getFeatureName() != null)
            display_address += address + ", ";
        // Lines are joined with no separator, and the line at getMaxAddressLineIndex() is never
        // included.
        for (int i = 0; i < address.getMaxAddressLineIndex(); i++) {
            display_address += address.getAddressLine(i);
        }
        return display_address;
    }

    /**
     * Returns the geocoded coordinates as a map LatLng.
     */
    public LatLng getadd() {
        return new LatLng(address.getLatitude(), address.getLongitude());
    }
}
