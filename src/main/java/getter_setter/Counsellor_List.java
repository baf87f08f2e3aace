/*
 * Holds one counsellor's record as eight strings that the constructor fixes and that one getter
 * each returns.
 */
package getter_setter;

public class Counsellor_List {
    /**
     * amount is a String rather than a number, so a caller has to parse it before any arithmetic;
     * a non-numeric value is stored without complaint.
     */
    String name, qualification, college, description, email, address, amount, image;

    /**
     * The parameter order is name, qualification, college, description, email, address, amount,
     * image, and every parameter is a String, so a misordered call compiles silently.
     */
    public Counsellor_List(String name, String qualification, String college, String description,
                           String email, String address, String amount, String image) {
        this.name = name;
        this.qualification = qualification;
        this.college = college;
        this.description = description;
        this.email = email;
        this.address = address;
        this.amount = amount;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getQualification() {
        return qualification;
    }

    public String getCollege() {
        return college;
    }

    public String getDescription() {
        return description;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getAmount() {
        return amount;
    }

    public String getImage() {
        return image;
    }
}
