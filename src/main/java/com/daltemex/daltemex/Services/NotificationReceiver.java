/*
 * Posts a daily notification with a random ayat, then schedules the next one. When the broadcast
 * arrives and the "DailyAyatNotification" setting is on (default true), it picks a random ayat
 * from QuranRepository and posts a notification. Tapping the notification or its action opens
 * SingleSuraActivity scrolled to that ayat. It then sets a one-shot AlarmManager alarm aimed back
 * at this receiver for the configured hour and minute, so each delivery arms the next.
 * "AyatNotificationAlarmSets" records whether that chain was re-armed.
 */
package com.daltemex.daltemex.Services;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.support.v7.app.NotificationCompat;

import com.daltemex.daltemex.QuranRepository;
import com.daltemex.daltemex.R;
import com.daltemex.daltemex.SingleSuraActivity;
import com.daltemex.daltemex.database.FontUtils;
import com.daltemex.daltemex.model.Ayat;

import java.util.Calendar;

public class NotificationReceiver extends BroadcastReceiver {

    private QuranRepository database;
    private SharedPreferences preferences;

    @Override
    public void onReceive(Context context, Intent intent) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        database = new QuranRepository(context);

        if (preferences.getBoolean("DailyAyatNotification", true)) {
            Ayat ayat = database.getRandomAyat();
            String banglaText = ayat.getBanglaText();
            String ayatNo = "\u09b8\u09c2\u09b0\u09be\u0983 " + database.getSuraName(ayat.getSuraId())
                    + ", \u0986\u09df\u09be\u09a4\u0983 " + FontUtils.toBengaliDigits(ayat.getAyatNumber());

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.drawable.ic_ayat_notification);
            builder.setContentTitle("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645\u0650");
            builder.setContentText(banglaText);
            builder.setSubText(ayatNo);
            builder.setStyle(new NotificationCompat.BigTextStyle()
                    .bigText(banglaText));

            Intent readMore = new Intent(context, SingleSuraActivity.class);
            readMore.putExtra("ID", ayat.getSuraId());
            readMore.putExtra("NAME", database.getSuraName(ayat.getSuraId()));
            readMore.putExtra("TOTAL_AYAH", database.countSuraAyats(ayat.getSuraId()));
            // SCROLL_POSITION is zero-based while ayat numbers start at 1, so ayat 5 scrolls to
            // row 4.
            readMore.putExtra("SCROLL_POSITION", ayat.getAyatNumber() - 1);

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and overwrites its
            // extras, so the tap always opens the latest ayat.
            PendingIntent readMorePending = PendingIntent.getActivity(context, 0,
                    readMore, PendingIntent.FLAG_UPDATE_CURRENT);

            builder.addAction(R.drawable.ic_notification_readmore, "\u0986\u09b0\u09cb \u09aa\u09dc\u09c1\u09a8...", readMorePending);
            builder.setContentIntent(readMorePending);
            builder.setVibrate(new long[]{0, 100, 1000, 300, 200, 100, 500, 200, 100});
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

            // A fixed ID makes each day's notification replace the previous one rather than
            // stacking.
            notificationManager.notify(82320460, builder.build());

            // Set next notification
            int notificationHour = preferences.getInt("AyatNotificationTimeHour", 14);
            Calendar alarmTime = Calendar.getInstance();
            // At or past the target hour the alarm moves to tomorrow: at 15:10 with hour 14 it
            // becomes 14:xx next day, while at 13:00 it stays today. Adding 1 to DATE relies on
            // Calendar's default lenient rollover across month and year ends.
            if (alarmTime.get(Calendar.HOUR_OF_DAY) > notificationHour ||
                    alarmTime.get(Calendar.HOUR_OF_DAY) == notificationHour) {
                alarmTime.set(Calendar.DATE, alarmTime.get(Calendar.DATE) + 1);
            }
            alarmTime.set(Calendar.HOUR_OF_DAY, notificationHour);
            alarmTime.set(Calendar.MINUTE, preferences.getInt("AyatNotificationTimeMinute", 0));

            Intent alarmIntent = new Intent(context, NotificationReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);

            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // RTC fires on wall-clock time without waking the device, and set() is one-shot, so
            // the chain continues only while each delivery reaches this point.
            am.set(AlarmManager.RTC, alarmTime.getTimeInMillis(), pendingIntent);

            preferences.edit()
                    .putBoolean("AyatNotificationAlarmSets", true)
                    .apply();
        } else {
            // No alarm is set on this path, so the chain stops here until something schedules this
            // receiver again.
            preferences.edit()
                    .putBoolean("AyatNotificationAlarmSets", false)
                    .apply();
        }
    }

}
