package pl.ralririo.smokterminal.entity;

/**
 * The phone's last position and when it was received, as milliseconds since the epoch. All
 * values are 0 until set.
 */
public class Coordinates {
    private double lat;

    private double lon;

    private long time;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
