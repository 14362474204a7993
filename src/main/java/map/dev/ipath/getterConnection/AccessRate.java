/*
 * Fetches a JSON array of ratings from the URL in params[0] and returns them as DBRate objects
 * built by parsJo. A failed read or a bad top-level response yields an empty list. A malformed
 * element ends the loop and returns the ratings parsed so far.
 */
package map.dev.ipath.getterConnection;

import android.os.AsyncTask;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

import map.dev.ipath.constant.Constant;
import map.dev.ipath.model.DBRate;
import map.dev.ipath.util.MapHttpConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccessRate extends AsyncTask<String,Integer, ArrayList<DBRate>> {

    @Override
    protected ArrayList<DBRate> doInBackground(String... params) {
        MapHttpConnection mHttp;
        JSONArray joRespond;
        String strRespond;
        ArrayList<DBRate> dbRate=new ArrayList<>();
        try {
            mHttp = new MapHttpConnection();
            try {
                strRespond = mHttp.readUrl(params[0]);
                joRespond = new JSONArray(strRespond);
                int loop = joRespond.length();
                for (int i = 0; i < loop; i++) {
                    JSONObject jObj = joRespond.getJSONObject(i);
                    dbRate.add(parsJo(jObj));

                }

            }
            catch (JSONException e){}

        }
        catch (Exception e) {
            Log.d("Background Task", e.toString());
        }
        return dbRate;
    }
    /**
     * Sets fields in the order id, c_date, value, user_id, place_id, description. The first
     * missing key stops filling there and leaves the rest at their defaults. user_id is read as a
     * string here, whereas favorites read it as an int.
     */
    private DBRate parsJo(JSONObject jo) {
        DBRate dbRate =new DBRate();
        try {
            dbRate.setId(jo.getInt("id"));
            SimpleDateFormat sdf = new SimpleDateFormat(Constant.DATEFORMAT);
            // c_date is parsed as UTC and stored as epoch milliseconds.
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                dbRate.setC_date(sdf.parse(jo.getString("c_date")).getTime());
            } catch (ParseException e) {}
            dbRate.setValue(jo.getLong("value"));
            dbRate.setUser_id(jo.getString("user_id"));
            dbRate.setPlace_id(jo.getInt("place_id"));
            dbRate.setDescription(jo.getString("description"));
        } catch (JSONException e) {
        }
        return dbRate;
    }
}
