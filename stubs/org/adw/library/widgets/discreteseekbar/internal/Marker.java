package org.adw.library.widgets.discreteseekbar.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import org.adw.library.widgets.discreteseekbar.internal.drawable.MarkerDrawable.AnimationListener;

/**
 * Stand-in for DiscreteSeekBar's value bubble view: a label showing the value, which tells the
 * window holding it (PopupIndicator's floater) when it has opened and closed.
 */
public class Marker extends TextView {

    /**
     * Ignores attrs and defStyleAttr and paints a fixed flat background, unlike the library's
     * Marker, a ViewGroup that styles itself from attributes and draws a morphing MarkerDrawable.
     */
    public Marker(Context context, AttributeSet attrs, int defStyleAttr, String font, int textSize, int textColor) {
        super(context);
        if (font != null) setTypeface(Typeface.createFromAsset(context.getAssets(), font));
        setTextSize(textSize);
        setTextColor(textColor);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#2CD1C0"));
        setPadding(12, 8, 12, 8);
    }

    public void setValue(CharSequence value) {
        setText(value);
    }

    /**
     * Makes the bubble wide enough for the given text.
     */
    public void resetSizes(String widest) {
        setMinWidth((int) getPaint().measureText(widest) + getPaddingLeft() + getPaddingRight());
    }

    /**
     * Opens: the bubble shows at once and reports it.
     */
    public void animateOpen() {
        if (getParent() instanceof AnimationListener) ((AnimationListener) getParent()).onOpened();
    }

    /**
     * Closes: reports it, and the holder removes the window.
     */
    public void animateClose() {
        if (getParent() instanceof AnimationListener) ((AnimationListener) getParent()).onClosed();
    }
}
