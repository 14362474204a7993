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

        for (int i = 1; i <= address.getMaxAddressLineIndex(); i++) {
            display_address += address.getAddressLine(i) + ", ";
        }
        // Drops the trailing ", " when there are more lines, or the "\n" after line 0 when there
        // are none.
        return display_address.substring(0, display_address.length() - (address.getMaxAddressLineIndex() > 0 ? 2 : 1));
    }

    @Override
    public String toString() {
        String display_address = "";
        // A null feature name adds nothing; with "Cafe" and lines "1 Main St" and "Town" the
        // result is "Cafe, 1 Main St, Town".
        if (address.getFeatureName() != null)
            display_address += address.getFeatureName() + ", ";
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            display_address += (i > 0 ? ", " : "") + address.getAddressLine(i);
        }
        return display_address;
    }

    public LatLng getLatLng() {
        return new LatLng(address.getLatitude(), address.getLongitude());
    }
}
