package org.adw.library.widgets.discreteseekbar.internal.drawable;

/**
 * Stand-in for DiscreteSeekBar's bubble animation holder; only its listener is used.
 */
public class MarkerDrawable {
    /**
     * onClosed() when the bubble has closed, onOpened() when it has opened.
     */
    public interface AnimationListener {
        void onClosed();

        void onOpened();
    }
}
