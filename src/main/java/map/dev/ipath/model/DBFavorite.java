/*
 * Plain data holder for one favourite row that links a user id to a place id, with a creation
 * time, two int flags and a country; it computes nothing, and every field has a getter and setter.
 */
package map.dev.ipath.model;

public class DBFavorite {

    /**
     * Neither argument constructor sets this, so it stays 0 until setId is called.
     */
    private int id;

    private int user_id;

    private int place_id;

    /**
     * Kept as a raw long; no unit or format is applied here.
     */
    private long c_date;

    private int new_f;

    private int delete;

    private String country;

    public DBFavorite() {
    }

    public DBFavorite(int user_id, int place_id ,long c_date,int new_f,int delete,String country) {
        this.user_id = user_id;
        this.place_id = place_id;
        this.c_date = c_date;
        this.new_f = new_f;
        this.delete = delete;
        this.country = country;
    }

    public int getNew_f() {
        return new_f;
    }

    public void setNew_f(int new_f) {
        this.new_f = new_f;
    }

    /**
     * Sets only the two ids, leaving c_date, new_f and delete at 0 and country null.
     */
    public DBFavorite(int user_id, int place_id) {
        this.user_id = user_id;
        this.place_id = place_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getPlace_id() {
        return place_id;
    }

    public void setPlace_id(int place_id) {
        this.place_id = place_id;
    }

    public long getC_date() {
        return c_date;
    }

    public void setC_date(long c_date) {
        this.c_date = c_date;
    }

    public int getDelete() {
        return delete;
    }

    public void setDelete(int delete) {
        this.delete = delete;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
