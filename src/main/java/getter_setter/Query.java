/*
 * Holds one posted query with its id, name, clas, query text and comment count, all as strings
 * from the constructor and read through five getters.
 */
package getter_setter;

public class Query {
    /**
     * comment_count is kept as a String, so a caller has to parse it before counting or comparing.
     */
    String id, name, clas, query, comment_count;

    public Query(String id, String name, String clas, String query, String comment_count) {
        this.id = id;
        this.name = name;
        this.clas = clas;
        this.query = query;
        this.comment_count = comment_count;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getClas() {
        return clas;
    }

    public String getQuery() {
        return query;
    }

    public String getComment_count() {
        return comment_count;
    }
}
