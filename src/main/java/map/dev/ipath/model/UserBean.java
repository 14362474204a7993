/*
 * Wraps a single integer user id in a public field.
 */
package map.dev.ipath.model;

public class UserBean {
    public int id;

    public UserBean(int id) {
        this.id = id;
    }
}
