/*
 * Fetches a JSON array of places from the URL in params[0] and returns a map from
 * "latitude&longitude" to the DBPlace that Util.parsJo builds for each element. The map starts
 * empty, so any failure yields an empty or partial map rather than null.
 */
package map.dev.ipath.getterConnection;

import android.os.AsyncTask;
import android.util.Log;

import java.util.HashMap;

import map.dev.ipath.model.DBPlace;
import map.dev.ipath.util.MapHttpConnection;
import map.dev.ipath.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccessPlaces extends AsyncTask<String,Integer, HashMap<String,DBPlace>> {
    @Override
    protected HashMap<String,DBPlace> doInBackground(String... params) {
        MapHttpConnection mHttp;
        JSONArray joRespond;
        String strRespond;
        HashMap<String,DBPlace> dbPlace=new HashMap<>();
        try {
            mHttp = new MapHttpConnection();
            try {
                strRespond = mHttp.readUrl(params[0]);
                joRespond = new JSONArray(strRespond);
                int loop = joRespond.length();
                // places are keyed by "latitude&longitude"
                for (int i = 0; i < loop; i++) {
                    JSONObject jObj = joRespond.getJSONObject(i);
                    String lat = jObj.getString("latitude");
                    String lon = jObj.getString("longitude");
                    // Two places with identical coordinate strings share a key, so the later one
                    // replaces the earlier. For example, both would be stored under "1.5&2.5".
                    dbPlace.put(lat+"&"+lon,Util.parsJo(jObj));
                }
           }
            catch (JSONException e){}

        }
        catch (Exception e) {
            Log.d("Background Task", e.toString());
        }
        return dbPlace;
    }
}
