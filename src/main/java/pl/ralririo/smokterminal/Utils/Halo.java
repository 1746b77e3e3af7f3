/*
 * Holds the terminal state carried by one ping answer. CommunicationsService.onPingAnswer reads
 * its lat, lon and GPS assignment method and copies them into NewMainActivity's shared terminal
 * fields; the fields that have only a setter are never read through this class.
 */
package pl.ralririo.smokterminal.Utils;

/**
 * The <halo> record of a ping answer, filled by Parser.parseToRoot1. Fields for tags that did not
 * appear keep their defaults (0 or null).
 */
public class Halo {

    private int dragon_no;
    private String reg_number;
    private String current_time;
    private long rm_id;
    private int pgo_count;
    private int bin_count;
    private int buffered_orders_count;
    private int gps_assignment_method;
    /**
     * A lon or lat left at 0, whether the tag was missing or the terminal sent 0, is what
     * onPingAnswer takes as no fix. It then shows the GPS-off icon and hides the time text.
     */
    private double lon;
    private double lat;

    public void setDragon_no(int dragon_no) {
        this.dragon_no = dragon_no;
    }

    public String getReg_number() {
        return reg_number;
    }

    public void setReg_number(String reg_number) {
        this.reg_number = reg_number;
    }

    public void setCurrent_time(String current_time) {
        this.current_time = current_time;
    }

    public void setRm_id(long rm_id) {
        this.rm_id = rm_id;
    }

    public void setPgo_count(int pgo_count) {
        this.pgo_count = pgo_count;
    }

    public void setBin_count(int bin_count) {
        this.bin_count = bin_count;
    }

    public void setBuffered_orders_count(int buffered_orders_count) {
        this.buffered_orders_count = buffered_orders_count;
    }

    public void setGps_assignment_method(int gps_assignment_method) {
        this.gps_assignment_method = gps_assignment_method;
    }

    /**
     * onPingAnswer copies this value into NewMainActivity.typeOfDistance on every ping answer, so
     * a missing tag resets it to 0.
     */
    public int getGps_assignment_method() {
        return gps_assignment_method;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }
}
