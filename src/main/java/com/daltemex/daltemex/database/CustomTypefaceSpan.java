/*
 * A text span that draws and measures its range with a given Typeface. It also keeps the bold or
 * italic look the paint already had. Both the draw and measure callbacks go through one static
 * helper, so measured width and drawn text use the same font.
 */
package com.daltemex.daltemex.database;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface typeface;

    /**
     * Constructs a TypefaceSpan from a family name.
     */
    public CustomTypefaceSpan(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }

    private static void applyTypeface(Paint paint, Typeface tf) {
        int oldStyle;
        Typeface old = paint.getTypeface();
        // A paint with no typeface counts as normal style.
        if (old == null) {
            oldStyle = Typeface.NORMAL;
        } else {
            oldStyle = old.getStyle();
        }

        // These are the style bits the paint had that the new typeface lacks. For example, an old
        // BOLD_ITALIC paint (3) with a NORMAL typeface (0) gives 3, so both bold and italic are
        // faked below.
        int fakeStyle = oldStyle & ~tf.getStyle();
        if ((fakeStyle & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fakeStyle & Typeface.ITALIC) != 0) {
            // A negative skew slants the glyphs forward, standing in for an italic face.
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(tf);
    }
}
