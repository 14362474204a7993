/*
 * Keeps the user's favourite places in favorites.db and serves lookups by row id or by place id,
 * the list of favourites still flagged new, and rewrites of one row. Every read goes through
 * getFavorites, which builds DBFavorite objects in id order; single lookups take the first of that
 * list or null. Writes use values, which maps every column but id, so an update replaces all of a
 * row's stored fields. Each call opens and closes its own database handle.
 */
package map.dev.ipath.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import map.dev.ipath.model.DBFavorite;

/**
 * The user's favourite places; new_f is 1 while the favourite is not yet on the server.
 */
public class DBFavoriteTable extends SQLiteOpenHelper {

    private static final String TABLE = "favorites";

    public DBFavoriteTable(Context context) {
        super(context, "favorites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER,"
                + " place_id INTEGER, c_date INTEGER, new_f INTEGER, deleted INTEGER, country TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The object's id is left unset, so a favourite must be read back before updateFavorite can
     * match its row.
     */
    public void addFavorite(DBFavorite favorite) {
        SQLiteDatabase db = getWritableDatabase();
        db.insert(TABLE, null, values(favorite));
        db.close();
    }

    public DBFavorite getFavorite(int id) {
        // The id is bound as a string argument; a missing row gives null.
        return first(getFavorites("id = ?", "" + id));
    }

    /**
     * If several rows share the place id, the one with the lowest id is returned.
     */
    public DBFavorite getFavoriteByPlaceId(int placeId) {
        return first(getFavorites("place_id = ?", "" + placeId));
    }

    /**
     * The selection has no placeholder, so no arguments are passed.
     */
    public List<DBFavorite> getAllFavoritesNew() {
        return getFavorites("new_f = 1");
    }

    public void updateFavorite(DBFavorite favorite) {
        SQLiteDatabase db = getWritableDatabase();
        // The row is matched by favorite.getId(); if no row has that id, nothing changes and no
        // error is raised.
        db.update(TABLE, values(favorite), "id = ?", new String[]{"" + favorite.getId()});
        db.close();
    }

    private static DBFavorite first(List<DBFavorite> favorites) {
        return favorites.isEmpty() ? null : favorites.get(0);
    }

    private List<DBFavorite> getFavorites(String selection, String... args) {
        List<DBFavorite> favorites = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.query(TABLE, null, selection, args, null, null, "id");
        while (c.moveToNext()) {
            // The constructor takes user, place, date, new flag, deleted flag and country in that
            // order; the row id is set afterwards.
            DBFavorite favorite = new DBFavorite(c.getInt(c.getColumnIndexOrThrow("user_id")), c.getInt(c.getColumnIndexOrThrow("place_id")),
                    c.getLong(c.getColumnIndexOrThrow("c_date")), c.getInt(c.getColumnIndexOrThrow("new_f")),
                    c.getInt(c.getColumnIndexOrThrow("deleted")), c.getString(c.getColumnIndexOrThrow("country")));
            favorite.setId(c.getInt(c.getColumnIndexOrThrow("id")));
            favorites.add(favorite);
        }
        c.close();
        db.close();
        return favorites;
    }

    private static ContentValues values(DBFavorite favorite) {
        ContentValues values = new ContentValues();
        values.put("user_id", favorite.getUser_id());
        values.put("place_id", favorite.getPlace_id());
        values.put("c_date", favorite.getC_date());
        values.put("new_f", favorite.getNew_f());
        values.put("deleted", favorite.getDelete());
        values.put("country", favorite.getCountry());
        return values;
    }
}
