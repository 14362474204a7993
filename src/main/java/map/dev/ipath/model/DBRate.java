/*
 * Plain holder for one rates row. DBRatingTable fills every field from a cursor when reading and
 * writes every field but id when inserting or updating.
 */
package map.dev.ipath.model;

/**
 * Row of a user's rating of a place; new_r is 1 while the rating is not yet on the server.
 */
public class DBRate {

    /**
     * Zero until the object is read back from the table; updateRate matches rows by this value.
     */
    private int id;

    /**
     * A String, to match the TEXT user_id column.
     */
    private String user_id;

    private int place_id;

    /**
     * A long, matching the getLong used to read the INTEGER column.
     */
    private long value;

    private String description;

    private long c_date;

    private int new_r;

    public DBRate() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getPlace_id() {
        return place_id;
    }

    public void setPlace_id(int place_id) {
        this.place_id = place_id;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getC_date() {
        return c_date;
    }

    public void setC_date(long c_date) {
        this.c_date = c_date;
    }

    public int getNew_r() {
        return new_r;
    }

    public void setNew_r(int new_r) {
        this.new_r = new_r;
    }
}
