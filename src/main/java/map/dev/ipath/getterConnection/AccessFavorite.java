/*
 * Fetches a JSON array of favorites from the URL in params[0] and returns them as DBFavorite
 * objects built by parsJo. The list is created before the request, so a failed read or a bad
 * top-level response yields an empty list, never null. A malformed element ends the loop and
 * returns the favorites parsed so far.
 */
package map.dev.ipath.getterConnection;

import android.os.AsyncTask;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

import map.dev.ipath.constant.Constant;
import map.dev.ipath.model.DBFavorite;
import map.dev.ipath.util.MapHttpConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccessFavorite extends AsyncTask<String,Integer, ArrayList<DBFavorite>> {
    @Override
    protected ArrayList<DBFavorite> doInBackground(String... params) {
        MapHttpConnection mHttp;
        JSONArray joRespond;
        String strRespond;
        ArrayList<DBFavorite> dbFavorites=new ArrayList<>();
        try {
            mHttp = new MapHttpConnection();
            try {
                strRespond = mHttp.readUrl(params[0]);
                joRespond = new JSONArray(strRespond);
                int loop = joRespond.length();
                for (int i = 0; i < loop; i++) {
                    JSONObject jObj = joRespond.getJSONObject(i);
                    dbFavorites.add(parsJo(jObj));
                }
            }
            catch (JSONException e){}

        }
        catch (Exception e) {
            Log.d("Background Task", e.toString());
        }
        return dbFavorites;
    }
    /**
     * Sets fields in the order id, c_date, user_id, place_id. A missing key stops at that point
     * and leaves the later fields at their defaults, while an unparseable c_date leaves only the
     * date unset.
     */
    private DBFavorite parsJo(JSONObject jo) {
        DBFavorite fav=new DBFavorite();
        try {
            fav.setId(jo.getInt("id"));
            SimpleDateFormat sdf = new SimpleDateFormat(Constant.DATEFORMAT);
            // c_date is read as UTC and stored as epoch milliseconds.
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                fav.setC_date(sdf.parse(jo.getString("c_date")).getTime());
            } catch (ParseException e) {}
            fav.setUser_id(jo.getInt("user_id"));
            fav.setPlace_id(jo.getInt("place_id"));
        } catch (JSONException e) {
        }
        return fav;
    }
}
