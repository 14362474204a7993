/*
 * Checks how GeoSearchResult formats an android.location.Address. getAddress is expected to give
 * the first address line, then any further lines joined by ", " on a second line. toString is
 * expected to give the feature name and every line joined by ", ", leaving out a null feature
 * name.
 */
package map.dev.ipath.mapSearch;

import static org.junit.Assert.assertEquals;

import android.location.Address;

import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeoSearchResultTest {

    /**
     * Every address built here has the same fixed coordinates, which the second test reads back.
     */
    private static Address address(String featureName, String... lines) {
        Address address = new Address(Locale.UK);
        address.setFeatureName(featureName);
        for (int i = 0; i < lines.length; i++) {
            address.setAddressLine(i, lines[i]);
        }
        address.setLatitude(51.5007);
        address.setLongitude(-0.1246);
        return address;
    }

    @Test
    public void oneLineAddress() {
        GeoSearchResult result = new GeoSearchResult(address(null, "London"));
        assertEquals("London", result.getAddress());
        assertEquals("London", result.toString());
    }

    @Test
    public void threeLineAddressKeepsEveryLine() {
        GeoSearchResult result = new GeoSearchResult(address("Big Ben", "Westminster", "London SW1A 0AA", "UK"));
        assertEquals("Westminster\nLondon SW1A 0AA, UK", result.getAddress());
        assertEquals("Big Ben, Westminster, London SW1A 0AA, UK", result.toString());
        LatLng latLng = result.getLatLng();
        // A delta of 0 expects the coordinates to pass through without any arithmetic.
        assertEquals(51.5007, latLng.latitude, 0);
        assertEquals(-0.1246, latLng.longitude, 0);
    }
}
