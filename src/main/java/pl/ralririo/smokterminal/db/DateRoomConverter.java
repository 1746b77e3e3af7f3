package pl.ralririo.smokterminal.db;

import java.util.Date;

//klasa konwertująca daty na formate pozwalajacy sie importować do bazy czyli liczby
public class DateRoomConverter {

    /**
     * Null passes through in both directions; any other value is milliseconds since the epoch.
     */
    public static Date toDate(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }

    public static Long toLong(Date date) {
        return date == null ? null : date.getTime();

    }

}
