package pl.ralririo.smokterminal.Utils;

import android.content.Context;
import android.text.TextUtils;

import pl.ralririo.smokterminal.Activity.NewMainActivity;
import pl.ralririo.smokterminal.BuildConfig;
import pl.ralririo.smokterminal.db.DatabaseTerminal;
import pl.ralririo.smokterminal.entity.Confirm;
import pl.ralririo.smokterminal.entity.RmEntity;

/**
 * Builds the ping and confirmation XML from QueryGenerator's fragments. SendRequest sends it as
 * UTF-8.
 */
public class XML {

    /**
     * Ping for the current route: rm_id is the id of the RM held in databaseTerminal, 0 when there
     * is none.
     */
    public static String pingXML(String imei, String deviceName, int sleep, Context context, double lat, double lon, boolean pingOnly, DatabaseTerminal databaseTerminal) {
        RmEntity rmEntity = databaseTerminal.getRmDao().getRm();
        long rmId = rmEntity != null ? rmEntity.getId() : 0;
        return ping(rmId, imei, deviceName, sleep, lat, lon, pingOnly);
    }

    /**
     * Ping with the given rm_id, as ListOfTerminalsActivity sends it to each terminal it probes.
     */
    public static String pingXML(long rmId, String imei, String deviceName, int sleep, Context context, double lat, double lon, boolean pingOnly) {
        return ping(rmId, imei, deviceName, sleep, lat, lon, pingOnly);
    }

    /**
     * One queued confirmation (a row of ManagerDB's send table) with the tags that
     * Parser.parseToRoot2 reads. SendRequest.sendConfirm sends it as UTF-8, so only the note and
     * the photo name are escaped.
     */
    public static String confirmXML(String imei, Confirm confirm) {
        return QueryGenerator.tVersion
                + QueryGenerator.root
                + QueryGenerator.imei + imei + QueryGenerator.endImei
                + QueryGenerator.halo + "\"" + confirm.getOrderName() + "\">"
                + QueryGenerator.time + Utils.getTime() + QueryGenerator.endTime
                + QueryGenerator.eventTime + confirm.getDtEvent() + QueryGenerator.endEventTime
                + QueryGenerator.lon + confirm.getLon() + QueryGenerator.endLon
                + QueryGenerator.lat + confirm.getLat() + QueryGenerator.endLat
                + QueryGenerator.rmID + confirm.getRmId() + QueryGenerator.endRmId
                + QueryGenerator.pgoId + confirm.getOrderId() + QueryGenerator.endPgoId
                + QueryGenerator.binId + confirm.getBinId() + QueryGenerator.endBinId
                + QueryGenerator.binAmount + confirm.getBinAmmount() + QueryGenerator.endBinAmount
                + QueryGenerator.noteId + confirm.getNoteId() + QueryGenerator.endNoteId
                + QueryGenerator.note + TextUtils.htmlEncode(confirm.getNote()) + QueryGenerator.endNote
                + QueryGenerator.photoFileName + TextUtils.htmlEncode(confirm.getPhotoName()) + QueryGenerator.endPhotoFileName
                + QueryGenerator.commisionId + confirm.getCommissionId() + QueryGenerator.endCommisionId
                + QueryGenerator.gpsAssignmentMethod + NewMainActivity.typeOfDistance.get() + QueryGenerator.gpsAssignmentMethodEND
                + QueryGenerator.end;
    }

    /**
     * pgo_count and bin_count are the counts of the route the phone holds, and
     * buffered_orders_count is the number of confirmations still waiting in
     * NewMainActivity.unsentConfirms.
     */
    private static String ping(long rmId, String imei, String deviceName, int sleep, double lat, double lon, boolean pingOnly) {
        return QueryGenerator.tVersion
                + QueryGenerator.root
                + QueryGenerator.imei + imei + QueryGenerator.endImei
                + QueryGenerator.halo + "\"ping\">"
                + QueryGenerator.time + Utils.getTime() + QueryGenerator.endTime
                + QueryGenerator.lon + lon + QueryGenerator.endLon
                + QueryGenerator.lat + lat + QueryGenerator.endLat
                + QueryGenerator.rmID + rmId + QueryGenerator.endRmId
                + QueryGenerator.apkVer + BuildConfig.VERSION_NAME + QueryGenerator.apkVerEnd
                + QueryGenerator.apkReleaseDate + BuildConfig.BUILD_TIME + QueryGenerator.apkReleaseDateEnd
                + QueryGenerator.deviceName + deviceName + QueryGenerator.endDevicename
                + QueryGenerator.pgoCount + UpdateParser.ORDER_COUNT + QueryGenerator.endPgoCount
                + QueryGenerator.binCount + UpdateParser.BIN_COUNT + QueryGenerator.endBinCount
                + QueryGenerator.bufferedOrdersCount + NewMainActivity.unsentConfirms.size() + QueryGenerator.endBufferedOrdersCount
                + QueryGenerator.gpsAssignmentMethod + NewMainActivity.typeOfDistance.get() + QueryGenerator.gpsAssignmentMethodEND
                + QueryGenerator.ping + (pingOnly ? 1 : 0) + QueryGenerator.endPing
                + QueryGenerator.sleep + sleep + QueryGenerator.endSleep
                + QueryGenerator.end;
    }
}
