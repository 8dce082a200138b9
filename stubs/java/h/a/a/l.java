/*
 * Part of the stand-in for an outside colour-picker library that no registry here serves.
 */
package h.a.a;

/** The picker's view ids. */
public final class l {
    public static final int title = R.id.title;
}
