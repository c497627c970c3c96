/*
 * Shows a discrete seek bar's value bubble in a separate panel window attached to the anchor's
 * window, and slides the bubble sideways as the press moves. show builds the window parameters,
 * measures the Floater to the screen width, places the window just above the anchor, centers the
 * Marker at the press point and adds the window. move then only shifts the Marker inside that
 * window. hide removes the window at once, while dismiss only starts the close animation;
 * Floater.onClosed later calls hide. location is filled during show and reused by move.
 */
package org.adw.library.widgets.discreteseekbar.internal;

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

import org.adw.library.widgets.discreteseekbar.internal.compat.SeekBarCompat;
import org.adw.library.widgets.discreteseekbar.internal.drawable.MarkerDrawable.AnimationListener;

/**
 * Shows the value bubble in its own panel window above an anchor view. The shown state is tracked
 * in showing.
 */
public class PopupIndicator {
    /**
     * Full-width window content whose Marker child is the visible bubble; it is created once in
     * the constructor and added again on every show.
     */
    private Floater popup;
    /**
     * Receives the open and close callbacks that Floater relays; it may be null, and Floater
     * checks for that.
     */
    private AnimationListener listener;
    private final WindowManager windowManager;
    private boolean showing;

    /**
     * Screen size in pixels, refreshed from the display metrics on every show and used both for
     * measuring the popup and for the window width.
     */
    Point screenSize = new Point();

    /**
     * Anchor's x and y within its window, written in updateLayout and read by movePopup.
     */
    private int[] location = new int[2];

