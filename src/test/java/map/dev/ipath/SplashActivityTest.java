/*
 * Checks that starting SplashActivity against the stub server loads the server's places into the
 * local table and links an existing local place to its public id.
 */
package map.dev.ipath;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import map.dev.ipath.database.DBPlaceTable;
import map.dev.ipath.model.DBPlace;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void startLoadsTheServersPlaces() throws Exception {
        DBPlaceTable places = new DBPlaceTable(RuntimeEnvironment.getApplication());
        // Added first, so it holds the lowest id and comes first in getAllPlaces.
        DBPlace unsynced = new DBPlace("Car park", "51.5136", "-0.1365", "", 0L, 1, 4);
        places.addPlace(unsynced);

        Robolectric.buildActivity(SplashActivity.class).setup();
        // The load finishes off the main thread; the test treats the appearance of the "last"
        // preference as the sign that it is done.
        Await.until(() -> SplashActivity.prefs.contains("last"));

        List<Integer> publicIds = new ArrayList<>();
        for (DBPlace place : places.getAllPlaces()) {
            publicIds.add(place.getPublic_id());
        }
        // the local place at the server's car park coordinates is linked to its public id
        assertEquals(Arrays.asList(2, 1, 2, 3), publicIds);
        // Public id 3 occurs only once in the expected list, so this lookup has a single match.
        assertEquals("St Anne's Church", places.getPlaceByPlacePublicId(3).getPlace_name());
        assertEquals(3, SplashActivity.prefs.getInt("last", 0));
    }
}
