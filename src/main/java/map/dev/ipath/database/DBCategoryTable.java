/*
 * Stores place categories in their own SQLite file, categories.db at schema version 1, behind an
 * open helper. addCategory writes one row and getAllCategories reads every row back in id order.
 * Each call opens the database and closes it before returning, so no connection is held between
 * calls.
 */
package map.dev.ipath.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import map.dev.ipath.model.DBCategory;

/**
 * The place categories fetched from the server.
 */
public class DBCategoryTable extends SQLiteOpenHelper {

    private static final String TABLE = "categories";

    public DBCategoryTable(Context context) {
        super(context, "categories.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is AUTOINCREMENT, so SQLite assigns it on insert and never reuses the id of a removed
        // row; the deleted flag is kept as an INTEGER.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, category_name TEXT,"
                + " description TEXT, deleted INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The category's own id is not written, so the row gets a fresh id, and that id is not copied
     * back onto the object.
     */
    public void addCategory(DBCategory category) {
        ContentValues values = new ContentValues();
        values.put("category_name", category.getCategory_name());
        values.put("description", category.getDescription());
        values.put("deleted", category.getDeleted());
        SQLiteDatabase db = getWritableDatabase();
        db.insert(TABLE, null, values);
        db.close();
    }

    public List<DBCategory> getAllCategories() {
        List<DBCategory> categories = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // A null column list and selection read every column of every row, and ordering by id
        // keeps insertion order. An empty table yields an empty list, never null.
        Cursor c = db.query(TABLE, null, null, null, null, null, "id");
        while (c.moveToNext()) {
            DBCategory category = new DBCategory();
            category.setId(c.getInt(c.getColumnIndexOrThrow("id")));
            category.setCategory_name(c.getString(c.getColumnIndexOrThrow("category_name")));
            category.setDescription(c.getString(c.getColumnIndexOrThrow("description")));
            category.setDeleted(c.getInt(c.getColumnIndexOrThrow("deleted")));
            categories.add(category);
        }
        c.close();
        db.close();
        return categories;
    }
}
