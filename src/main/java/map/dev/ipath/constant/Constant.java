/*
 * Central store of static values shared across the app: date patterns, string keys and tags,
 * server and Google Places request URLs, a search distance, request codes, JSON field names for
 * user records, a fixed user, and a table of countries. Every member is static, so classes read it
 * by naming the class and all of them see the same values. Most members are final constants fixed
 * when the class loads. A few location and selection fields are not final; other classes assign
 * and read them directly, so their values depend on what code last wrote them.
 */
package map.dev.ipath.constant;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import map.dev.ipath.model.Country;
import map.dev.ipath.model.UserBean;

/**
 * Holds only static members, so callers never need an instance of it; each constant here is the
 * single source for its value, and editing it changes the behaviour of every place that reads it.
 */
public class Constant {

    /**
     * Date pattern in SimpleDateFormat syntax; the quoted T and Z are literal characters, so a
     * value looks like year-month-day, a T, hours:minutes:seconds, then a Z. Because the Z is
     * quoted it is not a zone offset, so the time zone comes from the formatter that uses the
     * pattern.
     */
    public static final String DATEFORMAT = "yyyy-MM-dd\'T\'HH:mm:ss\'Z\'";
    /**
     * Same fields as the pattern above, with a single space between date and time and no T or
     * trailing Z.
     */
    public static final String DATEFORMATT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Each string here has the same text as its field name, so renaming the Java field keeps any
     * saved or looked-up key intact, while editing the string text does not.
     */
    public static final String MyShared="MyShared";

    /**
     * Plain string keys whose values equal their field names; code that stores or reads data under
     * these keys must use the same text on both sides.
     */
    public static final String Default="Default";
    public static final String Username="Username";
    public static final String Password="Password";

    /**
     * Tag strings for the main screen's list, favourite and map views, plus an email key; each
     * value is distinct, so a lookup by one tag cannot return another.
     */
    public static final String Email="Email";
    public static final String FragmentMainList="FragmentMainList";
    public static final String FragmentMainFavorite="FragmentMainFavorite";

    /**
     * Matches the naming of the two fragment tags above; its value also equals its field name.
     */
    public static final String FragmentMainMap="FragmentMainMap";

    /**
     * JSON field name; the value is lowercase with an underscore, unlike the field name, so search
     * the code for the literal text as well as the constant.
     */
    public static final String GOOGLEPLACEID="place_id";

    // URL WebServer
    public static final String USERURL="https://places-app.example/api/api/web/v1/users";
    /**
     * These server endpoints share one base path and differ only in the last segment; moving the
     * server means editing every URL, including the user URL above.
     */
    public static final String FAVORITEURL="https://places-app.example/api/api/web/v1/favorites";
    public static final String RATEURL="https://places-app.example/api/api/web/v1/rates";
    public static final String PLACESURL="https://places-app.example/api/api/web/v1/places";
    /**
     * Same places endpoint as the line above, with a deleted=500 query parameter already appended,
     * so extra parameters must be joined with an ampersand, not a question mark.
     */
    public static final String PLACESWITHEN500="https://places-app.example/api/api/web/v1/places?deleted=500";
    public static final String CATEGORIESURL="https://places-app.example/api/api/web/v1/categories";
    /**
     * Google Places search ranked by distance; it carries no radius parameter and no location
     * parameter, so any location must be appended by the code that sends the request.
     */
    public static final String GOOGLEPLACESURL="https://maps.googleapis.com/maps/api/place/search/json?rankby=distance&types=church|mosque|synagogue|parking|library&sensor=false&key=YOUR_API_KEY";
    /**
     * Same search with a fixed radius in place of distance ranking. The radius text repeats the
     * METER value below as a literal, so the two are not tied together and changing one leaves the
     * other as it was.
     */
    public static final String GOOGLEPLACESURLR="https://maps.googleapis.com/maps/api/place/search/json?radius=500000&types=church|mosque|synagogue|parking|library&sensor=false&key=YOUR_API_KEY";
    /**
     * Distance in meters; 500000 meters is 500 km. Divided by MToMile it gives about 310.69 miles.
     */
    public static final int METER =500000;//500KM
    /**
     * Plain address string; nothing here sends mail, and code that opens a mail composer passes it
     * as the recipient.
     */
    public static final String SUPPORTEMAIL="support@places-app.example";
    /**
     * The two request codes differ, which is what lets code that receives a code back tell the two
     * requests apart; any new code added here must also be unique.
     */
    public static final int Permission_CALL_PHONE=1;
    public static final int Permission_ACCESS_FINE_LOCATION=2;

