package pl.ralririo.smokterminal.Utils;

/**
 * Great-circle distances in metres (haversine on a sphere of the Earth's mean radius). Every
 * method takes latitude before longitude, in degrees.
 */
public class CalDistance {

    private static final double EARTH_RADIUS_M = 6371008.8;

    public static double distanceBetweenLatLong(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_M * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * The distance stored on an order, from the terminal's position to the order's.
     */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        return distanceBetweenLatLong(lat1, lon1, lat2, lon2);
    }

    /**
     * Metres as text, formatted like ParserDate.toFormattedDistance: 850 gives "850 m", 1500
     * gives "1.5 km".
     */
    public static String dist(double distance) {
        return ParserDate.toFormattedDistance((float) distance);
    }
}
