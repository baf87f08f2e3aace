/*
 * Holds one course entry as its name, id, description and eligibility strings, set once in the
 * constructor and returned unchanged by four getters.
 */
package getter_setter;

public class Course {
    String course, id, desc, eligibility;

    /**
     * course comes before id, and both are Strings, so swapping them still compiles.
     */
    public Course(String course, String id, String desc, String eligibility) {
        this.course = course;
        this.id = id;
        this.desc = desc;
        this.eligibility = eligibility;
    }

    public String getCourse() {
        return course;
    }

    public String getId() {
        return id;
    }

    public String getDesc() {
        return desc;
    }

    public String getEligibility() {
        return eligibility;
    }
}