    /**
     * Not final and starts at latitude 0, longitude 0 instead of null, so a read before any
     * location update yields those coordinates and not a NullPointerException.
     */
    public static  LatLng CurrentPosition=new LatLng(0,0);
    /**
     * Not final and left null until some other class assigns it; readers must check for null
     * before use.
     */
    public static  LatLng CurrentInt;
    /**
     * Not final and null until assigned elsewhere; it holds a platform Location, not a LatLng, so
     * it also carries whatever accuracy and time the location source supplied.
     */
    public static  Location Currentlocation;
    /**
     * Also a null-until-assigned Location; it and the field above are separate references, so
     * updating one does not change the other.
     */
    public static Location CurrentPositionInt;

    /**
     * Unlike the keys above, this key is not final, so any class can reassign it, and a new value
     * changes the key for every later read and write.
     */
    public static String firstRun="firstRun";
    /**
     * Shared, non-final, starts as an empty string rather than null, so string calls on it before
     * any selection do not throw.
     */
    public static String SelectedPlaceName="";
    // The value of the current user
    public static final int UserId = 1;

    /**
     * Meters in one international mile. Divide meters by it to get miles, or multiply miles by it
     * to get meters; for example 500000 / 1609.344 ≈ 310.69. As a float it keeps about seven
     * significant digits.
     */
    public static final float MToMile=1609.344f;// meters per mile

    // JsonValue
    public static final String USER_ID = "id";
    /**
     * JSON keys for a user record; each string must match the server's field name exactly,
     * including the underscores in the shortened name and date keys, or parsing finds no value.
     */
    public static final String USER_USERNAME = "username";
    public static final String USER_PASSWORD = "password";
    public static final String USER_EMAIL = "email";
    public static final String USER_F_NAME = "f_name";
    public static final String USER_L_NAME = "l_name";
    /**
     * These three keys hold a creation time, a last-login time and a status as sent by the server;
     * how they are parsed depends on the code that reads them.
     */
    public static final String USER_C_DATE = "c_date";
    public static final String USER_L_LOGIN = "l_login";
    public static final String USER_STATUS = "status";
    /**
     * JSON key for the deleted flag of a user record; its value equals the field name in
     * lowercase.
     */
    public static final String USER_DELETED = "deleted";

    public static final int Featured=100;

    /**
     * Built once when the class loads, from the fixed UserId of 1; the reference is final, so it
     * always points to this one UserBean.
     */
    public static final UserBean User = new UserBean(UserId);


