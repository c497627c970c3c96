package org.adw.library.widgets.discreteseekbar.a;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.IBinder;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import org.adw.library.widgets.discreteseekbar.a.a.c;

/**
 * Shows the value bubble in its own panel window above an anchor view. The shown state is tracked
 * in c_3.
 */
public class b_2 {
    private a_2 d;
    private org.adw.library.widgets.discreteseekbar.a.b.b_2.a_2 e;
    private final WindowManager b;
    private boolean c_3;

    Point a = new Point();

    private int[] f = new int[2];

    public b_2(Context context, AttributeSet attrs, int defStyleAttr, String font, int textSize, int textColor) {
        b = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        d = new a_2(context, attrs, defStyleAttr, font, textSize, textColor);
    }

    private WindowManager.LayoutParams a(IBinder windowToken) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        // this will be adjusted later
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.flags = c(layoutParams.flags);
        // A panel window is bound to the anchor's window token, so it can only be added while the
        // anchor is attached.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        layoutParams.token = windowToken;
        layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
        layoutParams.setTitle("DiscreteSeekBar Indicator:" + Integer.toHexString(hashCode()));
        return layoutParams;
    }

    private void a(View anchor, WindowManager.LayoutParams layoutParams, final int offset) {
        DisplayMetrics metrics = anchor.getResources().getDisplayMetrics();
        a.set(metrics.widthPixels, metrics.heightPixels);

        d();

        final int measureHeight = d.getMeasuredHeight();
        int bubbleBottom = d.b.getPaddingBottom();

        // Get anchor position in its window
        anchor.getLocationInWindow(f);

        layoutParams.x = 0;
        // For example, anchor y 400, bubble height 120, rect.bottom 60 and padding 10 give y =
        // 350.
        layoutParams.y = f[1] - measureHeight + offset + bubbleBottom;
        // The window spans the full screen width at x 0. The bubble is moved sideways inside it,
        // not by moving the window.
        layoutParams.width = a.x;
        layoutParams.height = measureHeight;
    }

    private void a(WindowManager.LayoutParams layoutParams) {
        b.addView(d, layoutParams);
        d.b.c();
    }

    private void b(final int xPress) {
        // f holds the anchor's window location recorded when the bubble was shown, so xPress is
        // relative to the anchor.
        int left = f[0];
        d.a(left + xPress);
    }

    private int c(int flags) {
        // Clears all six bits and then sets four of them, so the outcome for these bits does not
        // depend on the incoming flags.
        flags &= ~(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        flags |= WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES;
        flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // The panel takes no touches or focus, so drag events keep going to the anchor underneath.
        flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        return flags;
    }

    private void d() {
        // Width is forced to the full screen width and height is capped at the screen height,
        // matching the window size set afterwards.
        int firstSpec = View.MeasureSpec.makeMeasureSpec(a.x, View.MeasureSpec.EXACTLY);
        int secondSpec = View.MeasureSpec.makeMeasureSpec(a.y, View.MeasureSpec.AT_MOST);
        d.measure(firstSpec, secondSpec);
    }

    public void a(final int xPress) {
        // Does nothing while hidden, because f is only valid after a show.
        if (!a())
            return;
        b(xPress);
    }

    public void a(View anchor, final Rect rect) {
        // Showing while already shown does not reposition the bubble.
        if (a()) {
            d.b.c();
            return;
        }

        IBinder token = anchor.getWindowToken();
        // With no token the anchor is detached, and adding the window would fail, so nothing is
        // shown.
        if (token == null)
            return;
        WindowManager.LayoutParams layoutParams = a(token);

        layoutParams.gravity = Gravity.START | Gravity.TOP;

        a(anchor, layoutParams, rect.bottom);
        // Set before the bubble is centered and the window is added, so a() already reports the
        // bubble as shown during these calls.
        c_3 = true;
        b(rect.centerX());
        a(layoutParams);
    }

    public void a(CharSequence value) {
        d.b.setValue(value);
    }

    public void a(String text){
        // Hides the bubble first; the text is only passed on after that.
        c();
        if (d!=null) {
            d.b.a(text);
        }
    }

    public void a(org.adw.library.widgets.discreteseekbar.a.b.b_2.a_2 listener) {
        this.e = listener;
    }

    public boolean a() {
        return c_3;
    }

    public void b() {
        d.b.d();
    }

    public void c() {
        if (a()) {
            // Cleared before removal, so a repeated call, for example through the listener, does
            // nothing.
            c_3 = false;
            try {
                b.removeViewImmediate(d);
            } finally {
            }
        }
    }

    private class a_2 extends FrameLayout implements org.adw.library.widgets.discreteseekbar.a.b.b_2.a_2 {
        private org.adw.library.widgets.discreteseekbar.a.a_2 b;
        private int c_3;

        public a_2(Context context, AttributeSet attrs, int defStyleAttr, String font, int textSize, int textColor) {
            super(context);
            b = new org.adw.library.widgets.discreteseekbar.a.a_2(context, attrs, defStyleAttr, font, textSize, textColor);
            addView(b, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
        }

        @Override
        public void a() {
            if (b_2.this.e != null)
                b_2.this.e.a();
            // The listener is told before the window is removed.
            b_2.this.c();
        }

        public void a(int center) {
            this.c_3 = center;
            // For example, center 300 and child width 80 give left 260. The offset moves the child
            // without a new layout pass.
            int ll = center - b.getMeasuredWidth() / 2;
            b.offsetLeftAndRight(ll - b.getLeft());
            if (!c.a(this))
                invalidate();
        }

        @Override
        public void b() {
            if (b_2.this.e != null)
                b_2.this.e.b();
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int bottom) {
            // Uses the stored center, so a later layout keeps the position set by a(int center).
            int ll = c_3 - b.getMeasuredWidth() / 2;
            int rl = ll + b.getMeasuredWidth();
            int bl = b.getMeasuredHeight();

            b.layout(ll, 0, rl, bl);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            // Width follows the spec, and height hugs the child, so the window height equals the
            // bubble height.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), b.getMeasuredHeight());
        }
    }
}
