/*
 * Part of the stand-in for an outside colour-picker library that no registry here serves.
 */
package h.a.a;

/** The picker's drawable resources. */
public final class k {
    public static final int button = R.drawable.button;
    public static final int round_button = R.drawable.round_button;
}
