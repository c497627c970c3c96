/*
 * Checks the daily ayat notification: the alarm set on launch, what the receiver posts when that
 * alarm fires, and the off switch. fire() sends the receiver's broadcast directly and idles the
 * main looper, so the receiver's work is done when it returns. The settings preferences hold the
 * notification time, the on/off switch and the flag that marks an alarm as set. The tests write
 * them before acting and read the flag back afterwards.
 */
package com.daltemex.daltemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.daltemex.daltemex.Services.NotificationReceiver;
import com.daltemex.daltemex.model.Ayat;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DailyAyatTest extends AppCase {

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Delivers the alarm's broadcast as the system does when it fires. */
    private void fire() {
        // An explicit intent to NotificationReceiver, the same component the scheduled alarm's
        // intent names; the idle call that follows delivers it.
        context.sendBroadcast(new Intent(context, NotificationReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Calendar at(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    @Test
    public void launchSetsTheAlarmOnceForTheStoredTime() {
        Calendar now = Calendar.getInstance();
        // On the other side of the current hour from 14:00, so a day picked by 14:00 is wrong.
        int hour = now.get(Calendar.HOUR_OF_DAY) < 14 ? 0 : 23;
        prefs().edit().putInt("AyatNotificationTimeHour", hour).putInt("AyatNotificationTimeMinute", 30).apply();
        main();
        // getNextScheduledAlarm removes the alarm it returns, so the check after the second launch
        // sees only alarms set by that launch.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(NotificationReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        Calendar when = at(alarm.getTriggerAtMs());
        assertEquals(hour, when.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, when.get(Calendar.MINUTE));
        // The alarm falls tomorrow when its hour has already come today, otherwise today: at 10:00
        // with hour 0 it moves to tomorrow, and at 15:00 with hour 23 it stays today.
        now.add(Calendar.DATE, now.get(Calendar.HOUR_OF_DAY) >= hour ? 1 : 0);
        assertEquals(now.get(Calendar.DAY_OF_YEAR), when.get(Calendar.DAY_OF_YEAR));
        assertTrue(prefs().getBoolean("AyatNotificationAlarmSets", false));

        main();
        // With the flag already set, the second launch schedules nothing.
        assertNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void theAlarmPostsARandomAyatThatOpensItsSuraAndSetsTheNextDaysAlarm() throws Exception {
        main();
        // Removes the launch's alarm from the shadow, so the later check sees only the alarm the
        // receiver sets.
        alarms().getNextScheduledAlarm();
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The time is set to the current hour after the launch, so that hour has already come, and
        // the receiver's next alarm falls on the same hour tomorrow.
        prefs().edit().putInt("AyatNotificationTimeHour", hour).putInt("AyatNotificationTimeMinute", 0).apply();
        Calendar today = Calendar.getInstance();
        QuranRepository repository = new QuranRepository(context);
        List<Ayat> all = new ArrayList<>();
        // Collects every ayat of the four suras, so the posted Bangla text can be matched back to
        // its ayat.
        for (int sura : new int[] {1, 112, 113, 114}) all.addAll(repository.getAyatsBySura(sura));

        // Twenty rounds let the random pick vary; every pick must be one of the collected ayats
        // and never the first ayah of sura 1.
        for (int round = 0; round < 20; round++) {
            fire();
            // Every round reads the notification under the same id; since each post replaces it,
            // one notification remains after all rounds.
            Notification notification = notifications().getNotification(82320460);
            String text = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
            Ayat shown = null;
            for (Ayat ayat : all) if (ayat.getBanglaText().equals(text)) shown = ayat;
            assertNotNull(text, shown);
            assertFalse(shown.getSuraId() == 1 && shown.getAyatNumber() == 1);
            assertTrue(notification.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString()
                    .contains(repository.getSuraName(shown.getSuraId())));

            Intent open = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(SingleSuraActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(shown.getSuraId(), open.getIntExtra("ID", 0));
            assertEquals(repository.countSuraAyats(shown.getSuraId()), open.getIntExtra("TOTAL_AYAH", 0));
            // The scroll position is the ayah number minus one, so ayah 3 opens at position 2.
            assertEquals(shown.getAyatNumber() - 1, open.getIntExtra("SCROLL_POSITION", -1));
            // The first action's intent names the same sura as the content intent.
            PendingIntent readMore = notification.actions[0].actionIntent;
            assertEquals(shown.getSuraId(), shadowOf(readMore).getSavedIntent().getIntExtra("ID", 0));
        }
        assertEquals(1, notifications().size());

        ShadowAlarmManager.ScheduledAlarm next = alarms().getNextScheduledAlarm();
        // The receiver's follow-up alarm is RTC, unlike the RTC_WAKEUP alarm set on launch.
        assertEquals(AlarmManager.RTC, next.getType());
        Calendar when = at(next.getTriggerAtMs());
        today.add(Calendar.DATE, 1);
        assertEquals(today.get(Calendar.DAY_OF_YEAR), when.get(Calendar.DAY_OF_YEAR));
        assertEquals(hour, when.get(Calendar.HOUR_OF_DAY));
        assertTrue(prefs().getBoolean("AyatNotificationAlarmSets", false));
    }

    @Test
    public void switchedOffItPostsNothingSetsNoAlarmAndClearsTheFlag() {
        main();
        alarms().getNextScheduledAlarm();
        // Turns the switch off while the flag still says an alarm is set, so the test can see the
        // receiver clear it.
        prefs().edit().putBoolean("DailyAyatNotification", false).putBoolean("AyatNotificationAlarmSets", true).apply();
        fire();
        assertEquals(0, notifications().size());
        assertNull(alarms().peekNextScheduledAlarm());
        assertFalse(prefs().getBoolean("AyatNotificationAlarmSets", true));
    }
}