    /**
     * Table of 248 countries, each given its two-letter code, a display name and false as the
     * third argument. Entries are in ascending code order with no repeated code, so a lookup by
     * code can use binary search as long as new entries keep that order. Accented letters are
     * written as Unicode escapes, which keeps the source pure ASCII. The array reference is final
     * but Java arrays are mutable, so code that replaces an element changes it for every reader.
     */
    public static final Country COUNTRIES[] =new Country[] {
    new Country("AD","Andorra",false),
            new Country("AE","United Arab Emirates",false),
            new Country("AF","Afghanistan",false),
            new Country("AG","Antigua and Barbuda",false),
            new Country("AI","Anguilla",false),
            new Country("AL","Albania",false),
            new Country("AM","Armenia",false),
            new Country("AO","Angola",false),
            new Country("AQ","Antarctica",false),
            new Country("AR","Argentina",false),
            new Country("AS","AmericanSamoa",false),
            new Country("AT","Austria",false),
            new Country("AU","Australia",false),
            new Country("AW","Aruba",false),
            new Country("AX","\u00C5land Islands",false),
            new Country("AZ","Azerbaijan",false),
            new Country("BA","Bosnia and Herzegovina",false),
            new Country("BB","Barbados",false),
            new Country("BD","Bangladesh",false),
            new Country("BE","Belgium",false),
            new Country("BF","Burkina Faso",false),
            new Country("BG","Bulgaria",false),
            new Country("BH","Bahrain",false),
            new Country("BI","Burundi",false),
            new Country("BJ","Benin",false),
            new Country("BL","Saint Barth\u00E9lemy",false),
            new Country("BM","Bermuda",false),
            new Country("BN","Brunei Darussalam",false),
            new Country("BO","Bolivia, Plurinational State of",false),
            new Country("BQ","Bonaire",false),
            new Country("BR","Brazil",false),
            new Country("BS","Bahamas",false),
            new Country("BT","Bhutan",false),
            new Country("BV","Bouvet Island",false),
            new Country("BW","Botswana",false),
            new Country("BY","Belarus",false),
            new Country("BZ","Belize",false),
            new Country("CA","Canada",false),
            new Country("CC","Cocos (Keeling) Islands",false),
            new Country("CD","Congo, The Democratic Republic of the",false),
            new Country("CF","Central African Republic",false),
            new Country("CG","Congo",false),
            new Country("CH","Switzerland",false),
            new Country("CI","Ivory Coast",false),
            new Country("CK","Cook Islands",false),
            new Country("CL","Chile",false),
            new Country("CM","Cameroon",false),
            new Country("CN","China",false),
            new Country("CO","Colombia",false),
            new Country("CR","Costa Rica",false),
            new Country("CU","Cuba",false),
            new Country("CV","Cape Verde",false),
            new Country("CW","Curacao",false),
            new Country("CX","Christmas Island",false),
            new Country("CY","Cyprus",false),
            new Country("CZ","Czech Republic",false),
            new Country("DE","Germany",false),
            new Country("DJ","Djibouti",false),
            new Country("DK","Denmark",false),
            new Country("DM","Dominica",false),
            new Country("DO","Dominican Republic",false),
            new Country("DZ","Algeria",false),
            new Country("EC","Ecuador",false),
            new Country("EE","Estonia",false),
            new Country("EG","Egypt",false),
            new Country("EH","Western Sahara",false),
            new Country("ER","Eritrea",false),
            new Country("ES","Spain",false),
            new Country("ET","Ethiopia",false),
            new Country("FI","Finland",false),
            new Country("FJ","Fiji",false),
            new Country("FK","Falkland Islands (Malvinas)",false),
            new Country("FM","Micronesia, Federated States of",false),
            new Country("FO","Faroe Islands",false),
            new Country("FR","France",false),
            new Country("GA","Gabon",false),
            new Country("GB","United Kingdom",false),
            new Country("GD","Grenada",false),
            new Country("GE","Georgia",false),
            new Country("GF","French Guiana",false),
            new Country("GG","Guernsey",false),
            new Country("GH","Ghana",false),
            new Country("GI","Gibraltar",false),
            new Country("GL","Greenland",false),
            new Country("GM","Gambia",false),
            new Country("GN","Guinea",false),
            new Country("GP","Guadeloupe",false),
            new Country("GQ","Equatorial Guinea",false),
            new Country("GR","Greece",false),
            new Country("GS","South Georgia and the South Sandwich Islands",false),
            new Country("GT","Guatemala",false),
            new Country("GU","Guam",false),
            new Country("GW","Guinea-Bissau",false),
            new Country("GY","Guyana",false),
            new Country("HK","Hong Kong",false),
            new Country("HM","Heard Island and McDonald Islands",false),
            new Country("HN","Honduras",false),
            new Country("HR","Croatia",false),
            new Country("HT","Haiti",false),
            new Country("HU","Hungary",false),
            new Country("ID","Indonesia",false),
            new Country("IE","Ireland",false),
            new Country("IL","Israel",false),
            new Country("IM","Isle of Man",false),
            new Country("IN","India",false),
            new Country("IO","British Indian Ocean Territory",false),
            new Country("IQ","Iraq",false),
            new Country("IR","Iran, Islamic Republic of",false),
            new Country("IS","Iceland",false),
            new Country("IT","Italy",false),
            new Country("JE","Jersey",false),
            new Country("JM","Jamaica",false),
            new Country("JO","Jordan",false),
            new Country("JP","Japan",false),
            new Country("KE","Kenya",false),
            new Country("KG","Kyrgyzstan",false),
            new Country("KH","Cambodia",false),
            new Country("KI","Kiribati",false),
            new Country("KM","Comoros",false),
            new Country("KN","Saint Kitts and Nevis",false),
            new Country("KP","North Korea",false),
            new Country("KR","South Korea",false),
            new Country("KW","Kuwait",false),
            new Country("KY","Cayman Islands",false),
            new Country("KZ","Kazakhstan",false),
            new Country("LA","Lao People's Democratic Republic",false),
            new Country("LB","Lebanon",false),
            new Country("LC","Saint Lucia",false),
            new Country("LI","Liechtenstein",false),
            new Country("LK","Sri Lanka",false),
            new Country("LR","Liberia",false),
            new Country("LS","Lesotho",false),
            new Country("LT","Lithuania",false),
            new Country("LU","Luxembourg",false),
            new Country("LV","Latvia",false),
            new Country("LY","Libyan Arab Jamahiriya",false),
            new Country("MA","Morocco",false),
            new Country("MC","Monaco",false),
            new Country("MD","Moldova, Republic of",false),
            new Country("ME","Montenegro",false),
            new Country("MF","Saint Martin",false),
            new Country("MG","Madagascar",false),
            new Country("MH","Marshall Islands",false),
            new Country("MK","Macedonia, The Former Yugoslav Republic of",false),
            new Country("ML","Mali",false),
            new Country("MM","Myanmar",false),
            new Country("MN","Mongolia",false),
            new Country("MO","Macao",false),
            new Country("MP","Northern Mariana Islands",false),
            new Country("MQ","Martinique",false),
            new Country("MR","Mauritania",false),
            new Country("MS","Montserrat",false),
            new Country("MT","Malta",false),
            new Country("MU","Mauritius",false),
            new Country("MV","Maldives",false),
            new Country("MW","Malawi",false),
            new Country("MX","Mexico",false),
            new Country("MY","Malaysia",false),
            new Country("MZ","Mozambique",false),
            new Country("NA","Namibia",false),
            new Country("NC","New Caledonia",false),
            new Country("NE","Niger",false),
            new Country("NF","Norfolk Island",false),
            new Country("NG","Nigeria",false),
            new Country("NI","Nicaragua",false),
            new Country("NL","Netherlands",false),
            new Country("NO","Norway",false),
            new Country("NP","Nepal",false),
            new Country("NR","Nauru",false),
            new Country("NU","Niue",false),
            new Country("NZ","New Zealand",false),
            new Country("OM","Oman",false),
            new Country("PA","Panama",false),
            new Country("PE","Peru",false),
            new Country("PF","French Polynesia",false),
            new Country("PG","Papua New Guinea",false),
            new Country("PH","Philippines",false),
            new Country("PK","Pakistan",false),
            new Country("PL","Poland",false),
            new Country("PM","Saint Pierre and Miquelon",false),
            new Country("PN","Pitcairn",false),
            new Country("PR","Puerto Rico",false),
            new Country("PS","Palestinian Territory, Occupied",false),
            new Country("PT","Portugal",false),
            new Country("PW","Palau",false),
            new Country("PY","Paraguay",false),
            new Country("QA","Qatar",false),
            new Country("RE","R\u00E9union",false),
            new Country("RO","Romania",false),
            new Country("RS","Serbia",false),
            new Country("RU","Russia",false),
            new Country("RW","Rwanda",false),
            new Country("SA","Saudi Arabia",false),
            new Country("SB","Solomon Islands",false),
            new Country("SC","Seychelles",false),
            new Country("SD","Sudan",false),
            new Country("SE","Sweden",false),
            new Country("SG","Singapore",false),
            new Country("SH","Saint Helena, Ascension and Tristan Da Cunha",false),
            new Country("SI","Slovenia",false),
            new Country("SJ","Svalbard and Jan Mayen",false),
            new Country("SK","Slovakia",false),
            new Country("SL","Sierra Leone",false),
            new Country("SM","San Marino",false),
            new Country("SN","Senegal",false),
            new Country("SO","Somalia",false),
            new Country("SR","Suriname",false),
            new Country("SS","South Sudan",false),
            new Country("ST","Sao Tome and Principe",false),
            new Country("SV","El Salvador",false),
            new Country("SX","  Sint Maarten",false),
            new Country("SY","Syrian Arab Republic",false),
            new Country("SZ","Swaziland",false),
            new Country("TC","Turks and Caicos Islands",false),
            new Country("TD","Chad",false),
            new Country("TF","French Southern Territories",false),
            new Country("TG","Togo",false),
            new Country("TH","Thailand",false),
            new Country("TJ","Tajikistan",false),
            new Country("TK","Tokelau",false),
            new Country("TL","East Timor",false),
            new Country("TM","Turkmenistan",false),
            new Country("TN","Tunisia",false),
            new Country("TO","Tonga",false),
            new Country("TR","Turkey",false),
            new Country("TT","Trinidad and Tobago",false),
            new Country("TV","Tuvalu",false),
            new Country("TW","Taiwan",false),
            new Country("TZ","Tanzania, United Republic of",false),
            new Country("UA","Ukraine",false),
            new Country("UG","Uganda",false),
            new Country("UM","U.S. Minor Outlying Islands",false),
            new Country("US","United States",false),
            new Country("UY","Uruguay",false),
            new Country("UZ","Uzbekistan",false),
            new Country("VA","Holy See (Vatican City State)",false),
            new Country("VC","Saint Vincent and the Grenadines",false),
            new Country("VE","Venezuela, Bolivarian Republic of",false),
            new Country("VG","Virgin Islands, British",false),
            new Country("VI","Virgin Islands, U.S.",false),
            new Country("VN","Viet Nam",false),
            new Country("VU","Vanuatu",false),
            new Country("WF","Wallis and Futuna",false),
            new Country("WS","Samoa",false),
            new Country("XK","Kosovo",false),
            new Country("YE","Yemen",false),
            new Country("YT","Mayotte",false),
            new Country("ZA","South Africa",false),
            new Country("ZM","Zambia",false),
            new Country("ZW","Zimbabwe",false)} ;




}
