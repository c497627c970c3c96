/*
 * Checks the settings screen: each switch shows its stored preference and writes back its change,
 * and the display switches restart the app at the main screen. The daily ayat time is set through
 * a picker, resetting the notification re-arms an AlarmManager alarm, and each font-size row saves
 * its own size. Settings is always reached through the main screen's toolbar item, and alarms are
 * read through Robolectric's ShadowAlarmManager. The drag helper sends a down, move and up touch
 * sequence so the seek bar changes as it would under a finger. The last test opens several screens
 * and checks that each one applies the stored night mode and keep-screen-on flag.
 */
package com.daltemex.daltemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Checkable;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daltemex.daltemex.Services.NotificationReceiver;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class SettingsTest extends AppCase {

    /**
     * The settings item exists only once the toolbar menu is filled in, so it is polled for before
     * it is fired.
     */
    private SettingsActivity settings() {
        MainActivity main = main();
        Toolbar toolbar = view(main, R.id.toolbar);
        waitFor(() -> toolbar.getMenu().findItem(R.id.action_settings) != null);
        toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
        return follow(main);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    /** Drags the seek bar's thumb from its start to this share of its width. */
    private static void drag(SeekBar seekBar, float share) {
        // The bar has no width until it is laid out, and a zero width would put every x on the
        // left padding.
        waitFor(() -> seekBar.getWidth() > 0);
        long time = SystemClock.uptimeMillis();
        float y = seekBar.getHeight() / 2f;
        // x maps the share onto the track between the paddings. With width 400, padding 16 on each
        // side and share 0.75, x = 16 + 0.75 * 368 = 292.
        float x = seekBar.getPaddingLeft() + share * (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight());
        // The gesture starts at the track's left edge, moves to x and lifts there, so the progress
        // follows the finger.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, seekBar.getPaddingLeft(), y, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void switchesShowTheStoredValuesAndStoreTheirChanges() {
        // AyatNotificationAlarmSets is set to true in advance so the test can see it cleared when
        // the daily notification is switched off.
        prefs().edit().putBoolean("AutoSearch", true).putBoolean("AyatNotificationAlarmSets", true).apply();
        SettingsActivity settings = settings();
        assertTrue(((Checkable) view(settings, R.id.autoSearchSwitch)).isChecked());
        // animationSupport shows as checked with no stored value, while fixBangla shows unchecked.
        assertTrue(((Checkable) view(settings, R.id.animationSupport)).isChecked());
        assertFalse(((Checkable) view(settings, R.id.fixBangla)).isChecked());

        view(settings, R.id.autoSearchSwitch).performClick();
        view(settings, R.id.alwaysLightOn).performClick();
        view(settings, R.id.dailyAyatNotification).performClick();
        assertFalse(prefs().getBoolean("AutoSearch", true));
        assertTrue(prefs().getBoolean("AlwaysLightOn", false));
        // Switching the daily notification off also clears AyatNotificationAlarmSets.
        assertFalse(prefs().getBoolean("DailyAyatNotification", true));
        assertFalse(prefs().getBoolean("AyatNotificationAlarmSets", true));
        assertFalse(settings.isFinishing());
    }

    @Test
    public void fixArabicFixBanglaAndAnimationRestartTheAppAtTheMainScreen() {
        // Parallel arrays: the two fix switches start off, so a click stores true, while animation
        // starts on, so a click stores false.
        int[] switches = {R.id.fixArabic, R.id.fixBangla, R.id.animationSupport};
        String[] keys = {"FixArabic", "FixBangla", "AnimationSupport"};
        boolean[] stored = {true, true, false};
        for (int i = 0; i < switches.length; i++) {
            SettingsActivity settings = settings();
            view(settings, switches[i]).performClick();
            // The read default is the opposite of the expected value, so a key that was never
            // written fails.
            assertEquals(stored[i], prefs().getBoolean(keys[i], !stored[i]));
            assertTrue(settings.isFinishing());
            Intent restart = next(settings);
            assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
            // The flags must equal exactly CLEAR_TOP and NEW_TASK, with no other flag set.
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, restart.getFlags());
        }
    }

    @Test
    public void notificationTimeShowsAndThePickerStoresANewOne() {
        SettingsActivity settings = settings();
        TextView time = view(settings, R.id.notificationTime);
        // With nothing stored, the time shows as 2:00 PM in 12-hour form.
        assertEquals("2:00 PM", time.getText().toString());

        view(settings, R.id.dailyAyatNotificationTimeSetting).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The stored hour is polled for before the minute is read; the label then shows 7:05 AM.
        waitFor(() -> prefs().getInt("AyatNotificationTimeHour", 14) == 7);
        assertEquals(5, prefs().getInt("AyatNotificationTimeMinute", 0));
        assertEquals("7:05 AM", time.getText().toString());
    }

    @Test
    public void resetNotificationStoresTwoPmAndReArmsTheAlarmOnlyWhileDailyAyatsAreOn() {
        // Hour 9 is stored so the reset to 14 is visible, and the daily notification is off so no
        // alarm should be set.
        prefs().edit().putInt("AyatNotificationTimeHour", 9).putBoolean("DailyAyatNotification", false).apply();
        SettingsActivity settings = settings();
        view(settings, R.id.resetDailyAyatNotification).performClick();
        assertEquals(14, prefs().getInt("AyatNotificationTimeHour", 9));
        // While daily ayats are off, reset stores the time but schedules no alarm.
        assertNull(alarms().peekNextScheduledAlarm());
        String toast = ShadowToast.getTextOfLatestToast();

        // Once daily ayats are on, reset sets an RTC alarm at 14:00 for NotificationReceiver and
        // marks it as set.
        view(settings, R.id.dailyAyatNotification).performClick();
        view(settings, R.id.resetDailyAyatNotification).performClick();
        assertTrue(prefs().getBoolean("AyatNotificationAlarmSets", false));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        assertEquals(NotificationReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(14, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        // Both resets show the same toast whether or not an alarm was armed.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachFontSizeRowSavesItsOwnSizeFromTheSeekBar() {
        int[] rows = {R.id.arabicFontSizeSetting, R.id.banglaFontSizeSetting, R.id.englishFontSizeSetting};
        String[] keys = {"ArabicFontSize", "BanglaFontSize", "EnglishFontSize"};
        int[] defaults = {22, 18, 14};
        // saved tracks the expected value for every key; all three are checked after each save so
        // no row writes another row's key.
        int[] saved = defaults.clone();
        SettingsActivity settings = settings();
        for (int i = 0; i < rows.length; i++) {
            view(settings, rows[i]).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            SeekBar seekBar = dialog.findViewById(R.id.fontSizeSeekbar);
            assertEquals(defaults[i], seekBar.getProgress());
            drag(seekBar, 0.75f);
            int chosen = seekBar.getProgress();
            assertNotEquals(defaults[i], chosen);
            // The label shows the progress as a float; for example, 30 reads "Font Size: 30.0".
            assertEquals("Font Size: " + (float) chosen, ((TextView) dialog.findViewById(R.id.fontSizeCount)).getText().toString());
            float density = context.getResources().getDisplayMetrics().scaledDensity;
            // The preview text is sized in sp at the chosen value, so its pixel size is chosen
            // times scaledDensity.
            assertEquals(chosen * density, ((TextView) dialog.findViewById(R.id.fontSizeOutput)).getTextSize(), 0.01);

            dialog.findViewById(R.id.saveFontSetting).performClick();
            assertFalse(dialog.isShowing());
            saved[i] = chosen;
            for (int j = 0; j < keys.length; j++) assertEquals(saved[j], prefs().getInt(keys[j], defaults[j]));
        }
        // This row resets all three sizes to 22, 18 and 14 and confirms with a toast.
        view(settings, R.id.textView25).performClick();
        assertEquals(22, prefs().getInt("ArabicFontSize", 0));
        assertEquals(18, prefs().getInt("BanglaFontSize", 0));
        assertEquals(14, prefs().getInt("EnglishFontSize", 0));
        assertEquals("Font Size Reset Success.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyScreenReadsNightModeAndAlwaysLightOn() {
        prefs().edit().putBoolean("night_mode", true).putBoolean("AlwaysLightOn", true).apply();
        MainActivity main = main();
        // Each screen is started after the prefs are stored, so all of them must read night mode
        // and AlwaysLightOn when created.
        Activity[] screens = {main, settings(), start(new Intent(context, BookmarksActivity.class)),
                start(new Intent(context, ContactActivity.class)),
                start(new Intent(context, SearchableActivity.class).putExtra("SEARCH_QUERY", "lord"))};
        for (Activity screen : screens) {
            TypedValue primary = new TypedValue();
            screen.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
            assertEquals(screen.getLocalClassName(), 0xFF263238, primary.data);
            // FLAG_KEEP_SCREEN_ON is tested by mask because the window carries other flags too.
            assertTrue(screen.getLocalClassName(), (screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        }
    }
}
