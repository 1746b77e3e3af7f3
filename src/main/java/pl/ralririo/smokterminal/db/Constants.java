/*
 * Holds fixed names and numeric codes for the local database: the database file and table names,
 * dictionary kinds, note and confirm kinds, and store states.
 */
package pl.ralririo.smokterminal.db;

public class Constants {

    //some names of table
    public static final String DB_NAME = "terminal.db";
    public static final String TABLE_NAME_ORDER = "orders";
    public static final String TABLE_NAME_PICTURE = "picture";
    public static final String TABLE_NAME_AREA = "area";
    public static final String TABLE_NAME_BIN = "bin";
    public static final String TABLE_NAME_DICTIONARY = "dic";
    public static final String TABLE_NAME_RM = "rm";

    //types for dictionary
    public static final int BIN_TYPES = 1;
    /**
     * The dictionary codes 1 to 4 overlap the note and confirm codes below, so a number only has
     * meaning together with the field it is stored in.
     */
    public static final int TRASH_TYPES = 2;
    public static final int BUILDING_TYPES = 3;
    public static final int SEGREGATION_TYPES = 4;

    //types for notes and confirms
    public static final int CONFIRM = 1;
    public static final int NOTE = 2;
    public static final int EXTRA = 3;
    public static final int NOTE_AND_CONFIRM = 4;
    public static final int REJECT_ORDER_REASONS  = 5;
    public static final int REJECT_BIN_REASONS = 6;
    public static final int REJECT_RM_REASONS = 7;

    //fields for stores
    public static final int WAIT = 0;
    public static final int STORE_TIME = 1;

    //private constructor to prohibit instantiation of the class
    private Constants() {
    }
}
