package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.SeekBar;

import org.adw.library.widgets.discreteseekbar.a.b_2;

/**
 * Stand-in for org.adw.library's DiscreteSeekBar, which no registry serves: a platform SeekBar
 * that reports each change to its listener and shows the value bubble (b_2) while the thumb is
 * dragged.
 */
public class DiscreteSeekBar extends SeekBar {

    private d listener;
    private final b_2 bubble;

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        bubble = new b_2(context, attrs, 0, null, 16, Color.BLACK);
        // Sized once for the widest value.
        bubble.a(String.valueOf(getMax()));
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                bubble.a((CharSequence) String.valueOf(value));
                bubble.a(getThumb().getBounds().centerX());
                if (listener != null) listener.a(DiscreteSeekBar.this, value, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                bubble.a((CharSequence) String.valueOf(getProgress()));
                bubble.a(DiscreteSeekBar.this, getThumb().getBounds());
                if (listener != null) listener.a(DiscreteSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                bubble.b();
                if (listener != null) listener.b(DiscreteSeekBar.this);
            }
        });
    }

    public void setOnProgressChangeListener(d listener) {
        this.listener = listener;
    }

    /**
     * Progress listener: a(seekBar) when a drag starts, a(seekBar, value, fromUser) on each
     * change, b(seekBar) when the drag ends.
     */
    public interface d {
        void a(DiscreteSeekBar seekBar);

        void a(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void b(DiscreteSeekBar seekBar);
    }
}
