/*
 * Holds one place record: name, coordinates kept as strings, contact details, timestamps, owner
 * and category ids, and int feature flags. Four constructors fill different subsets of fields and
 * leave the rest at Java defaults. getRate looks up the average rating for the place's local id
 * through DBRatingTable. getMile and getMileF measure the straight-line distance from the shared
 * Constant.Currentlocation to the parsed coordinates.
 */
package map.dev.ipath.model;

import android.content.Context;
import android.location.Location;

import map.dev.ipath.constant.Constant;
import map.dev.ipath.database.DBRatingTable;

public class DBPlace {
    /**
     * Local id used by getRate; AccessDataPlaces never sets it, so places built there keep 0.
     */
    private int id;

    /**
     * Id taken from the remote record's "id" key, kept apart from the local id.
     */
    private int public_id;

    private String place_name;

    /**
     * Coordinates are strings that getMile and getMileF parse with Double.parseDouble, so a
     * non-numeric value throws NumberFormatException there.
     */
    private String place_latitude;

    private String place_longitude;

    private String phone;

    private String address;

    private String email;

    private String country;

    /**
     * Create and update times are longs; AccessDataPlaces fills them with epoch milliseconds
     * parsed from date strings.
     */
    private long place_create_date;

    private long place_update_date;

    private int place_user;

    private int category_id;

    private String web;

    /**
     * deleted and the three feature flags are ints read with getInt by AccessDataPlaces; no range
     * is checked here.
     */
    private int deleted;

    private int wifi;

    private int gym;

    private int v_machine;

    /**
     * No constructor sets this; only setExtra does.
     */
    private String extra;

    public DBPlace() {
    }

    /**
     * Fills every field except public_id, country and extra.
     */
    public DBPlace(int id, String place_name, String place_latitude,
                   String place_longitude, String phone, String address,
                   String email, long place_create_date,
                   long place_update_date, int place_user,
                   int category_id, String web, int deleted,int wifi, int gym, int v_machine) {
        super();

        this.id = id;
        this.place_name = place_name;
        this.place_latitude = place_latitude;
        this.place_longitude = place_longitude;
        this.phone = phone;
        this.address = address;
        this.email = email;
        this.place_create_date = place_create_date;
        this.place_update_date = place_update_date;
        this.place_user = place_user;
        this.category_id = category_id;
        this.web = web;
        this.deleted = deleted;
        this.wifi = wifi;
        this.gym = gym;
        this.v_machine = v_machine;
    }

    /**
     * Same as the full constructor but without an id, which stays 0.
     */
    public DBPlace(String place_name, String place_latitude,
                   String place_longitude, String phone,
                   String address, String email,
                   long place_create_date,
                   long place_update_date,
                   int place_user, int category_id,
                   String web, int deleted,int wifi, int gym, int v_machine) {
        super();
        this.place_name = place_name;
        this.place_latitude = place_latitude;
        this.place_longitude = place_longitude;
        this.address = address;
        this.email = email;
        this.phone = phone;
        this.web = web;
        this.place_create_date = place_create_date;
        this.place_update_date = place_update_date;
        this.place_user = place_user;
        this.category_id = category_id;
        this.deleted = deleted;
        this.wifi = wifi;
        this.gym = gym;
        this.v_machine = v_machine;
    }

    /**
     * Leaves the update date, deleted and the wifi, gym and v_machine flags at 0.
     */
    public DBPlace(String place_name, String place_latitude,
                   String place_longitude, String address,
                   long place_create_date,
                   int place_user, int category_id,
                   String email, String phone, String web) {
        super();
        this.place_name = place_name;
        this.place_latitude = place_latitude;
        this.place_longitude = place_longitude;
        this.address = address;
        this.place_create_date = place_create_date;
        this.place_user = place_user;
        this.category_id = category_id;
        this.email = email;
        this.phone = phone;
        this.web = web;
    }

