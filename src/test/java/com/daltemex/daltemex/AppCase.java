/*
 * Base class for the app's Robolectric tests. Its helpers start activities from intents, follow
 * each activity that one starts, and poll the main looper until loading finishes. Most helpers go
 * through waitFor. main and openRow build on launch, start and follow, so every call creates fresh
 * activities instead of reusing earlier ones.
 */
package com.daltemex.daltemex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric the way a user meets it: from the launcher intent, following the
 * activities it starts, with the main looper and the app's background tasks let run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    /**
     * The Robolectric application; the tests read preferences and system services through it.
     */
    protected final Context context = RuntimeEnvironment.getApplication();

    protected SharedPreferences prefs() {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /** Lets the main looper and the background tasks run until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // The limit is 20 seconds of wall-clock time, not looper time, so a condition that never
        // holds fails instead of hanging.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Advancing the looper by 50 ms runs posted and delayed main-thread work. The short
            // sleep gives real background threads time to progress between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) {
        try {
            // The activity class is looked up by the name of the intent's component, so the intent
            // must be explicit; one with no component throws NullPointerException here.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start, post-create, resume and visible,
            // so the returned activity has a laid-out screen.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity that this one started, or null. */
    protected static Intent next(Activity activity) {
        // Each call removes the most recently started intent, so repeated calls return started
        // activities newest first.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the next activity that this one started; fails when it started none. */
    protected static <T extends Activity> T follow(Activity activity) {
        Intent intent = next(activity);
        if (intent == null) throw new AssertionError(activity.getLocalClassName() + " started nothing");
        return start(intent);
    }

    /** Launches the app and returns the main screen, building the database on a first launch. */
    protected MainActivity main() {
        return (MainActivity) launch();
    }

    /** The view with this id on the activity's screen. */
    protected static <T extends View> T view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Taps the row at this position of a list that the activity shows. */
    protected static void tapRow(Activity activity, int listId, int position) {
        // Polls until the list holds a child at that index. Only laid-out rows are children, so
        // position counts from the first visible row.
        waitFor(() -> ((ListView) view(activity, listId)).getChildCount() > position);
        ((ListView) view(activity, listId)).getChildAt(position).performClick();
    }

    /** Opens the sura or subject in this row of the main screen's list and waits for its ayats. */
    protected <T extends AyahViewActivity> T openRow(int listId, int position) {
        MainActivity main = main();
        // The subject list sits on the pager's second page, so the pager is turned to it before
        // the tap.
        if (listId == R.id.categoriesListView) ((ViewPager) view(main, R.id.pager)).setCurrentItem(1);
        tapRow(main, listId, position);
        T screen = follow(main);
        // Returns only after the reading screen has hidden its loader view.
        waitFor(() -> view(screen, R.id.loader).getVisibility() == View.GONE);
        return screen;
    }

    /** The row views that a list of ayats shows, once it shows at least one. */
    protected static RecyclerView rows(Activity activity, int listId) {
        RecyclerView list = view(activity, listId);
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    /** The text of a view in the row at this position of the list. */
    protected static TextView rowText(RecyclerView list, int position, int viewId) {
        // Waits for a finished layout and a bound holder at that adapter position; a position that
        // never gets laid out times out.
        waitFor(() -> !list.isLayoutRequested() && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    /** Checks that the intent opens this reading screen at this place (-1: none given). */
    protected static void assertOpens(Intent intent, Class<?> screen, int id, String name, int total, int position) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getIntExtra("ID", 0));
        assertEquals(name, intent.getStringExtra("NAME"));
        assertEquals(total, intent.getIntExtra("TOTAL_AYAH", 0));
        // ID and TOTAL_AYAH fall back to 0, so an absent extra fails unless 0 is expected.
        assertEquals(position, intent.getIntExtra("SCROLL_POSITION", -1));
    }

    /** Taps the FAB of this menu item (its container's last child). */
    protected static void tapFab(Activity screen, int containerId) {
        ViewGroup container = view(screen, containerId);
        container.getChildAt(container.getChildCount() - 1).performClick();
    }

    /** Launches as the launcher does and follows the activities it starts until one stays. */
    protected Activity launch() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = start(intent);
        // An activity that finished itself during setup is replaced by the one it started; the
        // loop ends at the first activity that is not finishing.
        while (activity.isFinishing()) {
            activity = follow(activity);
            final Activity current = activity;
            // An InitializeApp screen is waited on until it finishes and is then followed to its
            // successor; any other activity passes this wait at once.
            waitFor(() -> current.isFinishing() || !(current instanceof InitializeApp));
        }
        return activity;
    }
}
