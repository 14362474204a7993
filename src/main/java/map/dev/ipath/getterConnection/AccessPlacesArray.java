/*
 * Downloads the place list, mirrors it into the local place table and returns the downloaded
 * places, showing a non-cancelable progress dialog meanwhile. Each server place is inserted or
 * updated by matching its server id against a local public_id. Local places returned by
 * getAllPlacesWithoutID are then linked to the public_id of a downloaded place with the same
 * coordinates. The public id of the last downloaded place is saved under "last" in
 * SplashActivity's preferences, and onPostExecute dismisses the dialog.
 */
package map.dev.ipath.getterConnection;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import map.dev.ipath.MapboxApplication;
import map.dev.ipath.SplashActivity;
import map.dev.ipath.database.DBPlaceTable;
import map.dev.ipath.model.DBPlace;
import map.dev.ipath.util.MapHttpConnection;
import map.dev.ipath.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccessPlacesArray extends AsyncTask<String,Integer, ArrayList<DBPlace>> {
    /**
     * May be null, in which case no dialog is created.
     */
    Activity activity;
    public AccessPlacesArray(Activity activity){this.activity=activity;}
    private ProgressDialog progressDialog;

    @Override
    protected void onPreExecute() {

        super.onPreExecute();
        if(activity!=null)
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // progressDialog is assigned inside this runnable, which is why onPostExecute
                // checks it for null.
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage("Loading Places ...");
                progressDialog.setCancelable(false);
                if(progressDialog!=null)
                    progressDialog.show();
            }
        });
    }

    @Override
    protected ArrayList<DBPlace> doInBackground(String... params) {
        Log.e("placeLoader", "AccessPlacesArray size");
        MapHttpConnection mHttp;
        JSONArray joRespond;
        String strRespond;
        ArrayList<DBPlace> dbPlace=new ArrayList<>();
        try {
            mHttp = new MapHttpConnection();
            try {
                Log.e("placeLoader", "AccessPlacesArray size "+params[0]);
                strRespond = mHttp.readUrl(params[0]);
                joRespond = new JSONArray(strRespond);
                int loop = joRespond.length();
                for (int i = 0; i < loop; i++) {
                    JSONObject jObj = joRespond.getJSONObject(i);
                    // getString throws when latitude or longitude is missing, which ends the loop
                    // at this element.
                    String lat=jObj.getString("latitude");
                    String lon=jObj.getString("longitude");

                    dbPlace.add(Util.parsJo(jObj));
                    Log.e("placeLoader",  jObj.getInt("id")+"   "+jObj.getString("place_name"));
                }
               DBPlaceTable dbPlaceTable = new DBPlaceTable(MapboxApplication.getContext());
                // online places keyed by "latitude&longitude"
                HashMap<String, DBPlace> hashMap = new HashMap<>();
                for (int i=0;i<dbPlace.size();i++) {
                    DBPlace dbPlace1 = dbPlace.get(i);
                    hashMap.put(dbPlace1.getPlace_latitude() + "&" + dbPlace1.getPlace_longitude(), dbPlace1);
                    // After parsing, getId holds the server id, which is looked up as a local
                    // public_id.
                    DBPlace dbPlaceLocal =dbPlaceTable.getPlaceByPlacePublicId(dbPlace1.getId());
                            if (dbPlaceLocal == null) {
                               // For a new place, the server id is kept as public_id on the
                               // inserted row.
                               dbPlace1.setPublic_id(dbPlace1.getId());
                                dbPlaceTable.addPlace(dbPlace1);

                            }
                    else {

                                // For a known place, the server id moves to public_id and the
                                // local row id replaces id, so updatePlace targets the existing
                                // row. For example, server id 42 stored as local row 7 becomes
                                // public_id 42 with id 7.
                                dbPlace1.setPublic_id(dbPlace1.getId());
                                dbPlace1.setId(dbPlaceLocal.getId());
                               dbPlaceTable.updatePlace(dbPlace1);
                    }
                }
                List<DBPlace> dbPlaceList=  dbPlaceTable.getAllPlacesWithoutID();
                for (int i=0;i<dbPlaceList.size();i++) {
                    DBPlace dbPlaceIn = dbPlaceList.get(i);
                    if(hashMap!=null){
                        // A local place whose coordinates equal a downloaded place's receives that
                        // place's public_id.
                        DBPlace dbPlaceOnline=hashMap.get(dbPlaceIn.getPlace_latitude() + "&" + dbPlaceIn.getPlace_longitude());
                        if( dbPlaceOnline!=null)
                    dbPlaceTable.updatePlace(dbPlaceIn,dbPlaceOnline.getPublic_id());
                    }
                }

            }
            catch (JSONException e){}

        }
        catch (Exception e) {
            Log.d("Background Task", e.toString());
        }
        // Runs even after an exception if anything was parsed, and reads public_id from the last
        // place in download order. An empty download leaves the stored value unchanged.
        if(dbPlace!=null && !dbPlace.isEmpty()){
            SplashActivity.editor.putInt("last", dbPlace.get(dbPlace.size()-1).getPublic_id());
            SplashActivity.editor.commit();
        }

        return dbPlace;
    }

    @Override
    protected void onPostExecute(ArrayList<DBPlace> places) {
        super.onPostExecute(places);
        // Covers the case where no dialog was created.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Log.e("placeLoaderPrefs", "SplashActivity.prefs.getInt after "+ SplashActivity.prefs.getInt("last", 0));
    }

}
