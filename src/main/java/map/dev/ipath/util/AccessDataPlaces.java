/*
 * Background task that fetches a JSON array of places from the URL in its first parameter and
 * turns each object into a DBPlace. The list it builds is the task's result. Objects that fail any
 * lookup or date parse are left out.
 */
package map.dev.ipath.util;

import android.os.AsyncTask;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import map.dev.ipath.constant.Constant;
import map.dev.ipath.model.DBPlace;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccessDataPlaces extends AsyncTask<String,String,ArrayList<DBPlace>>{

    @Override
    protected ArrayList<DBPlace> doInBackground(String... strings) {
        ArrayList<DBPlace> dbPlaceArrayList = new ArrayList<DBPlace>();

        JSONParser jParser = new JSONParser();
        // Only strings[0] is read; any further parameters are ignored.
        JSONArray json = jParser.getJSONFromUrl(strings[0]);
        Log.e("DEVTAG",  json+"");

        for(int i=0;i<json.length();i++) {
            // The try covers one element, so a missing key making getString or getInt throw, or a
            // bad date, drops that place while the loop moves on.
            try {
                JSONObject jsonObject = json.getJSONObject(i);
                DBPlace dbPlace = new DBPlace();

                dbPlace.setPlace_name(jsonObject.getString("place_name"));
                dbPlace.setPlace_latitude(jsonObject.getString("latitude"));
                dbPlace.setPlace_longitude(jsonObject.getString("longitude"));
                dbPlace.setPhone(jsonObject.getString("phone"));
                dbPlace.setAddress(jsonObject.getString("address"));
                dbPlace.setEmail(jsonObject.getString("email"));


                // c_date and u_date are parsed with Constant.DATEFORMATT in the default time zone
                // and stored as epoch milliseconds.
                SimpleDateFormat formatter = new SimpleDateFormat(Constant.DATEFORMATT);

                dbPlace.setPlace_create_date(formatter.parse(jsonObject.getString("c_date")).getTime());
                dbPlace.setPlace_update_date(formatter.parse(jsonObject.getString("u_date")).getTime());

                dbPlace.setPlace_user(jsonObject.getInt("user_id"));
                dbPlace.setCategory_id(jsonObject.getInt("category_id"));
                dbPlace.setDeleted(jsonObject.getInt("deleted"));
                dbPlace.setWifi(jsonObject.getInt("wifi"));
                dbPlace.setWeb(jsonObject.getString("web"));
                dbPlace.setGym(jsonObject.getInt("gym"));
                // The key for this flag is "v-machine", with a hyphen, unlike the field name.
                dbPlace.setV_machine(jsonObject.getInt("v-machine"));
                // The remote "id" goes to public_id; the local id stays 0, and country is not
                // read.
                dbPlace.setPublic_id(jsonObject.getInt("id"));

                dbPlaceArrayList.add(dbPlace);
            }catch (Exception e){

            }

        }

        return dbPlaceArrayList;
    }
}
