package org.adw.library.widgets.discreteseekbar.internal.compat;

import android.view.View;

/**
 * Stand-in for DiscreteSeekBar's compat check: whether the view draws with hardware acceleration.
 */
public class SeekBarCompat {
    public static boolean isHardwareAccelerated(View view) {
        return view.isHardwareAccelerated();
    }
}
