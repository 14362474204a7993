/*
 * Downloads a JSON array of categories from the URL given as the first execute argument, turns
 * each element into a DBCategory and adds it through DBCategoryTable, all on the background
 * thread. Nothing is returned. A JSON error ends the loop at that element and keeps the categories
 * already added, while any other exception is only logged.
 */
package map.dev.ipath.getterConnection;

import android.os.AsyncTask;
import android.util.Log;

import map.dev.ipath.MapboxApplication;
import map.dev.ipath.database.DBCategoryTable;
import map.dev.ipath.model.DBCategory;
import map.dev.ipath.util.MapHttpConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccessCategories extends AsyncTask<String,Void, Void>
{
    @Override
    protected Void doInBackground(String... params) {
        MapHttpConnection mHttp;
        JSONArray joRespond;
        String strRespond;
        try {
            mHttp = new MapHttpConnection();
            try {
                strRespond = mHttp.readUrl(params[0]);
                joRespond = new JSONArray(strRespond);
                // An empty array runs the loop zero times and adds nothing.
                int loop = joRespond.length();
                DBCategoryTable dbCategoryTable = new DBCategoryTable(MapboxApplication.getContext());
                for (int i = 0; i < loop; i++) {
                    JSONObject jObj = joRespond.getJSONObject(i);
                    DBCategory dbCategory = new DBCategory();
                    dbCategory.setCategory_name(jObj.getString("category_name"));
                    dbCategory.setDescription(jObj.getString("description"));
                    // deleted is read as an int, so a missing or non-numeric value throws
                    // JSONException and ends the whole import at this element.
                    dbCategory.setDeleted(jObj.getInt("deleted"));
                    dbCategoryTable.addCategory(dbCategory);
                }
            }catch (JSONException e){
                return null;
            }
        }
        catch (Exception e) {
            Log.d("Background Task", e.toString());
        }
        return null;
    }
}
