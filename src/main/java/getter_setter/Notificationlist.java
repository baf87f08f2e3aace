/*
 * Holds one notification as an int id plus name, link and description strings, each set by the
 * constructor and returned by its own getter.
 */
package getter_setter;

public class Notificationlist {
    /**
     * id is a primitive int, so unlike the String fields it can never hold null.
     */
    int id;
    String name, link, desc;

    public Notificationlist(int id, String name, String link, String desc) {
        this.id = id;
        this.name = name;
        this.link = link;
        this.desc = desc;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getDesc() {
        return desc;
    }
}
