package pl.ralririo.smokterminal;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "pl.ralririo.smokterminal";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 107;
  public static final String VERSION_NAME = "2.3.7";
  // Fields from build type: release
  public static final long TIMESTAMP = 1600948065235L;
  public static final String BUILD_TIME = new SimpleDateFormat("MM.dd.yy HH:mm", Locale.GERMANY)
                .format(new Date(BuildConfig.TIMESTAMP));
}
