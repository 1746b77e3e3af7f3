package pl.ralririo.smokterminal.entity;

/**
 * A position as two plain doubles. The constructor takes longitude first.
 */
public class Location {
    private double lon;

    private double lat;

    public Location(double lon, double lat) {
        this.lon = lon;
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public double getLat() {
        return lat;
    }
}
