/*
 * Holds a professional course's id, name, description, education text and jobs text as strings
 * from the constructor; there are getters for every field except id.
 */
package getter_setter;

public class Professional_Course_List {
    String id, name, desc, education, jobs;

    /**
     * All five parameters are Strings in the order id, name, desc, education, jobs, so a swapped
     * pair compiles without error.
     */
    public Professional_Course_List(String id, String name, String desc, String education, String jobs) {
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.education = education;
        this.jobs = jobs;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getEducation() {
        return education;
    }

    public String getJobs() {
        return jobs;
    }
}
