/*
 * Plain holder for one categories row, with one field per column. DBCategoryTable fills it through
 * the setters when reading and reads it through the getters when inserting; the id is not used on
 * insert.
 */
package map.dev.ipath.model;

/**
 * Row of a place category; deleted is stored as an int flag.
 */
public class DBCategory {

    private int id;

    private String category_name;

    private String description;

    private int deleted;

    public DBCategory() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }
}
