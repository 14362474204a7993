/*
 * Queries a place-search web service near a location, then looks up each returned place_id through
 * the Google Places GeoDataApi, storing and uploading matching places. onPreExecute builds and
 * connects a GoogleApiClient, and doInBackground uses that client to queue one getPlaceById
 * request per result. Storing happens later in the result callbacks, not before doInBackground
 * returns. A place is kept only when Util.getGooglePlaceType gives something other than -1 and no
 * local place already has its name. Errors are swallowed throughout.
 */
package map.dev.ipath.getterConnection;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;

import java.util.Date;

import map.dev.ipath.database.DBPlaceTable;
import map.dev.ipath.model.DBPlace;
import map.dev.ipath.util.MapHttpConnection;
import map.dev.ipath.util.SyncTask;
import map.dev.ipath.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccessGooglePlaces extends AsyncTask<String,Integer, Integer>
{
    Context context;
    Activity activity;
    /**
     * Created in onPreExecute together with syncTask and used from the place callbacks; if that
     * setup throws, both stay null.
     */
    DBPlaceTable dbPlaceTable;
    SyncTask syncTask;
    /**
     * Public static value returned by doInBackground. It is not changed in this class, and the
     * loop below declares its own local i.
     */
    public static int i=0;
    private GoogleApiClient mGoogleApiClient;

    public AccessGooglePlaces(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            dbPlaceTable = new DBPlaceTable(context);
            syncTask = new SyncTask(activity);
            mGoogleApiClient = new GoogleApiClient.Builder(context)
                    .addApi(Places.GEO_DATA_API)
                    .addApi(LocationServices.API)
                    .addApi(Places.PLACE_DETECTION_API)
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                        }
                    })
                    .build();
            // connect() starts the connection asynchronously; doInBackground does not wait for it
            // to finish.
            mGoogleApiClient.connect();
        }
        catch (Exception e){
        }
    }

    @Override
    protected Integer doInBackground(String... params) {
        MapHttpConnection mHttp;
        JSONObject joRespond;
        String strRespond;
        try {
            mHttp = new MapHttpConnection();
            try {
                strRespond = mHttp.readUrl(params[0]);
                joRespond = new JSONObject(strRespond);
                // Only the "results" array is read. A response without it throws JSONException,
                // and no lookups are requested.
                JSONArray results = joRespond.getJSONArray("results");
                String idPlace;
                for (int i = 0; i < results.length(); i++) {
                    JSONObject c = results.getJSONObject(i);
                    idPlace = c.getString("place_id");

                        // Each lookup is issued without waiting, and its PlaceBuffer reaches the
                        // callback later.
                        PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
                            .getPlaceById(mGoogleApiClient,idPlace);
                            placeResult.setResultCallback(new ResultCallback<PlaceBuffer>() {
                        @Override
                        public void onResult(PlaceBuffer places) {
                            // On a failed status nothing is stored, but the buffer is still
                            // released below.
                            if (places.getStatus().isSuccess()) {
                                for (Place place : places) {
                                    DBPlace dbPlace = null;
                                    // The type is computed from the place's type list, and -1
                                    // rejects the place. The same call is repeated to fill the
                                    // type field.
                                    if (Util.getGooglePlaceType(place.getPlaceTypes())!=-1) {
                                        // Each text field is built by concatenating with "". The
                                        // creation time is the current time.
                                        dbPlace = new DBPlace("" + place.getName(), "" + place.getLatLng().latitude, "" + place.getLatLng().longitude, "" + place.getAddress(),
                                                new Date().getTime(), 0, Util.getGooglePlaceType(place.getPlaceTypes()), "", "" + place.getPhoneNumber(), "" + place.getWebsiteUri());
                                    }

                                    // Duplicates are detected by name only, so a place whose name
                                    // already exists locally is neither added nor uploaded.
                                    if (dbPlace != null && dbPlaceTable.getPlaceByPlaceName(dbPlace.getPlace_name())==null) {
                                        dbPlaceTable.addPlace(dbPlace);
                                        // Uploads with 0 as the second argument, where syncUserNew
                                        // passes the user id.
                                        syncTask.uploadPlace(dbPlace,0);

                                    }
                                }

                                places.getAttributions();
                            }
                            // Released on both the success and failure paths.
                            places.release();
                        }
                    });



                }
            }

            catch (JSONException e) {
            }

        }
        catch (Exception e) {
        }


        // Returns whatever the static i holds; the queued lookups may still be pending.
        return i;
    }


    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
    }

}
