/*
 * Part of the stand-in for an outside colour-picker library that no registry here serves.
 */
package h.a.a;

/** One colour of the picker and whether it is selected. */
public class a_2 {

    private final int color;
    public boolean b;

    public a_2(int color, boolean selected) {
        this.color = color;
        b = selected;
    }

    public int a() {
        return color;
    }
}
