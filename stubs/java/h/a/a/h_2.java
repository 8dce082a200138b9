/*
 * Part of the stand-in for an outside colour-picker library that no registry here serves.
 */
package h.a.a;

/** The picker's array resources. */
public final class h_2 {
    public static final int default_colors = R.array.default_colors;
}
