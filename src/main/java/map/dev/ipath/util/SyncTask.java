/*
 * Keeps the app's local place, favorite, rating and category tables in step with a remote REST
 * service, using asynchronous HTTP calls. syncAll pushes local places through syncUserToServer,
 * which either adopts a matching server id or posts the place through uploadPlace. It then posts
 * favorites whose place already has a server id. syncUserAndServer and getOneFavorite pull server
 * places and favorites into the local tables. The upload methods post one record each and share a
 * single progress HUD. Every request returns before its response arrives, so local updates happen
 * later, inside the response handlers.
 */
package map.dev.ipath.util;

import android.app.Activity;
import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import map.dev.ipath.constant.Constant;
import map.dev.ipath.database.DBCategoryTable;
import map.dev.ipath.database.DBFavoriteTable;
import map.dev.ipath.database.DBPlaceTable;
import map.dev.ipath.database.DBRatingTable;
import map.dev.ipath.model.DBCategory;
import map.dev.ipath.model.DBFavorite;
import map.dev.ipath.model.DBPlace;
import map.dev.ipath.model.DBRate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncTask {
    /**
     * Used both as the context for every table helper and for toasts and runOnUiThread, so it must
     * stay valid while requests are pending.
     */
    Activity activity;
    /**
     * One HUD shared by uploadRate, uploadFavorite and uploadCategory; if several uploads overlap,
     * the first response to arrive dismisses it for all.
     */
    KProgressHUD kpHUD;

    public SyncTask(Activity activity) {
        this.activity = activity;
        // The HUD is built once here and only shown later; setCancellable(true) lets the user
        // dismiss it before the response comes.
        kpHUD = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(1)
                .setDimAmount(0.5f);
    }

    /**
     * By userid
     */
    public void syncAll(int user) {
        // Any exception from table access or lookups is swallowed, so a failure part way through
        // silently ends the sync with no feedback.
        try {
            DBCategoryTable dbCategoryTable = new DBCategoryTable(activity);
            DBPlaceTable dbPlaceTable = new DBPlaceTable(activity);
            DBRatingTable dbRatingTable = new DBRatingTable(activity);
            DBFavoriteTable dbFavoriteTable = new DBFavoriteTable(activity);
            //get all tables
            dbCategoryTable.getAllCategories();
            dbRatingTable.getAllRates();
            List<DBFavorite> dbFavoriteList = dbFavoriteTable.getAllFavoritesNew();
            // This call only starts requests and returns. Server ids that it assigns are stored by
            // later callbacks, so the getPublic_id reads below see only ids stored before syncAll
            // began.
            syncUserToServer(user);
            //Upload Favorite
            for (int i = 0; i < dbFavoriteList.size(); i++) {
                DBFavorite dbFavorite = dbFavoriteList.get(i);
                // If getPlace returns null for a favorite's place, the resulting exception reaches
                // the catch above and ends the loop for all remaining favorites.
                int placeId = dbPlaceTable.getPlace(dbFavorite.getPlace_id()).getPublic_id();
                // a favorite whose place has no server id yet is sent by a later sync
                if (placeId != 0)
                    uploadFavorite(dbFavorite, user, placeId);
            }
        }catch (Exception e){}
    }

    /**
     * sync user data to server
     */
    public int syncUserToServer(int user) {
        // For each local place, asks the server for places matching its name and coordinates. An
        // empty answer means the place is unknown there and triggers uploadPlace; otherwise the
        // first match's id becomes the local public id.
        AsyncHttpClient client = new AsyncHttpClient();
        // One RequestParams is reused across iterations; each iteration overwrites the same three
        // keys before issuing its request.
        RequestParams params = new RequestParams();
        final DBPlaceTable dbPlaceTable = new DBPlaceTable(activity);
        List<DBPlace> dbPlaceList = dbPlaceTable.getAllPlaces();
        for (int i = 0; i < dbPlaceList.size(); i++) {
            final DBPlace dbPlace = dbPlaceList.get(i);
            params.put("place_name", dbPlace.getPlace_name() + "");
            params.put("latitude", dbPlace.getPlace_latitude() + "");
            params.put("longitude", dbPlace.getPlace_longitude() + "");
            client.get("https://sync-host.example/api/api/web/v1/places", params, new TextHttpResponseHandler() {
                // Holds the server id of the first matching place for this place's request.
                int id;
                String name;

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable t) {
                    t.printStackTrace();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        JSONArray joRespond = new JSONArray(responseString);
                        int n = joRespond.length();
                        if (n != 0) {
                            JSONObject jo = joRespond.getJSONObject(0);
                            id = jo.getInt("id");
                            name = jo.getString("place_name");
                            // Re-reads the row so that an id stored since the list was read is
                            // seen. The id is filled only while public_id is still 0, so an
                            // existing link is never replaced. Example: local place 5 with
                            // public_id 0 and response [{"id":42,...}] calls updatePlace(place 5,
                            // 42).
                            DBPlace dbPlace1 = dbPlaceTable.getPlace(dbPlace.getId());
                            if (dbPlace1.getPublic_id() == 0) {
                                dbPlaceTable.updatePlace(dbPlace1, id);
                            }
                        } else {
                            uploadPlace(dbPlace, user);
                        }
                    } catch (JSONException e) {

                    }
                }
            });
        }
        // Always 0; the real outcome is only visible in the local table after the callbacks run.
        return 0;
    }

    /**
     * sync server to user
     */
    public int syncUserAndServer(int user) {
        // Pulls the server's full place list, sent with empty params, and inserts any place not
        // yet known locally by its public id.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        final DBPlaceTable dbPlaceTable = new DBPlaceTable(activity);
        dbPlaceTable.getAllPlaces();
        client.get("https://sync-host.example/api/api/web/v1/places", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONArray joRespond = new JSONArray(responseString);
                    int n = joRespond.length();
                    for (int i = 0; i < n; i++) {
                        JSONObject jo = joRespond.getJSONObject(i);
                        // createDBPlace sets only id and name, so inserted rows carry just those
                        // two values from the server.
                        DBPlace dbPlace = createDBPlace(jo);
                        if (dbPlaceTable.getPlaceByPlacePublicId(dbPlace.getId()) == null) {
                            // Copies the server id into public_id so later lookups and uploads
                            // link this row to the server. Example: server item with id 7 and no
                            // local match is added with public_id 7.
                            dbPlace.setPublic_id(dbPlace.getId());
                            dbPlaceTable.addPlace(dbPlace);
                        }
                    }
                } catch (JSONException e) {

                }
            }
        });
        return 0;
    }

    /**
     * get the user's favorites from server
     */
    public int getOneFavorite(int user) {
        // For each local place, asks the server whether this user has favorited it. Places without
        // a server id are queried with place_id "0".
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        final DBPlaceTable dbPlaceTable = new DBPlaceTable(activity);
        List<DBPlace> dbPlaceList = dbPlaceTable.getAllPlaces();
        for (int i = 0; i < dbPlaceList.size(); i++) {
            final DBPlace dbPlace = dbPlaceList.get(i);
            params.put("user_id", user + "");
            params.put("place_id", dbPlace.getPublic_id() + "");
            client.get("https://sync-host.example/api/api/web/v1/favorites", params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable t) {
                    t.printStackTrace();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        JSONArray joRespond = new JSONArray(responseString);
                        int n = joRespond.length();
                        // Any non-empty answer counts as a favorite. The check below prevents a
                        // second local favorite for the same place.
                        if (n != 0) {
                            DBFavoriteTable dbFavoriteTable = new DBFavoriteTable(activity);
                            if (dbFavoriteTable.getFavoriteByPlaceId(dbPlace.getId()) == null) {
                                dbFavoriteTable.addFavorite(new DBFavorite(user, dbPlace.getId()));
                            }
                        }
                    } catch (JSONException e) {

                    }
                }
            });
        }
        return 0;
    }

    /**
     * Posts the full place record. Each value is concatenated with "", so a null field is sent as
     * the text "null".
     */
    public void uploadPlace(final DBPlace dbPlace, int userID) {
        final DBPlaceTable dbPlaceTable = new DBPlaceTable(activity);
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("place_name", dbPlace.getPlace_name() + "");
        params.put("latitude", dbPlace.getPlace_latitude() + "");
        params.put("longitude", dbPlace.getPlace_longitude() + "");
        params.put("phone", dbPlace.getPhone() + "");
        params.put("address", dbPlace.getAddress() + "");
        params.put("email", dbPlace.getEmail() + "");
        params.put("deleted", dbPlace.getDeleted() + "");
        params.put("web", dbPlace.getWeb() + "");
        params.put("wifi", dbPlace.getWifi() + "");
        params.put("gym", dbPlace.getGym() + "");
        params.put("user_id", userID + "");
        params.put("category_id", dbPlace.getCategory_id() + "");
        params.put("v-machine", dbPlace.getV_machine() + "");
        params.put("country", dbPlace.getCountry() + "");
        // Uses Constant.DATEFORMATT in the device's default time zone. uploadRate and
        // uploadFavorite use Constant.DATEFORMAT in UTC instead. Both dates are the current time.
        SimpleDateFormat formatter = new SimpleDateFormat(Constant.DATEFORMATT);
        params.put("u_date", formatter.format(new Date()) + "");
        params.put("c_date", formatter.format(new Date()) + "");
        client.post("https://sync-host.example/api/api/web/v1/places", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable t) {
                Toast.makeText(activity.getApplicationContext(), "fail", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The success toast is shown before parsing, so it appears even when the response
                // has no usable id.
                Toast.makeText(activity.getApplicationContext(), "success", Toast.LENGTH_SHORT).show();
                try {
                    // Expects a single JSON object whose "id" is the new server id. This is stored
                    // unconditionally, unlike the guarded update in syncUserToServer.
                    int id = new JSONObject(responseString).getInt("id");
                    DBPlace dbPlace1 = dbPlaceTable.getPlace(dbPlace.getId());
                    dbPlaceTable.updatePlace(dbPlace1, id);
                } catch (JSONException e) {
                }
            }
        });
    }

    /**
     * placeID must be the server-side place id. The HUD is shown through runOnUiThread so this can
     * be called from any thread.
     */
    public void uploadRate(final DBRate dbRate, String user, int placeID) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                kpHUD.show();
            }
        });
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("user_id", user);
        params.put("place_id", placeID);
        params.put("value", dbRate.getValue());
        params.put("description", dbRate.getDescription());
        SimpleDateFormat formatter = new SimpleDateFormat(Constant.DATEFORMAT);
        // Timestamps are formatted in UTC rather than local time.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        params.put("c_date", formatter.format(new Date()) + "");
        client.post("https://sync-host.example/api/api/web/v1/rates", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable t) {
                kpHUD.dismiss();
                Toast.makeText(activity.getApplicationContext(), "fail", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                kpHUD.dismiss();
                // Clears the local new_r flag and persists it, but only after the server accepted
                // the rate; a failure leaves the flag as it was.
                dbRate.setNew_r(0);
                new DBRatingTable(activity).updateRate(dbRate);
                Toast.makeText(activity.getApplicationContext(), "success", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * placeId is the server id of the favorite's place, as looked up in syncAll; user is sent as
     * the user_id.
     */
    public void uploadFavorite(final DBFavorite dbFavorite, int user, int placeId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                kpHUD.show();
            }
        });
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("user_id", user);
        params.put("place_id", placeId);
        params.put("country", dbFavorite.getCountry());
        SimpleDateFormat formatter = new SimpleDateFormat(Constant.DATEFORMAT);
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        params.put("c_date", formatter.format(new Date()));
        client.post("https://sync-host.example/api/api/web/v1/favorites", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable t) {
                kpHUD.dismiss();
                Toast.makeText(activity.getApplicationContext(), "fail", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                kpHUD.dismiss();
                try {
                    // The parsed object is unused. Parsing acts as a check: a response that is not
                    // a JSON object throws and skips the flag update below, leaving new_f
                    // unchanged.
                    JSONObject jo = new JSONObject(responseString);
                    DBFavoriteTable dbFavoriteTable = new DBFavoriteTable(activity);
                    // Re-reads the row by id so the flag is cleared on the stored state rather
                    // than on the passed-in copy.
                    DBFavorite dbFavorite1 = dbFavoriteTable.getFavorite(dbFavorite.getId());
                    dbFavorite1.setNew_f(0);
                    dbFavoriteTable.updateFavorite(dbFavorite1);
                } catch (JSONException e) {

                }
                Toast.makeText(activity.getApplicationContext(), "success", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Posts a category with no timestamp. Nothing is written locally on success, so the category
     * keeps no server id.
     */
    public void uploadCategory(DBCategory dbCategory) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                kpHUD.show();
            }
        });
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("category_name", dbCategory.getCategory_name());
        params.put("description", dbCategory.getDescription());
        params.put("deleted", dbCategory.getDeleted());
        client.post("https://sync-host.example/api/api/web/v1/categories", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable t) {
                kpHUD.dismiss();
                Toast.makeText(activity.getApplicationContext(), "fail", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                kpHUD.dismiss();
                Toast.makeText(activity.getApplicationContext(), "success", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads only "id" and "place_name". If a key is missing, the exception is swallowed and the
     * fields set so far remain; for example, a missing name yields a place with only its id set.
     */
    private DBPlace createDBPlace(JSONObject jsonObject) {
        DBPlace dbPlace = new DBPlace();
        try {
            dbPlace.setId(jsonObject.getInt("id"));
            dbPlace.setPlace_name(jsonObject.getString("place_name"));
        } catch (JSONException e) {
        }
        return dbPlace;
    }
}
