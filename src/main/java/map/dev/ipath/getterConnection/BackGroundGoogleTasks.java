package map.dev.ipath.getterConnection;

import android.app.Activity;
import android.content.Context;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import java.util.concurrent.ExecutionException;

public class BackGroundGoogleTasks {

    static Location location;

    public static int syncGooglePlaces(LatLng location, Context context, Activity activity){
        int i=0;
        if(location!=null) {
            try{
                new AccessGooglePlaces(context, activity).execute(
                        "https://maps.googleapis.com/maps/api/place/search/json?rankby=distance&types=church|mosque|synagogue|parking|library&sensor=false&key=YOUR_API_KEY&" +
                                "location="+location.latitude+","+location.longitude+"").get();
                new AccessGooglePlaces(context, activity).execute(
                        "https://maps.googleapis.com/maps/api/place/search/json?radius=500000&types=church|mosque|synagogue|parking|library&sensor=false&key=YOUR_API_KEY&" +
                                "location="+location.latitude+","+location.longitude+"").get();

           }
           catch (InterruptedException | ExecutionException e){;}
        }
        return i;
    }

}
