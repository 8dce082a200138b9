/*
 * Part of the stand-in for an outside colour-picker library that no registry here serves.
 */
package h.a.a;

/** The picker's colour resources. */
public final class i {
    public static final int black_de = R.color.black_de;
}
