/*
 * Keeps ratings in rates.db and answers lookups per place, per place and user, the ratings still
 * flagged new, and the average value per place. List reads go through getRates, which returns
 * DBRate objects in id order, while the average runs its own aggregate query. Each call opens and
 * closes its own database handle. addRate leaves the object's id unset, so a rating must be read
 * back before updateRate can match it.
 */
package map.dev.ipath.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import map.dev.ipath.model.DBRate;

/**
 * The ratings of places; new_r is 1 while the rating is not yet on the server.
 */
public class DBRatingTable extends SQLiteOpenHelper {

    private static final String TABLE = "rates";

    public DBRatingTable(Context context) {
        super(context, "rates.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // user_id is TEXT here, matching the String user id of DBRate, while value is an INTEGER.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT,"
                + " place_id INTEGER, value INTEGER, description TEXT, c_date INTEGER, new_r INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addRate(DBRate rate) {
        SQLiteDatabase db = getWritableDatabase();
        db.insert(TABLE, null, values(rate));
        db.close();
    }

    public void updateRate(DBRate rate) {
        SQLiteDatabase db = getWritableDatabase();
        // Rewrites every column but id in the row whose id the object carries; an unset id of 0
        // matches no row, because AUTOINCREMENT ids start at 1.
        db.update(TABLE, values(rate), "id = ?", new String[]{"" + rate.getId()});
        db.close();
    }

    public List<DBRate> getAllRates() {
        return getRates(null);
    }

    public List<DBRate> getRatesByPlaceId(int placeId) {
        return getRates("place_id = ?", "" + placeId);
    }

    /**
     * The user's rating of the place, or null when the user has not rated it.
     */
    public DBRate getRateByPlaceIdAndUserId(int placeId, String userId) {
        // Both ids are bound as strings, so a null userId becomes the text "null" through the
        // concatenation. When several rows match, the one with the lowest id is returned.
        List<DBRate> rates = getRates("place_id = ? AND user_id = ?", "" + placeId, "" + userId);
        return rates.isEmpty() ? null : rates.get(0);
    }

    public List<DBRate> getAllRatesNew() {
        return getRates("new_r = 1");
    }

    /**
     * The average value of the place's ratings, 0 when it has none.
     */
    public float getAVGRatesByPlaceId(int placeId) {
        SQLiteDatabase db = getReadableDatabase();
        // AVG computes in floating point, so values 4 and 1 give 2.5 rather than 2. The aggregate
        // yields one row even when the place has no ratings; the 0 fallback covers a cursor with
        // no row.
        Cursor c = db.rawQuery("SELECT AVG(value) FROM " + TABLE + " WHERE place_id = ?", new String[]{"" + placeId});
        float avg = c.moveToFirst() ? c.getFloat(0) : 0;
        c.close();
        db.close();
        return avg;
    }

    private List<DBRate> getRates(String selection, String... args) {
        List<DBRate> rates = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.query(TABLE, null, selection, args, null, null, "id");
        while (c.moveToNext()) {
            DBRate rate = new DBRate();
            rate.setId(c.getInt(c.getColumnIndexOrThrow("id")));
            rate.setUser_id(c.getString(c.getColumnIndexOrThrow("user_id")));
            rate.setPlace_id(c.getInt(c.getColumnIndexOrThrow("place_id")));
            rate.setValue(c.getLong(c.getColumnIndexOrThrow("value")));
            rate.setDescription(c.getString(c.getColumnIndexOrThrow("description")));
            rate.setC_date(c.getLong(c.getColumnIndexOrThrow("c_date")));
            rate.setNew_r(c.getInt(c.getColumnIndexOrThrow("new_r")));
            rates.add(rate);
        }
        c.close();
        db.close();
        return rates;
    }

    private static ContentValues values(DBRate rate) {
        ContentValues values = new ContentValues();
        values.put("user_id", rate.getUser_id());
        values.put("place_id", rate.getPlace_id());
        values.put("value", rate.getValue());
        values.put("description", rate.getDescription());
        values.put("c_date", rate.getC_date());
        values.put("new_r", rate.getNew_r());
        return values;
    }
}
