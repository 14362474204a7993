/*
 * Static helpers. One maps Google place types to this app's category ids by their position in the
 * search list; the other turns a server place JSON object into a DBPlace.
 */
package map.dev.ipath.util;

import com.google.android.gms.location.places.Place;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

import map.dev.ipath.constant.Constant;
import map.dev.ipath.model.DBPlace;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {

    /**
     * The place types that the Google places search asks for, in the order of its URL; a type's
     * category id is its position here plus one.
     */
    private static final int[] GOOGLE_PLACE_TYPES = {Place.TYPE_CHURCH, Place.TYPE_MOSQUE,
            Place.TYPE_SYNAGOGUE, Place.TYPE_PARKING, Place.TYPE_LIBRARY};

    /**
     * The category id of the first searched type that placeTypes holds, or -1 when it holds none.
     */
    public static int getGooglePlaceType(List<Integer> placeTypes) {
        // The array's order decides, not the list's: with both library and church present, church
        // at index 0 wins and gives 1.
        for (int i = 0; i < GOOGLE_PLACE_TYPES.length; i++) {
            if (placeTypes.contains(GOOGLE_PLACE_TYPES[i])) {
                return i + 1;
            }
        }
        return -1;
    }

    /**
     * Reads the keys in order. A missing or mistyped key throws JSONException, which is swallowed,
     * so every field after it keeps its default and a partly filled place is returned.
     */
    public static DBPlace parsJo(JSONObject jo) {
        DBPlace dbPlace=new DBPlace();
        try {
            // The JSON id fills id, not public_id. Several JSON keys differ from the column names,
            // such as latitude, user_id and v-machine.
            dbPlace.setId(jo.getInt("id"));
            dbPlace.setPlace_name(jo.getString("place_name"));
            dbPlace.setPlace_latitude(jo.getString("latitude"));
            dbPlace.setPlace_longitude(jo.getString("longitude"));
            dbPlace.setPhone(jo.getString("phone"));
            dbPlace.setAddress(jo.getString("address"));
            dbPlace.setEmail(jo.getString("email"));
            SimpleDateFormat sdf = new SimpleDateFormat(Constant.DATEFORMAT);
            // The date strings are read as UTC and stored as epoch milliseconds. A ParseException
            // on c_date skips u_date as well, so both keep their defaults.
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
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
