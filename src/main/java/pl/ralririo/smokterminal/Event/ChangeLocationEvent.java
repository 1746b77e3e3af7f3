package pl.ralririo.smokterminal.Event;

/**
 * A new position in degrees. NewMainActivity ignores it when either coordinate is 0.
 */
public class ChangeLocationEvent {

    private double lat;
    private double lon;

    public ChangeLocationEvent(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