    public PopupIndicator(Context context, AttributeSet attrs, int defStyleAttr, String font, int textSize, int textColor) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        popup = new Floater(context, attrs, defStyleAttr, font, textSize, textColor);
    }

    /**
     * Builds parameters for a translucent panel window tied to the given token, with flags from
     * computeFlags and the soft keyboard kept hidden. The title carries this object's hash in hex,
     * so each indicator's window gets its own name.
     */
    private WindowManager.LayoutParams createLayout(IBinder windowToken) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        // this will be adjusted later
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.flags = computeFlags(layoutParams.flags);
        // A panel window is bound to the anchor's window token, so it can only be added while the
        // anchor is attached.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        layoutParams.token = windowToken;
        layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
        layoutParams.setTitle("DiscreteSeekBar Indicator:" + Integer.toHexString(hashCode()));
        return layoutParams;
    }

    /**
     * The window bottom ends at anchor y + offset + bubbleBottom, so the Marker's content above
     * its bottom padding ends offset pixels below the anchor's top.
     */
    private void updateLayout(View anchor, WindowManager.LayoutParams layoutParams, final int offset) {
        DisplayMetrics metrics = anchor.getResources().getDisplayMetrics();
        screenSize.set(metrics.widthPixels, metrics.heightPixels);

        // Must run before getMeasuredHeight below, which otherwise returns the height from an
        // earlier measure or 0.
        measurePopup();

        final int measureHeight = popup.getMeasuredHeight();
        int bubbleBottom = popup.marker.getPaddingBottom();

        // Get anchor position in its window
        anchor.getLocationInWindow(location);

        // The window always starts at the left edge.
        layoutParams.x = 0;
        // For example, anchor y 400, bubble height 120, rect.bottom 60 and padding 10 give y =
        // 350.
        layoutParams.y = location[1] - measureHeight + offset + bubbleBottom;
        // The window spans the full screen width at x 0. The bubble is moved sideways inside it,
        // not by moving the window.
        layoutParams.width = screenSize.x;
        layoutParams.height = measureHeight;
    }

    /**
     * Adds the window before starting the open animation, so the animation runs on an attached
     * view.
     */
    private void invokePopup(WindowManager.LayoutParams layoutParams) {
        windowManager.addView(popup, layoutParams);
        popup.marker.animateOpen();
    }

    private void movePopup(final int xPress) {
        // location holds the anchor's window location from the last show, so xPress is
        // relative to the anchor.
        int left = location[0];
        popup.setFloatOffset(left + xPress);
    }

    private int computeFlags(int flags) {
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

    private void measurePopup() {
        // Width is forced to the full screen width and height is capped at the screen height,
        // matching the window size set afterwards.
        int firstSpec = View.MeasureSpec.makeMeasureSpec(screenSize.x, View.MeasureSpec.EXACTLY);
        int secondSpec = View.MeasureSpec.makeMeasureSpec(screenSize.y, View.MeasureSpec.AT_MOST);
        popup.measure(firstSpec, secondSpec);
    }

    public void move(final int xPress) {
        // Does nothing while hidden, because location is only valid after a show.
        if (!isShowing())
            return;
        movePopup(xPress);
    }

    /**
     * rect is in the anchor's coordinates: its bottom sets the vertical offset and its centerX
     * sets the bubble's horizontal center.
     */
    public void show(View anchor, final Rect rect) {
        // Showing while already shown does not reposition the bubble.
        if (isShowing()) {
            popup.marker.animateOpen();
            return;
        }

        IBinder token = anchor.getWindowToken();
        // With no token the anchor is detached, and adding the window would fail, so nothing is
        // shown.
        if (token == null)
            return;
        WindowManager.LayoutParams layoutParams = createLayout(token);

        // Top-left gravity makes layoutParams.x and y offsets from the top-left corner.
        layoutParams.gravity = Gravity.START | Gravity.TOP;

        updateLayout(anchor, layoutParams, rect.bottom);
        // Set before the bubble is centered and its window added, so isShowing() reports the
        // bubble as shown during these calls.
        showing = true;
        movePopup(rect.centerX());
        invokePopup(layoutParams);
    }

    /**
     * Only forwards the text to the Marker, whether or not the bubble is showing.
     */
    public void setValue(CharSequence value) {
        popup.marker.setValue(value);
    }

    public void updateSizes(String text){
        // Hides the bubble first; the text is only passed on after that.
        hide();
        if (popup!=null) {
            popup.marker.resetSizes(text);
        }
    }

    public void setListener(AnimationListener listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Leaves showing and the window in place; the window goes when Floater.onClosed calls hide.
     */
    public void dismiss() {
        popup.marker.animateClose();
    }

    public void hide() {
        if (isShowing()) {
            // Cleared before removal, so a repeated call, for example through the listener, does
            // nothing.
            showing = false;
            try {
                windowManager.removeViewImmediate(popup);
            } finally {
            }
        }
    }

    /**
     * Full-width frame that places the Marker at a stored horizontal center rather than through
     * gravity, and relays the Marker's animation callbacks to the indicator's listener.
     */
    private class Floater extends FrameLayout implements AnimationListener {
        private Marker marker;
        /**
         * x of the bubble's center within this frame, kept so that onLayout can reproduce the
         * offset.
         */
        private int center;

        public Floater(Context context, AttributeSet attrs, int defStyleAttr, String font, int textSize, int textColor) {
            super(context);
            marker = new Marker(context, attrs, defStyleAttr, font, textSize, textColor);
            addView(marker, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
        }

        @Override
        public void onClosed() {
            if (listener != null)
                listener.onClosed();
            // The listener is told before the window is removed.
            hide();
        }

        public void setFloatOffset(int center) {
            this.center = center;
            // For example, center 300 and child width 80 give left 260. The offset moves the child
            // without a new layout pass.
            int ll = center - marker.getMeasuredWidth() / 2;
            // offsetLeftAndRight takes a delta, so the current left is subtracted; a left of 200
            // with a target of 260 shifts the Marker by 60.
            marker.offsetLeftAndRight(ll - marker.getLeft());
            if (!SeekBarCompat.isHardwareAccelerated(this))
                invalidate();
        }

        @Override
        public void onOpened() {
            if (listener != null)
                listener.onOpened();
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int bottom) {
            // Uses the stored center, so a later layout keeps the position set by setFloatOffset.
            int ll = center - marker.getMeasuredWidth() / 2;
            int rl = ll + marker.getMeasuredWidth();
            int bl = marker.getMeasuredHeight();

            // The top is always 0, and onMeasure makes the frame exactly as tall as the Marker, so
            // the Marker fills the window vertically.
            marker.layout(ll, 0, rl, bl);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            // Width follows the spec, and height hugs the child, so the window height equals the
            // bubble height.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), marker.getMeasuredHeight());
        }
    }
}
