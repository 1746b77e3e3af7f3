/*
 * Public string fragments that callers concatenate into an XML request: a declaration, root, imei,
 * one halo with child elements, and ping_only or sleep tags. Child tag names match those Parser
 * reads, and end closes the halo and root together. The fields are public static but not final, so
 * any code can change them.
 */
package pl.ralririo.smokterminal.Utils;

public class QueryGenerator {
	
	public static String tVersion = "<?xml version=\"1.0\"?> ";
	public static String root = " <root> ";	
	/**
	 * Spaces outside the tags only add whitespace between elements.
	 */
	public static String imei = " <imei>";
	public static String endImei = "</imei> ";
	/**
	 * Ends at order=, so the caller must append the quoted attribute value and the closing >;
	 * Parser.parseToRoot2 reads this attribute by position as the first one.
	 */
	public static String halo = " <halo order=";	
	public static String time = "<current_time>";	
	public static String endTime = "</current_time>";
	public static String lon = "<lon>";	
	public static String endLon = "</lon>";
	public static String lat = "<lat>";	
	public static String endLat = "</lat>";
	public static String rmID  ="<rm_id>";
	public static String endRmId = "</rm_id>";
	public static String apkVer  ="<apk_version>";
	public static String apkVerEnd = "</apk_version>";
	public static String apkReleaseDate = "<apk_release_date>";
	public static String apkReleaseDateEnd = "</apk_release_date>";
	public static String deviceName = "<device_name>";
	public static String endDevicename = "</device_name>";
	public static String pgoCount  ="<pgo_count>";
	public static String endPgoCount = "</pgo_count>";
	public static String binCount  ="<bin_count>";
	public static String endBinCount = "</bin_count>";
	public static String bufferedOrdersCount = "<buffered_orders_count>";
	public static String endBufferedOrdersCount = "</buffered_orders_count>";
	public static String gpsAssignmentMethod = "<gps_assignment_method>";
	public static String gpsAssignmentMethodEND = "</gps_assignment_method>";
	public static String eventTime = "<event_time>";
	public static String endEventTime = "</event_time>";
	public static String pgoId = "<pgo_id>";
	public static String endPgoId = "</pgo_id>";
	public static String binId = "<bin_id>";
	public static String endBinId = "</bin_id>";
	public static String binAmount = "<bin_amount>";
	public static String endBinAmount = "</bin_amount>";
	public static String noteId = "<note_id>";
	public static String endNoteId = "</note_id>";
	public static String note = "<note>";
	public static String endNote = "</note>";
	public static String photoFileName = "<photo_file_name>";
	public static String endPhotoFileName = "</photo_file_name>";
	/**
	 * Spelled as Parser.parseToRoot2 reads it.
	 */
	public static String commisionId = "<commision_id>";
	public static String endCommisionId = "</commision_id>";
	public static String end = "</halo></root>";
	
	/**
	 * Listed opening, opening, closing, closing, so pair ping with endPing and sleep with
	 * endSleep.
	 */
	public static String ping  ="<ping_only>";
	public static String sleep  ="<sleep>";
	public static String endPing = "</ping_only>";
	public static String endSleep = "</sleep>";
}
