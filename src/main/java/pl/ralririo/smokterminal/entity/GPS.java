/*
 * Longitude/latitude pair stored as boxed Doubles. The getters unbox them, so calling either
 * getter on a GPS made with the empty constructor throws a NullPointerException.
 */
package pl.ralririo.smokterminal.entity;

public class GPS {
    private Double lon;
    private Double lat;
    public GPS(){}
    public GPS(double lon,double lat){
        this.lon=lon;
        this.lat=lat;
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
