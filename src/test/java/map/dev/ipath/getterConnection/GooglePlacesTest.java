/*
 * Runs the Google places sync twice against the stub server and checks that only the searched
 * types are stored, each once, with category ids taken from their search position, and that each
 * stored place reaches the server. It also checks the type-to-category mapping directly.
 */
package map.dev.ipath.getterConnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

import java.util.Arrays;
import java.util.Collections;

import map.dev.ipath.Await;
import map.dev.ipath.database.DBPlaceTable;
import map.dev.ipath.model.DBPlace;
import map.dev.ipath.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GooglePlacesTest {

    @Before
    public void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void nearbyPlacesOfTheSearchedTypesAreAddedOnceAndSent() throws Exception {
        // The activity serves as both context arguments, and its context opens the same places
        // database.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DBPlaceTable places = new DBPlaceTable(activity);
        LatLng westminster = new LatLng(51.5007, -0.1246);

        BackGroundGoogleTasks.syncGooglePlaces(westminster, activity, activity);
        // The sync answers on background threads, so this waits until four places are stored and
        // each has a public id.
        Await.until(() -> places.getAllPlaces().size() == 4 && places.getAllPlacesWithoutID().isEmpty());
        // A second run over the same area checks that places already stored are not added again.
        BackGroundGoogleTasks.syncGooglePlaces(westminster, activity, activity);
        Await.until(() -> StubServer.rows("places").size() == 7);

        // Still four after the second run, so no place was stored twice.
        assertEquals(4, places.getAllPlaces().size());
        assertNull(places.getPlaceByPlaceName("Corner Cafe"));
        DBPlace church = places.getPlaceByPlaceName("St Clement's Church");
        // The church type is first in the search order, so its category id is 1; the synagogue
        // type is third and the library type fifth.
        assertEquals(1, church.getCategory_id());
        assertEquals("51.513", church.getPlace_latitude());
        assertEquals("+44 20 7946 0101", church.getPhone());
        assertEquals(3, places.getPlaceByPlaceName("Old Synagogue").getCategory_id());
        assertEquals(5, places.getPlaceByPlaceName("Bridge Library").getCategory_id());
        assertNotEquals(0, church.getPublic_id());
        // The test expects the server's public ids to start at 1, so public id minus one is the
        // index of the row.
        assertEquals("St Clement's Church", StubServer.rows("places").get(church.getPublic_id() - 1).getString("place_name"));
    }

    @Test
    public void googlePlaceTypeFollowsTheSearchOrder() {
        // Library and church are both present; church comes first in the search order, so the
        // result is 1.
        assertEquals(1, Util.getGooglePlaceType(Arrays.asList(Place.TYPE_LIBRARY, Place.TYPE_CHURCH)));
        assertEquals(2, Util.getGooglePlaceType(Collections.singletonList(Place.TYPE_MOSQUE)));
        // 1013 is not a searched type and is skipped; parking is fourth, so the result is 4.
        assertEquals(4, Util.getGooglePlaceType(Arrays.asList(1013, Place.TYPE_PARKING)));
        // Neither value is a searched type, so the result is -1.
        assertEquals(-1, Util.getGooglePlaceType(Arrays.asList(1013, 15)));
    }
}
