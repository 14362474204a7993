/*
 * Pulls a user's favorites and ratings from the server into the local tables, and pushes local
 * places, favorites and rates that are not yet synced. Downloads run through AccessFavorite and
 * AccessRate and block on get(). Before anything is stored, server place ids are mapped to local
 * rows through getPlaceByPlacePublicId, so downloaded items attach only to places already present
 * locally. syncUserNew goes the other way, translating local place ids into public ids before
 * uploading.
 */
package map.dev.ipath.getterConnection;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import map.dev.ipath.database.DBFavoriteTable;
import map.dev.ipath.database.DBPlaceTable;
import map.dev.ipath.database.DBRatingTable;
import map.dev.ipath.model.DBFavorite;
import map.dev.ipath.model.DBPlace;
import map.dev.ipath.model.DBRate;
import map.dev.ipath.util.SyncTask;

public class BackGroundTasks {

    public static void syncNew(Context context,int user) {
        DBPlaceTable dbPlaceTable = new DBPlaceTable(context);
        DBFavoriteTable dbFavoriteTable = new DBFavoriteTable(context);
        DBRatingTable dbRatingTable = new DBRatingTable(context);
        try {
            ArrayList<DBFavorite> favorites = new AccessFavorite().
                    execute("https://places-api.example/api/api/web/v1/favorites?user_id="+user).get();
            ArrayList<DBRate> rates = new AccessRate().
                    execute("https://places-api.example/api/api/web/v1/rates?user_id="+user).get();
            List<DBPlace> dbPlaces=dbPlaceTable.getAllPlacesWithoutID();
            for (int i = 0; i < favorites.size(); i++) {
                DBFavorite dbFavorite = favorites.get(i);
                DBPlace dbPlace=dbPlaceTable.getPlaceByPlacePublicId(dbFavorite.getPlace_id());
                // Favorites for places not stored locally are skipped.
                if (dbPlace!=null) {
                    // Keeps at most one favorite per local place.
                    if(dbFavoriteTable.getFavoriteByPlaceId(dbPlace.getId())==null){
                        // Rewrites place_id from the server id to the local row id before
                        // inserting. For example, server place 42 stored as local row 7 gives a
                        // favorite with place_id 7.
                        dbFavorite.setPlace_id(dbPlace.getId());
                        dbFavoriteTable.addFavorite(dbFavorite);}

                }

            }
            for (int i = 0; i < rates.size(); i++) {
                DBRate dbRate = rates.get(i);
                DBPlace dbPlace=dbPlaceTable.getPlaceByPlacePublicId(dbRate.getPlace_id());
                if (dbPlace!=null) {
                    // Ratings are skipped when a rate already exists for that local place and user
                    // pair. The place id is then rewritten to the local row id.
                    if(dbRatingTable.getRateByPlaceIdAndUserId(dbPlace.getId(), dbRate.getUser_id())==null) {
                        dbRate.setPlace_id(dbPlace.getId());
                        dbRatingTable.addRate(dbRate);
                    }
                }
            }
        } catch (InterruptedException | ExecutionException e) {
        }

    }
    /**
     * Same favorite import as in syncNew, without the ratings.
     */
    public static void syncNewFav(Context context,int user ) {
        DBPlaceTable dbPlaceTable = new DBPlaceTable(context);
        DBFavoriteTable dbFavoriteTable = new DBFavoriteTable(context);
        try {
            ArrayList<DBFavorite> favorites = new AccessFavorite().
                    execute("https://places-api.example/api/api/web/v1/favorites?user_id="+user).get();
            for (int i = 0; i < favorites.size(); i++) {
                DBFavorite dbFavorite = favorites.get(i);
                DBPlace dbPlace=dbPlaceTable.getPlaceByPlacePublicId(dbFavorite.getPlace_id());
                if (dbPlace!=null) {
                    if(dbFavoriteTable.getFavoriteByPlaceId(dbPlace.getId())==null){
                        dbFavorite.setPlace_id(dbPlace.getId());
                    dbFavoriteTable.addFavorite(dbFavorite);}

                }

            }
        } catch (InterruptedException | ExecutionException e) {
        }

    }
    /**
     * id is sent as the place_id query parameter, and 0 skips the download entirely.
     */
    public static void syncNewRate(Context context,int id) {
        DBPlaceTable dbPlaceTable = new DBPlaceTable(context);
        DBRatingTable dbRatingTable = new DBRatingTable(context);
        try {if(id!=0) {
            ArrayList<DBRate> rates = new AccessRate().
                    execute("https://places-api.example/api/api/web/v1/rates?place_id="+id).get();
            for (int i = 0; i < rates.size(); i++) {
                DBRate dbRate = rates.get(i);
                DBPlace dbPlace=dbPlaceTable.getPlaceByPlacePublicId(dbRate.getPlace_id());
                if (dbPlace!=null) {
                    if(dbRatingTable.getRateByPlaceIdAndUserId(dbPlace.getId(), dbRate.getUser_id())==null) {
                        dbRate.setPlace_id(dbPlace.getId());
                        dbRatingTable.addRate(dbRate);
                    }
                }
            }
        }
        } catch (InterruptedException | ExecutionException e) {
        }

    }

    /**
     * Places are uploaded first; favorites and rates then read each place's public_id from the
     * local table.
     */
    public static void syncUserNew(Activity activity,int user,String userName){
        DBPlaceTable dbPlaceTable = new DBPlaceTable(activity.getApplicationContext());
        DBFavoriteTable dbFavoriteTable = new DBFavoriteTable(activity.getApplicationContext());
        DBRatingTable dbRatingTable = new DBRatingTable(activity.getApplicationContext());
        SyncTask syncTask=new SyncTask(activity);

        List<DBPlace> notSyncPlace = dbPlaceTable.getAllPlacesWithoutID();
        List<DBFavorite> notSyncFav = dbFavoriteTable.getAllFavoritesNew();
        List<DBRate> notSyncRate = dbRatingTable.getAllRatesNew();

        for (int i = 0; i < notSyncPlace.size(); i++)
            syncTask.uploadPlace(notSyncPlace.get(i),user);
        for (int i = 0; i < notSyncFav.size(); i++){
            DBFavorite dbFavorite = notSyncFav.get(i);
            // Favorites hold a local place id, which is translated here into the server id the
            // upload needs.
            DBPlace placesFavorite = dbPlaceTable.getPlace(dbFavorite.getPlace_id());
            int placeID = placesFavorite.getPublic_id();
            // a favorite or rate whose place has no server id yet is sent by a later sync
            if (placeID != 0)
                syncTask.uploadFavorite(notSyncFav.get(i),user,placeID);}
        for (int i = 0; i < notSyncRate.size(); i++){
            DBRate dbRate = notSyncRate.get(i);
            // Same translation as for favorites: the local place id becomes its public_id, and a
            // zero skips the upload.
            int placeID = dbPlaceTable.getPlace(dbRate.getPlace_id()).getPublic_id();
            if (placeID != 0)
                syncTask.uploadRate(dbRate,user+"",placeID);}

    }
}
