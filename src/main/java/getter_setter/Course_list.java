/*
 * Pairs a course name with a selected flag; the constructor fixes the name, while setSelected lets
 * a list toggle the flag in place.
 */
package getter_setter;

public class Course_list {
    String course;
    /**
     * The only field with a setter; getSelected reads back the latest value written.
     */
    boolean selected;

    public Course_list(String course, boolean selected) {
        this.course = course;
        this.selected = selected;
    }

    public String getCourse() {
        return course;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
