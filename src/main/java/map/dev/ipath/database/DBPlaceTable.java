/*
 * Keeps places in places.db and tracks which of them the server knows through public_id. Every
 * read runs through getPlaces, which rebuilds DBPlace objects in id order; single lookups take the
 * first match or null. addPlace stores the new row id on the object. Of the two updatePlace forms,
 * one rewrites every column from the object and the other sets only public_id once the server has
 * given one. Each call opens and closes its own database handle.
 */
package map.dev.ipath.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import map.dev.ipath.model.DBPlace;

/**
 * The local places; public_id is the server's id, 0 while the place is not yet on the server.
 */
public class DBPlaceTable extends SQLiteOpenHelper {

    private static final String TABLE = "places";

    public DBPlaceTable(Context context) {
        super(context, "places.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Coordinates are kept as TEXT, and the dates and flag columns as INTEGER.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, public_id INTEGER,"
                + " place_name TEXT, place_latitude TEXT, place_longitude TEXT, phone TEXT, address TEXT,"
                + " email TEXT, country TEXT, place_create_date INTEGER, place_update_date INTEGER,"
                + " place_user INTEGER, category_id INTEGER, web TEXT, deleted INTEGER, wifi INTEGER,"
                + " gym INTEGER, v_machine INTEGER, extra TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Inserts the place and sets the id that SQLite gave the new row on it.
     */
    public void addPlace(DBPlace place) {
        SQLiteDatabase db = getWritableDatabase();
        // insert returns the new row id as a long, or -1 when the insert fails, so the place then
        // gets id -1; the cast to int holds for ids up to Integer.MAX_VALUE.
        place.setId((int) db.insert(TABLE, null, values(place)));
        db.close();
    }

    public DBPlace getPlace(int id) {
        return first(getPlaces("id = ?", "" + id));
    }

    public DBPlace getPlaceByPlaceName(String placeName) {
        // Names are not unique; with duplicates the lowest-id row wins, and a missing name gives
        // null.
        return first(getPlaces("place_name = ?", placeName));
    }

    public DBPlace getPlaceByPlacePublicId(int publicId) {
        // The server's id is matched here, not the local one; for example, public id 7 finds the
        // row that was inserted after setPublic_id(7).
        return first(getPlaces("public_id = ?", "" + publicId));
    }

    public List<DBPlace> getAllPlaces() {
        // A null selection with no arguments returns every row.
        return getPlaces(null);
    }

    /**
     * The places that are not yet on the server.
     */
    public List<DBPlace> getAllPlacesWithoutID() {
        // Matches the literal 0, which values writes for any place whose public id on the object
        // is still 0.
        return getPlaces("public_id = 0");
    }

    public void updatePlace(DBPlace place) {
        // Writes every column from the object, public_id included, to the row with the object's
        // id.
        update(values(place), place.getId());
    }

    public void updatePlace(DBPlace place, int publicId) {
        // Only public_id is written, leaving the rest of the row as stored; the caller passes the
        // id the server gave the place.
        ContentValues values = new ContentValues();
        values.put("public_id", publicId);
        update(values, place.getId());
    }

    private void update(ContentValues values, int id) {
        SQLiteDatabase db = getWritableDatabase();
        db.update(TABLE, values, "id = ?", new String[]{"" + id});
        db.close();
    }

    /**
     * An empty list gives null; otherwise the first element is returned, which has the lowest id
     * because getPlaces orders by id.
     */
    private static DBPlace first(List<DBPlace> places) {
        return places.isEmpty() ? null : places.get(0);
    }

    private List<DBPlace> getPlaces(String selection, String... args) {
        List<DBPlace> places = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.query(TABLE, null, selection, args, null, null, "id");
        while (c.moveToNext()) {
            // The constructor takes the row id and fifteen columns; public_id, country and extra
            // are not among its parameters, so they are set afterwards.
            DBPlace place = new DBPlace(c.getInt(c.getColumnIndexOrThrow("id")), c.getString(c.getColumnIndexOrThrow("place_name")),
                    c.getString(c.getColumnIndexOrThrow("place_latitude")), c.getString(c.getColumnIndexOrThrow("place_longitude")),
                    c.getString(c.getColumnIndexOrThrow("phone")), c.getString(c.getColumnIndexOrThrow("address")),
                    c.getString(c.getColumnIndexOrThrow("email")), c.getLong(c.getColumnIndexOrThrow("place_create_date")),
                    c.getLong(c.getColumnIndexOrThrow("place_update_date")), c.getInt(c.getColumnIndexOrThrow("place_user")),
                    c.getInt(c.getColumnIndexOrThrow("category_id")), c.getString(c.getColumnIndexOrThrow("web")),
                    c.getInt(c.getColumnIndexOrThrow("deleted")), c.getInt(c.getColumnIndexOrThrow("wifi")),
                    c.getInt(c.getColumnIndexOrThrow("gym")), c.getInt(c.getColumnIndexOrThrow("v_machine")));
            place.setPublic_id(c.getInt(c.getColumnIndexOrThrow("public_id")));
            place.setCountry(c.getString(c.getColumnIndexOrThrow("country")));
            place.setExtra(c.getString(c.getColumnIndexOrThrow("extra")));
            places.add(place);
        }
        c.close();
        db.close();
        return places;
    }

    /**
     * Maps every column except id, so the same values serve both insert, where SQLite picks the
     * id, and full update.
     */
    private static ContentValues values(DBPlace place) {
        ContentValues values = new ContentValues();
        values.put("public_id", place.getPublic_id());
        values.put("place_name", place.getPlace_name());
        values.put("place_latitude", place.getPlace_latitude());
        values.put("place_longitude", place.getPlace_longitude());
        values.put("phone", place.getPhone());
        values.put("address", place.getAddress());
        values.put("email", place.getEmail());
        values.put("country", place.getCountry());
        values.put("place_create_date", place.getPlace_create_date());
        values.put("place_update_date", place.getPlace_update_date());
        values.put("place_user", place.getPlace_user());
        values.put("category_id", place.getCategory_id());
        values.put("web", place.getWeb());
        values.put("deleted", place.getDeleted());
        values.put("wifi", place.getWifi());
        values.put("gym", place.getGym());
        values.put("v_machine", place.getV_machine());
        values.put("extra", place.getExtra());
        return values;
    }
}
