package org.adw.library.widgets.discreteseekbar.a;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import org.adw.library.widgets.discreteseekbar.a.b.b_2;

/**
 * Stand-in for DiscreteSeekBar's value bubble view: a label showing the value, which tells the
 * window holding it (b_2's floater) when it has opened and closed.
 */
public class a_2 extends TextView {

    public a_2(Context context, AttributeSet attrs, int defStyleAttr, String font, int textSize, int textColor) {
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
    public void a(String widest) {
        setMinWidth((int) getPaint().measureText(widest) + getPaddingLeft() + getPaddingRight());
    }

    /**
     * Opens: the bubble shows at once and reports it.
     */
    public void c() {
        if (getParent() instanceof b_2.a_2) ((b_2.a_2) getParent()).b();
    }

    /**
     * Closes: reports it, and the holder removes the window.
     */
    public void d() {
        if (getParent() instanceof b_2.a_2) ((b_2.a_2) getParent()).a();
    }
}