    /**
     * Sets only name, coordinates, address, create date, user and category; email, phone and web
     * stay null.
     */
    public DBPlace(String place_name, String place_latitude,
                   String place_longitude,
                   String address,
                   long place_create_date,
                   int place_user, int category_id) {
        super();
        this.place_name = place_name;
        this.place_latitude = place_latitude;
        this.place_longitude = place_longitude;
        this.address = address;
        this.place_create_date = place_create_date;
        this.place_user = place_user;
        this.category_id = category_id;

        email = email;
        phone = phone;
        web = web;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPlace_name() {
        return place_name;
    }

    public void setPlace_name(String place_name) {
        this.place_name = place_name;
    }

    public String getPlace_latitude() {
        return place_latitude;
    }

    public void setPlace_latitude(String place_latitude) {
        this.place_latitude = place_latitude;
    }

    public String getPlace_longitude() {
        return place_longitude;
    }

    public void setPlace_longitude(String place_longitude) {
        this.place_longitude = place_longitude;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public long getPlace_create_date() {
        return place_create_date;
    }

    public void setPlace_create_date(long place_create_date) {
        this.place_create_date = place_create_date;
    }

    public long getPlace_update_date() {
        return place_update_date;
    }

    public void setPlace_update_date(long place_update_date) {
        this.place_update_date = place_update_date;
    }

    public int getPlace_user() {
        return place_user;
    }

    public void setPlace_user(int place_user) {
        this.place_user = place_user;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public int getWifi() {
        return wifi;
    }

    public void setWifi(int wifi) {
        this.wifi = wifi;
    }

    public int getGym() {
        return gym;
    }

    public void setGym(int gym) {
        this.gym = gym;
    }

    public int getV_machine() {
        return v_machine;
    }

    public void setV_machine(int v_machine) {
        this.v_machine = v_machine;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Display code that relies on toString shows only the name, and a null name yields null.
     */
    @Override
    public String toString() {
        return this.place_name;
    }


    /**
     * Opens a new DBRatingTable on each call and averages ratings keyed by getId, the local id,
     * not public_id.
     */
    public float getRate(Context con) {
        DBRatingTable dbr = new DBRatingTable(con);

        return dbr.getAVGRatesByPlaceId(this.getId());
    }

    public int getPublic_id() {
        return public_id;
    }

    public void setPublic_id(int public_id) {
        this.public_id = public_id;
    }

    /**
     * When the current location or either coordinate is null, distanceBetween is skipped and
     * results[0] stays 0, giving "0.0 mi".
     */
    public String getMile(){
        float[] results = new float[1];
        if (Constant.Currentlocation != null && getPlace_latitude() != null && getPlace_longitude() != null) {
            // distanceBetween writes the distance in metres into results[0]. It reads the shared
            // static Constant.Currentlocation, so the result follows whatever location that
            // currently holds.
            Location.distanceBetween(Constant.Currentlocation.getLatitude(), Constant.Currentlocation.getLongitude(),
                    Double.parseDouble(getPlace_latitude()), Double.parseDouble(getPlace_longitude()), results);
        }

        // metres to miles
        float mile = (results[0] /Constant.MToMile);
        // %.1f rounds to one decimal, so 2.46 miles shows as "2.5 mi"; the default locale picks
        // the decimal mark, giving "2,5 mi" where a comma is used.
        return String.format("%.1f", mile) + " mi";
    }

    /**
     * Same distance as getMile but as an unrounded float, also 0 when the location or coordinates
     * are missing.
     */
    public float getMileF(){
        float[] results = new float[1];
        if (Constant.Currentlocation != null && getPlace_latitude() != null && getPlace_longitude() != null) {
            Location.distanceBetween(Constant.Currentlocation.getLatitude(), Constant.Currentlocation.getLongitude(),
                    Double.parseDouble(getPlace_latitude()), Double.parseDouble(getPlace_longitude()), results);
        }

        return results[0] /Constant.MToMile;
    }


    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
