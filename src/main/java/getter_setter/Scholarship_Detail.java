/*
 * Declares an empty public class in getter_setter with no fields or methods of its own.
 */
package getter_setter;

public class Scholarship_Detail {
}
