/*
 * Runs AccessGooglePlaces twice for one location, once with each of two configured search URLs,
 * one after the other.
 */
package map.dev.ipath.getterConnection;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

import java.util.concurrent.ExecutionException;

import map.dev.ipath.constant.Constant;

public class BackGroundGoogleTasks {

    public static int syncGooglePlaces(LatLng location, Context context, Activity activity){
        // A null location does nothing and still returns 0.
        if(location!=null) {
            try{
                // get() blocks the caller until doInBackground returns, but the place callbacks it
                // queued may complete later.
                new AccessGooglePlaces(context, activity).execute(
                        Constant.GOOGLEPLACESURL + "&location="+location.latitude+","+location.longitude).get();
                new AccessGooglePlaces(context, activity).execute(
                        Constant.GOOGLEPLACESURLR + "&location="+location.latitude+","+location.longitude).get();

           }
           catch (InterruptedException | ExecutionException e){}
        }
        return 0;
    }

}
