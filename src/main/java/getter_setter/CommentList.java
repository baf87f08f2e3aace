/*
 * Carries one comment as a name, its text and a query_id, all set by the constructor; only the
 * name and the text have getters.
 */
package getter_setter;

public class CommentList {
    String name, comment, query_id;

    public CommentList(String name, String comment, String query_id) {
        this.name = name;
        this.comment = comment;
        this.query_id = query_id;
    }

    public String getName() {
        return name;
    }

    public String getComment() {
        return comment;
    }
}
