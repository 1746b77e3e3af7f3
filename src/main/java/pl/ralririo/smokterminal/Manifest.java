package pl.ralririo.smokterminal;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * The permission name starts with the application ID, so it belongs to this package.
   */
  public static final class permission {
    public static final String C2D_MESSAGE="pl.ralririo.smokterminal.permission.C2D_MESSAGE";
  }
}
