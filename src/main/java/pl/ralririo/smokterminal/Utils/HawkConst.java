/*
 * Shared string constants, each public static final, so every class that uses one refers to the
 * same text. Any comparison is on the value, not on the constant name.
 */
package pl.ralririo.smokterminal.Utils;

public class HawkConst {
    public static final String LAST_KNOWN_LOCATION 	= "LAST_KNOWN_LOCATION";
    /**
     * The value differs from the constant name, so code matching on text must use this value; the
     * same holds for FILE_MAP and the three READ_ constants below.
     */
    public static final String MESSAGES 			= "NEW_MESSAGES_20";
    public static final String FILE_MAP 			= "FILES_MAP11_";
    public static final String READ_MESSAGES 		= "READ_MESSAGES_4";
    public static final String READ_FILES 			= "READ_FILES_4";
    public static final String READ_DISPOSE			= "READ_DISPOSE_4";
    public static final String LAST_STATUS			= "LAST_STATUS";
    public static final String CONFIG 				= "CONFIG";
    public static final String STATUSES				= "STATUSES";
    public static final String STATUSES_FAILED		= "STATUSES_FAILED";
    public static final String BLOCK_STATUSES		= "BLOCK_STATUSES";
    public static final String POSITIONS_FAILED		= "POSITIONS_FAILED";
    public static final String LOGIN 			= "LOGIN";
    public static final String LOGIN_COMPANY  	= "LOGIN_COMPANY";
    public static final String LOGIN_USER 		= "LOGIN_USER";
    public static final String LOGIN_PASSWORD 	= "LOGIN_PASSWORD";
    public static final String HEADER_CONFIG 		= "HEADER_CONFIG";
    public static final String HEADER_STATUS 		= "HEADER_STATUS";
	public static final String AZIMUTH				= "AZIMUTH";
	public static final String WIDTH				= "WIDTH";
}
