/*
 * Part of the stand-in for an outside colour-picker library that no registry here serves.
 */
package h.a.a;

/** The picker's positive button: with no callback of its own it closes the picker, as b_2 does. */
public class c_2 extends b_2 {

    public c_2(e_2 picker) {
        super(picker);
    }
}
