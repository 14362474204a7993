/*
 * Holds a country's code and name with a selected flag, all as public mutable fields.
 */
package map.dev.ipath.model;

public class Country {
    public String code;
    public String name;
    public boolean selected;

    public Country(String code, String name, boolean selected) {
        this.code = code;
        this.name = name;
        this.selected = selected;
    }
}
