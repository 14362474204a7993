/*
 * Robolectric tests that run the app's network jobs and sync tasks against StubServer and check
 * both sides: the rows the jobs leave in the local place, favorite, rating and category tables,
 * and the rows they post to the server's collections. Each test starts from the store that
 * StubServer.start reloads from stubs/data.json, so rows posted by one test are gone in the next,
 * and new server rows are appended after the loaded ones. Jobs started with execute() are waited
 * on through get(), and the BackGroundTasks sync calls are asserted on as soon as they return.
 * SyncTask and syncUserNew calls are waited on with Await.until, which polls table or server state
 * until the expected end state shows.
 */
package map.dev.ipath.getterConnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import map.dev.ipath.Await;
import map.dev.ipath.MapboxApplication;
import map.dev.ipath.constant.Constant;
import map.dev.ipath.database.DBCategoryTable;
import map.dev.ipath.database.DBFavoriteTable;
import map.dev.ipath.database.DBPlaceTable;
import map.dev.ipath.database.DBRatingTable;
import map.dev.ipath.model.DBCategory;
import map.dev.ipath.model.DBFavorite;
import map.dev.ipath.model.DBPlace;
import map.dev.ipath.model.DBRate;
import map.dev.ipath.util.AccessDataPlaces;
import map.dev.ipath.util.SyncTask;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest {
    /**
     * Base of the app API's URLs; the path after the host is the one StubServer serves its
     * collections under, and the stub uses the query parameters as row filters.
     */
    private static final String API = "https://places-api.example/api/api/web/v1/";

    private final Context context = MapboxApplication.getContext();
    private Activity activity;
    private DBPlaceTable places;
    private DBFavoriteTable favorites;
    private DBRatingTable rates;

    @Before
    public void setUp() throws Exception {
        // start reloads every collection from stubs/data.json even when the servers already run,
        // so each test sees the same rows and ids.
        StubServer.start();
        // SyncTask and syncUserNew are handed this activity rather than the application context.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        places = new DBPlaceTable(context);
        favorites = new DBFavoriteTable(context);
        rates = new DBRatingTable(context);
    }

    @After
    public void restartServer() throws Exception {
        // After serverDownLeavesLocalTablesAsTheyWere stops the servers, this builds them again,
        // because stop clears apiServer; after other tests it only reloads the data. Passing null
        // to TimeZone.setDefault restores the JVM's own default after accessJobsReadTheServersRows
        // set the Tokyo zone.
        StubServer.start();
        TimeZone.setDefault(null);
    }

    /**
     * Stores a place for a test. A publicId of 0 marks a place the server has not numbered yet,
     * and the sync tests expect such places to be uploaded or matched. The assertions look rows up
     * by the returned place's getId(), which is the local id.
     */
    private DBPlace addPlace(String name, String latitude, String longitude, int publicId) {
        DBPlace place = new DBPlace(name, latitude, longitude, "", 0L, 1, 4);
        place.setPublic_id(publicId);
        places.addPlace(place);
        return place;
    }

    @Test
    public void accessJobsReadTheServersRows() throws Exception {
        // AccessPlaces is expected to key places by latitude and longitude joined with '&', as in
        // "51.5136&-0.1365".
        HashMap<String, DBPlace> byLocation = new AccessPlaces().execute(Constant.PLACESURL).get();
        assertEquals(3, byLocation.size());
        assertEquals("Central Car Park", byLocation.get("51.5136&-0.1365").getPlace_name());
        assertEquals(1, byLocation.get("51.5136&-0.1365").getV_machine());

        ArrayList<DBPlace> list = new AccessDataPlaces().execute(Constant.PLACESURL).get();
        assertEquals(3, list.size());
        assertEquals(3, list.get(2).getPublic_id());
        // A local id of 0 beside public id 3 shows that the server's id goes to public_id and not
        // to the local id.
        assertEquals(0, list.get(2).getId());
        assertTrue(list.get(2).getPlace_update_date() > list.get(2).getPlace_create_date());

        // The expected dates are fixed UTC instants. With the default zone moved to UTC+9, a
        // parser that used the device zone would be nine hours off.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        ArrayList<DBFavorite> userFavorites = new AccessFavorite().execute(API + "favorites?user_id=1").get();
        assertEquals(2, userFavorites.size());
        assertEquals(3, userFavorites.get(1).getPlace_id());
        assertEquals(Instant.parse("2026-03-11T09:00:00Z").toEpochMilli(), userFavorites.get(1).getC_date());

        ArrayList<DBRate> placeRates = new AccessRate().execute(API + "rates?place_id=1").get();
        assertEquals(2, placeRates.size());
        assertEquals(2, placeRates.get(1).getValue());
        assertEquals("2", placeRates.get(1).getUser_id());
        assertEquals(Instant.parse("2026-02-04T11:00:00Z").toEpochMilli(), placeRates.get(1).getC_date());

        // AccessCategories gives nothing to check directly, so its result is read back from
        // DBCategoryTable, where the test expects five categories with "Parking" fourth.
        new AccessCategories().execute(Constant.CATEGORIESURL).get();
        List<DBCategory> categories = new DBCategoryTable(context).getAllCategories();
        assertEquals(5, categories.size());
        assertEquals("Parking", categories.get(3).getCategory_name());
    }

    @Test
    public void serverFavoritesAndRatesLandOnceUnderLocalIds() throws Exception {
        // The public ids 3, 1, 2 are handed out against insertion order, so local and public ids
        // differ. A job that stored the server's place_id as a local id would therefore attach
        // rates and favorites to the wrong place.
        DBPlace church = addPlace("St Anne's Church", "53.4808", "-2.2426", 3);
        DBPlace library = addPlace("Riverside Library", "51.5081", "-0.0759", 1);
        DBPlace parking = addPlace("Central Car Park", "51.5136", "-0.1365", 2);

        BackGroundTasks.syncNewRate(context, 1);
        assertEquals(2, rates.getRatesByPlaceId(library.getId()).size());
        assertEquals(4, rates.getRatesByPlaceId(library.getId()).get(0).getValue());

        BackGroundTasks.syncNewFav(context, 1);
        assertEquals(1, favorites.getFavoriteByPlaceId(library.getId()).getUser_id());
        assertEquals(1, favorites.getFavoriteByPlaceId(church.getId()).getUser_id());
        // No favorite is expected for the parking place.
        assertNull(favorites.getFavoriteByPlaceId(parking.getId()));

        // Running every sync again must not store rows twice. The total stays at three rates, and
        // no favorite with id 3 appears, while the parking place's rate from the server is now
        // there.
        BackGroundTasks.syncNew(context, 1);
        BackGroundTasks.syncNew(context, 1);
        BackGroundTasks.syncNewFav(context, 1);
        BackGroundTasks.syncNewRate(context, 1);
        assertEquals(5, rates.getRatesByPlaceId(parking.getId()).get(0).getValue());
        assertEquals(3, rates.getAllRates().size());
        assertNull(favorites.getFavorite(3));
    }

    @Test
    public void syncUserNewSendsUnsyncedPlacesFavoritesAndRates() throws Exception {
        // The gym has no public id and goes up as a new place. Parking already has public id 2,
        // and the favorite and rate stored under parking's local id must be sent with that id.
        DBPlace gym = addPlace("Harbour Gym", "50.9", "-1.4", 0);
        DBPlace parking = addPlace("Central Car Park", "51.5136", "-0.1365", 2);
        favorites.addFavorite(new DBFavorite(1, parking.getId(), 0L, 1, 0, "GB"));
        DBRate rate = new DBRate();
        rate.setPlace_id(parking.getId());
        rate.setValue(4);
        // new_r set to 1 marks the rate as not yet sent, which is the state getAllRatesNew lists.
        rate.setNew_r(1);
        rates.addRate(rate);

        BackGroundTasks.syncUserNew(activity, 1, "user");
        // syncUserNew returns before its work ends, so the test polls until no place lacks a
        // public id and no favorite or rate is left unsent.
        Await.until(() -> places.getAllPlacesWithoutID().isEmpty() && favorites.getAllFavoritesNew().isEmpty()
                && rates.getAllRatesNew().isEmpty());

        // Index 3 is the first row after the three loaded ones. StubServer gave it the next id,
        // and the gym's local public_id must now equal that id.
        JSONObject sentPlace = StubServer.rows("places").get(3);
        assertEquals("Harbour Gym", sentPlace.getString("place_name"));
        assertEquals(sentPlace.getInt("id"), places.getPlace(gym.getId()).getPublic_id());
        JSONObject sentFavorite = StubServer.rows("favorites").get(3);
        // StubServer keeps posted form fields as strings, so the ids compare as text; "2" is
        // parking's public id, not its local id.
        assertEquals("2", sentFavorite.getString("place_id"));
        assertEquals("1", sentFavorite.getString("user_id"));
        assertEquals("2", StubServer.rows("rates").get(3).getString("place_id"));
    }

    @Test
    public void syncAllLinksSendsAndMarksFavoritesSent() throws Exception {
        // Parking is stored without a public id but has the same name and coordinates as the
        // server's place 2. The test expects syncAll to adopt id 2 rather than post it, which
        // leaves the server with four places, the gym being the only new one.
        DBPlace parking = addPlace("Central Car Park", "51.5136", "-0.1365", 0);
        DBPlace gym = addPlace("Harbour Gym", "50.9", "-1.4", 0);
        DBPlace library = addPlace("Riverside Library", "51.5081", "-0.0759", 1);
        // The library favorite can go up at once, but the gym has no public id yet. After the
        // first syncAll one favorite is therefore expected to stay unsent, and the second run
        // sends it with the gym's new id 4.
        favorites.addFavorite(new DBFavorite(1, library.getId(), 0L, 1, 0, "GB"));
        favorites.addFavorite(new DBFavorite(1, gym.getId(), 0L, 1, 0, "GB"));

        new SyncTask(activity).syncAll(1);
        Await.until(() -> places.getAllPlacesWithoutID().isEmpty() && favorites.getAllFavoritesNew().size() == 1);

        assertEquals(2, places.getPlace(parking.getId()).getPublic_id());
        assertEquals(4, places.getPlace(gym.getId()).getPublic_id());
        assertEquals(4, StubServer.rows("places").size());
        assertEquals(4, StubServer.rows("favorites").size());
        assertEquals("1", StubServer.rows("favorites").get(3).getString("place_id"));

        new SyncTask(activity).syncAll(1);
        Await.until(() -> favorites.getAllFavoritesNew().isEmpty());
        assertEquals("4", StubServer.rows("favorites").get(4).getString("place_id"));
    }

    @Test
    public void syncUserAndServerStoresServerPlacesAndGetOneFavoriteTheirFavorites() throws Exception {
        // The local place table starts empty, so the three places waited for can only come from
        // the server.
        SyncTask syncTask = new SyncTask(activity);
        syncTask.syncUserAndServer(1);
        Await.until(() -> places.getAllPlaces().size() == 3);
        assertEquals("Riverside Library", places.getPlaceByPlacePublicId(1).getPlace_name());

        syncTask.getOneFavorite(1);
        // Favorites are looked up through each place's public id, since the local ids are whatever
        // the download assigned.
        Await.until(() -> favorites.getFavoriteByPlaceId(places.getPlaceByPlacePublicId(1).getId()) != null
                && favorites.getFavoriteByPlaceId(places.getPlaceByPlacePublicId(3).getId()) != null);
        assertNull(favorites.getFavoriteByPlaceId(places.getPlaceByPlacePublicId(2).getId()));
        // There are still three server places, so neither call posted any.
        assertEquals(3, StubServer.rows("places").size());
    }

    @Test
    public void uploadedRateAndCategoryReachTheServer() throws Exception {
        DBRate rate = new DBRate();
        rate.setValue(3);
        rate.setDescription("Clean");
        DBCategory category = new DBCategory();
        category.setCategory_name("Gym");
        category.setDescription("Gyms");
        SyncTask syncTask = new SyncTask(activity);
        // The rate has no place id set, so the place_id "2" expected on the server can only come
        // from the third argument.
        syncTask.uploadRate(rate, "1", 2);
        syncTask.uploadCategory(category);
        // One new row is expected in each collection: four rates after the three loaded, six
        // categories after five.
        Await.until(() -> StubServer.rows("rates").size() == 4 && StubServer.rows("categories").size() == 6);

        JSONObject sentRate = StubServer.rows("rates").get(3);
        assertEquals("Clean", sentRate.getString("description"));
        assertEquals("3", sentRate.getString("value"));
        assertEquals("2", sentRate.getString("place_id"));
        assertEquals("Gym", StubServer.rows("categories").get(5).getString("category_name"));
    }

    @Test
    public void serverDownLeavesLocalTablesAsTheyWere() throws Exception {
        DBPlace gym = addPlace("Harbour Gym", "50.9", "-1.4", 0);
        DBPlace library = addPlace("Riverside Library", "51.5081", "-0.0759", 1);
        favorites.addFavorite(new DBFavorite(1, library.getId(), 0L, 1, 0, "GB"));
        // stop closes both listeners, so every request below fails to connect until restartServer
        // brings them back.
        StubServer.stop();

        new AccessCategories().execute(Constant.CATEGORIESURL).get();
        BackGroundTasks.syncNew(context, 1);
        new SyncTask(activity).syncAll(1);
        // The test expects a "fail" toast, and waiting for it makes sure the asynchronous syncAll
        // has given up before the tables are checked.
        Await.until(() -> "fail".equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(new DBCategoryTable(context).getAllCategories().isEmpty());
        assertTrue(rates.getAllRates().isEmpty());
        // Nothing was marked sent or numbered: the favorite stays unsent and the gym keeps public
        // id 0.
        assertEquals(1, favorites.getAllFavoritesNew().size());
        assertEquals(0, places.getPlace(gym.getId()).getPublic_id());
    }
}
