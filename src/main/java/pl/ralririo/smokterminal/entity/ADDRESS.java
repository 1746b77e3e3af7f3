package pl.ralririo.smokterminal.entity;

/**
 * The ADDRESS child of an ORDER. Every part is a plain string and stays null when the element
 * does not carry it.
 */
public class ADDRESS {
    public String street;

    public String city;

    public String zip;

    public String house;

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getHouse() {
        return house;
    }

    public void setHouse(String house) {
        this.house = house;
    }
}
