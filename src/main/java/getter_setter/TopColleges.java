/*
 * Wraps a single institute name, set in the constructor and returned by getInstitute.
 */
package getter_setter;

public class TopColleges {
    String institute;

    public TopColleges(String institute) {
        this.institute = institute;
    }

    public String getInstitute() {
        return institute;
    }
}
