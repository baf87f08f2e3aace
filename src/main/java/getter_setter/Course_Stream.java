/*
 * Holds a stream with its description and eligibility text, stored by the constructor and returned
 * unchanged by three getters.
 */
package getter_setter;

public class Course_Stream {
    String stream, description, eligibility;

    /**
     * Null arguments are stored as given; nothing here validates them.
     */
    public Course_Stream(String stream, String description, String eligibility) {
        this.stream = stream;
        this.description = description;
        this.eligibility = eligibility;
    }

    public String getStream() {
        return stream;
    }

    public String getDescription() {
        return description;
    }

    public String getEligibility() {
        return eligibility;
    }
}
