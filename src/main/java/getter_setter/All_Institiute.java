/*
 * Holds one institute's record as seventeen strings that the constructor sets and that getters
 * read back. The class has no setters. The fields are package-private, so other classes in
 * getter_setter can still reach them directly.
 */
package getter_setter;

public class All_Institiute {
    /**
     * Every value is a String, phone and pin included, so leading zeros and formatting are kept
     * exactly as passed, and nothing here checks them.
     */
    String name, image, about, eligibility, email, phone, address, address2, state, pin, programme,
            spec1, spec2, spec3, spec4, spec5, spec6;

    /**
     * Arguments are positional and all of type String, so two swapped arguments still compile but
     * land in the wrong fields. A null is stored as given.
     */
    public All_Institiute(String name, String image, String about, String eligibility, String email,
                          String phone, String address, String address2, String state, String pin,
                          String programme, String spec1, String spec2, String spec3, String spec4,
                          String spec5, String spec6) {
        this.name = name;
        this.image = image;
        this.about = about;
        this.eligibility = eligibility;
        this.email = email;
        this.phone = phone;
        this.address = address;
        this.address2 = address2;
        this.state = state;
        this.pin = pin;
        this.programme = programme;
        this.spec1 = spec1;
        this.spec2 = spec2;
        this.spec3 = spec3;
        this.spec4 = spec4;
        this.spec5 = spec5;
        this.spec6 = spec6;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getAbout() {
        return about;
    }

    public String getEligibility() {
        return eligibility;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getState() {
        return state;
    }

    public String getPin() {
        return pin;
    }

    public String getProgramme() {
        return programme;
    }

    /**
     * spec1 to spec6 are six fixed slots rather than a collection. Each getter returns its value
     * exactly as passed, null included.
     */
    public String getSpec1() {
        return spec1;
    }

    public String getSpec2() {
        return spec2;
    }

    public String getSpec3() {
        return spec3;
    }

    public String getSpec4() {
        return spec4;
    }

    public String getSpec5() {
        return spec5;
    }

    public String getSpec6() {
        return spec6;
    }
}
