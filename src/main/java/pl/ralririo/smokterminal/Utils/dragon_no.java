/*
 * Declares an empty public class with no fields or methods.
 */
package pl.ralririo.smokterminal.Utils;

public class dragon_no {
}
