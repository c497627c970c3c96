package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.SeekBar;

import org.adw.library.widgets.discreteseekbar.internal.PopupIndicator;

/**
 * Stand-in for org.adw.library's DiscreteSeekBar, which no registry serves: a platform SeekBar
 * that reports each change to its listener and shows the value bubble (PopupIndicator) while the
 * thumb is dragged.
 */
public class DiscreteSeekBar extends SeekBar {

    private OnProgressChangeListener listener;
    private final PopupIndicator bubble;

    /**
     * Unlike the library's DiscreteSeekBar, which is a View that draws its own track and thumb,
     * this builds on the platform SeekBar; the bubble gets a fixed text size of 16 and black text
     * instead of styled attributes.
     */
    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        bubble = new PopupIndicator(context, attrs, 0, null, 16, Color.BLACK);
        // Sized once for the widest value.
        bubble.updateSizes(String.valueOf(getMax()));
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                bubble.setValue(String.valueOf(value));
                bubble.move(getThumb().getBounds().centerX());
                if (listener != null) listener.onProgressChanged(DiscreteSeekBar.this, value, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                bubble.setValue(String.valueOf(getProgress()));
                bubble.show(DiscreteSeekBar.this, getThumb().getBounds());
                if (listener != null) listener.onStartTrackingTouch(DiscreteSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                bubble.dismiss();
                if (listener != null) listener.onStopTrackingTouch(DiscreteSeekBar.this);
            }
        });
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Progress listener: onStartTrackingTouch when a drag starts, onProgressChanged on each
     * change, onStopTrackingTouch when the drag ends.
     */
    public interface OnProgressChangeListener {
        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }
}
