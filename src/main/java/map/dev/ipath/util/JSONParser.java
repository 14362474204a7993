package map.dev.ipath.util;

import org.json.JSONArray;

public class JSONParser {

    /**
     * The JSON array that the URL answers, or an empty one when the request or the parsing fails.
     */
    public JSONArray getJSONFromUrl(String url) {
        try {
            return new JSONArray(new MapHttpConnection().readUrl(url));
        } catch (Exception e) {
            return new JSONArray();
        }
    }
}
