/*
 * Pairs an id with a name, both strings set by the constructor and returned unchanged.
 */
package getter_setter;

public class Scholarship_list {
    String id, name;

    public Scholarship_list(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
