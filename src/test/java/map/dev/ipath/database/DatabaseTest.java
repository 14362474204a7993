/*
 * Exercises the place, favourite and rating tables against Robolectric's SQLite: lookups by each
 * key, null on a miss, the flags that mark rows not yet on the server, updates, averages, and a
 * place's rating and distance. The place helper fills fixed test fields, and the rate helper
 * always sets the user to "1". Constant.Currentlocation is static, so it is cleared after every
 * test.
 */
package map.dev.ipath.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.Location;

import map.dev.ipath.constant.Constant;
import map.dev.ipath.model.DBFavorite;
import map.dev.ipath.model.DBPlace;
import map.dev.ipath.model.DBRate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void forgetLocation() {
        // placeRateAndDistance sets a static location; clearing it keeps that location from
        // reaching later tests.
        Constant.Currentlocation = null;
    }

    private static DBPlace place(String name, int publicId) {
        // Only the name and the public id vary between test places.
        DBPlace place = new DBPlace(name, "51.5", "-0.12", "1 Road", 10L, 1, 2, "a@b.example", "123", "http://w.example");
        place.setPublic_id(publicId);
        return place;
    }

    private static DBRate rate(int placeId, long value, int newFlag) {
        DBRate rate = new DBRate();
        rate.setUser_id("1");
        rate.setPlace_id(placeId);
        rate.setValue(value);
        rate.setNew_r(newFlag);
        return rate;
    }

    @Test
    public void placeTableFindsUpdatesAndTellsUnsyncedPlaces() {
        DBPlaceTable table = new DBPlaceTable(context);
        DBPlace synced = place("Synced", 7);
        DBPlace local = place("Local", 0);
        table.addPlace(synced);
        table.addPlace(local);

        // addPlace wrote the row id back onto the object, so the id is set without reading the
        // row.
        assertNotEquals(0, local.getId());
        assertNotEquals(synced.getId(), local.getId());
        assertEquals("Local", table.getPlace(local.getId()).getPlace_name());
        assertEquals(synced.getId(), table.getPlaceByPlacePublicId(7).getId());
        assertEquals("123", table.getPlaceByPlaceName("Synced").getPhone());
        // No row has id, name or public id 99 or "Nowhere", so each lookup returns null.
        assertNull(table.getPlace(99));
        assertNull(table.getPlaceByPlaceName("Nowhere"));
        assertNull(table.getPlaceByPlacePublicId(99));
        assertEquals(1, table.getAllPlacesWithoutID().size());
        assertEquals(local.getId(), table.getAllPlacesWithoutID().get(0).getId());

        // Only public_id changes, so the place leaves the unsynced list but keeps its name.
        table.updatePlace(local, 8);
        assertTrue(table.getAllPlacesWithoutID().isEmpty());
        assertEquals("Local", table.getPlaceByPlacePublicId(8).getPlace_name());

        synced.setPlace_name("Renamed");
        table.updatePlace(synced);
        assertEquals("Renamed", table.getPlace(synced.getId()).getPlace_name());
        // Updates rewrite rows in place, so the count stays at two.
        assertEquals(2, table.getAllPlaces().size());
    }

    @Test
    public void favoriteTableFindsAndTellsNewFavorites() {
        DBFavoriteTable table = new DBFavoriteTable(context);
        // The fourth constructor argument is new_f: 1 marks this favourite as new, and 0 marks the
        // next one as not new.
        table.addFavorite(new DBFavorite(1, 5, 10L, 1, 0, "GB"));
        table.addFavorite(new DBFavorite(1, 6, 10L, 0, 0, "GB"));

        assertNull(table.getFavorite(99));
        assertNull(table.getFavoriteByPlaceId(99));
        // Read back because addFavorite does not set the object's id, which updateFavorite needs.
        DBFavorite fresh = table.getFavoriteByPlaceId(5);
        assertEquals(1, table.getAllFavoritesNew().size());
        assertEquals(fresh.getId(), table.getAllFavoritesNew().get(0).getId());

        fresh.setNew_f(0);
        table.updateFavorite(fresh);
        assertTrue(table.getAllFavoritesNew().isEmpty());
        // The second insert into the empty table got id 2, which holds place 6.
        assertEquals(6, table.getFavorite(2).getPlace_id());
    }

    @Test
    public void ratingTableAveragesAndTellsNewRates() {
        DBRatingTable table = new DBRatingTable(context);
        assertTrue(table.getRatesByPlaceId(3).isEmpty());
        // A place with no ratings averages 0.
        assertEquals(0f, table.getAVGRatesByPlaceId(3), 0f);

        table.addRate(rate(3, 4, 1));
        table.addRate(rate(3, 1, 0));
        table.addRate(rate(4, 5, 0));
        assertEquals(2, table.getRatesByPlaceId(3).size());
        // Place 3 has values 4 and 1, so (4 + 1) / 2 = 2.5; the rating of place 4 is left out.
        assertEquals(2.5f, table.getAVGRatesByPlaceId(3), 0.001f);
        assertEquals(3, table.getAllRates().size());
        assertEquals(1, table.getAllRatesNew().size());
        // Only the rating added with new_r 1, the one with value 4, is listed as new.
        assertEquals(4, table.getAllRatesNew().get(0).getValue());
    }

    @Test
    public void placeRateAndDistance() {
        DBPlaceTable places = new DBPlaceTable(context);
        DBPlace place = place("Rated", 0);
        place.setPlace_latitude("0");
        place.setPlace_longitude("0");
        places.addPlace(place);
        new DBRatingTable(context).addRate(rate(place.getId(), 3, 0));
        new DBRatingTable(context).addRate(rate(place.getId(), 4, 0));
        // The test expects getRate to average the stored ratings: (3 + 4) / 2 = 3.5.
        assertEquals(3.5f, place.getRate(context), 0.001f);

        // Before any current location is set, the test expects 0 miles and the matching formatted
        // text.
        assertEquals(0f, place.getMileF(), 0f);
        assertEquals(String.format("%.1f", 0f) + " mi", place.getMile());

        Location here = new Location("test");
        here.setLatitude(0);
        // The place sits at latitude 0, longitude 0 and the location at 0, 1, one degree of
        // longitude apart on the equator.
        here.setLongitude(1);
        Constant.Currentlocation = here;
        // one degree of longitude on the equator is about 69.2 miles
        assertEquals(69.2f, place.getMileF(), 0.2f);
        assertEquals(String.format("%.1f", place.getMileF()) + " mi", place.getMile());
    }
}
