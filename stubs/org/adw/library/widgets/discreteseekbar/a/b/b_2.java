package org.adw.library.widgets.discreteseekbar.a.b;

/**
 * Stand-in for DiscreteSeekBar's bubble animation holder; only its listener is used.
 */
public class b_2 {
    /**
     * a() when the bubble has closed, b() when it has opened.
     */
    public interface a_2 {
        void a();

        void b();
    }
}
