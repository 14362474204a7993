package map.dev.ipath.getterConnection;

import android.os.AsyncTask;
import android.util.Log;

import map.dev.ipath.util.MapHttpConnection;

import org.json.JSONArray;
import org.json.JSONException;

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
                strRespond = mHttp.readUr(params[0]);
                joRespond = new JSONArray(strRespond);
                int loop = joRespond.length();
                for (int i = 0; i < loop; i++) {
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
