package org.adw.library.widgets.discreteseekbar.a.a;

import android.view.View;

/**
 * Stand-in for DiscreteSeekBar's compat check: whether the view draws with hardware acceleration.
 */
public class c {
    public static boolean a(View view) {
        return view.isHardwareAccelerated();
    }
}
