/*
 * Holds the app's shared constants: the API base URL, page and key strings, int request codes and
 * a default photo width. All are static finals, fixed once the class loads; API_URL alone can
 * vary, through a system property read at that point.
 */
package pl.ralririo.smokterminal.Rest;

public class Const {

    /**
     * RestClient.getAbsoluteUrl appends relative paths directly to this base, so it must keep its
     * trailing slash. The system property "smokterminal.api_url" gives another server.
     */
    public static final String API_URL = System.getProperty("smokterminal.api_url", "https://mobile.terminal-assist.example/TerminalAssist/proxy/");
    public static final String APP_SETTINGS_LOCATION = "APP_SETTINGS_LOCATION";

    public static final int CFG_PHOTO_MAX_WIDTH_DEFAULT = 480;

    /**
     * These five int codes, with the two below, are all distinct, so a handler comparing them can
     * tell them apart.
     */
    public static final int PERMISSIONS_REQUEST_STORAGE = 456;
    public static final int PERMISSIONS_REQUEST_CAMERA = 741;
    public static final int PERMISSIONS_REQUEST_LOCATION = 167;


    public static final int PHOTO_CAMERA = 445;
    public static final int PHOTO_GALLERY = 446;
    public static final String PAGE_LOGIN = "PAGE_LOGIN";
    public static final String PAGE_MAIN = "PAGE_MAIN";
    public static final String PAGE_SEND_MESSAGE = "PAGE_SEND_MESSAGE";
    public static final String PAGE_STATUSES = "PAGE_STATUSES";
    public static final String PAGE_MESSAGES = "PAGE_MESSAGES";
    public static final String KEY_GOTO = "KEY_GOTO";
    public static final String PAGE_START = "PAGE_START";
    public static final int AVAILABLE_EXTERNAL_MEMORY_SIZE = 50;
}
