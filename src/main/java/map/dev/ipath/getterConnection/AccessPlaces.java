package map.dev.ipath.getterConnection;

import android.os.AsyncTask;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;

import map.dev.ipath.model.DBPlace;
import map.dev.ipath.util.MapHttpConnection;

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
                strRespond = mHttp.readUr(params[0]);
                joRespond = new JSONArray(strRespond);
                int loop = joRespond.length();
                // places are keyed by "latitude&longitude"
                for (int i = 0; i < loop; i++) {
                    JSONObject jObj = joRespond.getJSONObject(i);
                    String lat = jObj.getString("latitude");
                    String lon = jObj.getString("longitude");
                    dbPlace.put(lat+"&"+lon,parsJo(jObj));
                }
           }
            catch (JSONException e){}

        }
        catch (Exception e) {
            Log.d("Background Task", e.toString());
        }
        return dbPlace;
    }
    private DBPlace parsJo(JSONObject jo) {
        DBPlace dbPlace=new DBPlace();
        try {
            dbPlace.setId(jo.getInt("id"));
            dbPlace.setPlace_name(jo.getString("place_name"));
            dbPlace.setPlace_latitude(jo.getString("latitude"));
            dbPlace.setPlace_longitude(jo.getString("longitude"));
            dbPlace.setPhone(jo.getString("phone"));
            dbPlace.setAddress(jo.getString("address"));
            dbPlace.setEmail(jo.getString("email"));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            try {
                dbPlace.setPlace_create_date(sdf.parse(jo.getString("c_date")).getTime());
                dbPlace.setPlace_update_date(sdf.parse(jo.getString("u_date")).getTime());
            } catch (ParseException e) {
            }
            dbPlace.setPlace_user(jo.getInt("user_id"));
            dbPlace.setCategory_id(jo.getInt("category_id"));
            dbPlace.setDeleted(jo.getInt("deleted"));
            dbPlace.setWifi(jo.getInt("wifi"));
            dbPlace.setGym(jo.getInt("gym"));
            dbPlace.setV_machine(jo.getInt("v-machine"));
            dbPlace.setWeb(jo.getString("web"));
            dbPlace.setExtra(jo.getString("extra"));
        } catch (JSONException e) {
        }
        return dbPlace;
    }
}
