/*
 * Pairs a state name with a selected flag; the name is set once, and setSelected changes the flag
 * in place, the same way Course_list does for courses.
 */
package getter_setter;

public class State_list {
    String state;
    boolean selected;

    public State_list(String state, boolean selected) {
        this.state = state;
        this.selected = selected;
    }

    public String getState() {
        return state;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
