/*
 * Edits the app settings kept in the "settings" SharedPreferences file. Each switch handler writes
 * its own key with apply(), and the switches start from the stored values, using the same defaults
 * SearchableActivity reads. Changing FixArabic, FixBangla or AnimationSupport finishes this screen
 * and starts MainActivity with CLEAR_TOP and NEW_TASK; other keys are only saved. The daily
 * notification time is kept as hour and minute (default 14:00). Changing the time or the
 * notification switch clears AyatNotificationAlarmSets, while the reset handler rewrites the time
 * and arms a one-shot alarm broadcast to NotificationReceiver itself.
 */
package com.daltemex.daltemex;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.daltemex.daltemex.Services.NotificationReceiver;
import com.daltemex.daltemex.database.FontUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class SettingsActivity extends android.support.v7.app.AppCompatActivity {

    SharedPreferences preferences;
    TextView notificationTimeText;
    Typeface typeface;
    private boolean fixBangla;
    /**
     * Builds today's date at the stored hour and minute only to format it. "h:mm a" is a 12-hour
     * format, so hour 14 and minute 0 show as "2:00 PM". The defaults match those written by the
     * reset handler.
     */
    private void refreshNotificationTime(){
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, preferences.getInt("AyatNotificationTimeHour", 14));
        c.set(Calendar.MINUTE, preferences.getInt("AyatNotificationTimeMinute", 0));
        Date d= new Date(c.getTimeInMillis());

        SimpleDateFormat dateFormat = new SimpleDateFormat("h:mm a");
        notificationTimeText.setText(dateFormat.format(d));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retriving Must Settings from Shared Preference.
        preferences = getSharedPreferences("settings", MODE_PRIVATE);
        // The theme is set before setContentView so the inflated views take the chosen style.
        setTheme(preferences.getBoolean("night_mode", false) ? R.style.AppTheme_Dark : R.style.AppTheme_Light);
        setContentView(R.layout.activity_settings);

        // Toolbar Initiate
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Always display Home Button.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //Keep Screen On From Setting
        if(preferences.getBoolean("AlwaysLightOn", false))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        final SwitchCompat autoSearchSwitch = (SwitchCompat) findViewById(R.id.autoSearchSwitch);
        final SwitchCompat fixArabicSwitch = (SwitchCompat) findViewById(R.id.fixArabic);
        final SwitchCompat fixBanglaSwitch = (SwitchCompat) findViewById(R.id.fixBangla);
        final SwitchCompat alwaysLightOnSwitch = (SwitchCompat) findViewById(R.id.alwaysLightOn);
        final SwitchCompat animationSupportSwitch = (SwitchCompat) findViewById(R.id.animationSupport);
        final SwitchCompat dailyAyatNotificationSwitch = (SwitchCompat)findViewById(R.id.dailyAyatNotification);

        // These defaults must match the ones the reading screens use, or a switch could show a
        // state that is not in effect before the first save.
        autoSearchSwitch.setChecked(preferences.getBoolean("AutoSearch", false));
        fixArabicSwitch.setChecked(preferences.getBoolean("FixArabic", false));
        fixBanglaSwitch.setChecked(preferences.getBoolean("FixBangla", false));
        alwaysLightOnSwitch.setChecked(preferences.getBoolean("AlwaysLightOn", false));
        animationSupportSwitch.setChecked(preferences.getBoolean("AnimationSupport", true));
        dailyAyatNotificationSwitch.setChecked(preferences.getBoolean("DailyAyatNotification", true));

        notificationTimeText = (TextView) findViewById(R.id.notificationTime);
        refreshNotificationTime();

        // Set font face to the text views and switches unless FixBangla is on
        typeface = FontUtils.getSolaimanLipiTypeface(this);
        fixBangla = preferences.getBoolean("FixBangla", false);
        // The fixBangla field is kept because the font size dialog checks it again later.
        if(!fixBangla){
            ((TextView) findViewById(R.id.textView4)).setTypeface(typeface);
            ((TextView) findViewById(R.id.dailyAyatNotificationTimeSetting)).setTypeface(typeface);
            ((TextView) findViewById(R.id.textView24)).setTypeface(typeface);
            ((TextView) findViewById(R.id.textView25)).setTypeface(typeface);
            ((TextView) findViewById(R.id.textView30)).setTypeface(typeface);
            ((TextView) findViewById(R.id.textView31)).setTypeface(typeface);

            fixArabicSwitch.setTypeface(typeface);
            fixBanglaSwitch.setTypeface(typeface);
            alwaysLightOnSwitch.setTypeface(typeface);
            animationSupportSwitch.setTypeface(typeface);
            dailyAyatNotificationSwitch.setTypeface(typeface);

            ((TextView) findViewById(R.id.resetDailyAyatNotification)).setTypeface(typeface);
        }
    }

    /**
     * Only saved here: SearchableActivity reads AlwaysLightOn in onCreate and when it leaves
     * fullscreen, and this screen's own window flag is not changed.
     */
    public void onClickAlwaysLightOnSwitch(View view) {
        SwitchCompat alwaysLightOnSwitch = (SwitchCompat) view;
        preferences.edit().putBoolean("AlwaysLightOn",alwaysLightOnSwitch.isChecked()).apply();
    }

    /**
     * CLEAR_TOP finishes the activities above an existing MainActivity in the task, so the screens
     * the user returns to are started again and read the new value.
     */
    public void onClickAnimationSupportSwitch(View view) {
        SwitchCompat animationSupportSwitch = (SwitchCompat) view;
        preferences.edit().putBoolean("AnimationSupport",animationSupportSwitch.isChecked()).apply();
        finish();
        Intent i = new Intent(this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    public void onClickAutoSearchSwitch(View view) {
        SwitchCompat autoSearchSwitch = (SwitchCompat) view;
        preferences.edit().putBoolean("AutoSearch",autoSearchSwitch.isChecked()).apply();
    }

    /**
     * This also clears AyatNotificationAlarmSets, but no alarm is set or cancelled here.
     */
    public void onClickDailyAyatNotificationSwitch(View view) {
        SwitchCompat dailyAyatNotificationSwitch = (SwitchCompat) view;
        preferences.edit().putBoolean("DailyAyatNotification",dailyAyatNotificationSwitch.isChecked())
                .putBoolean("AyatNotificationAlarmSets",false)
                .apply();
    }

    public void onClickDailyAyatNotificationTimeSetting(View view) {
        // Opens at the stored time in 12-hour mode. The listener still stores hours as 0 to 23,
        // and clears AyatNotificationAlarmSets so that the next launch arms the alarm anew.
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                preferences.edit()
                        .putInt("AyatNotificationTimeHour",hour)
                        .putInt("AyatNotificationTimeMinute",minute)
                        .putBoolean("AyatNotificationAlarmSets",false)
                        .apply();
                refreshNotificationTime();
            }
        },preferences.getInt("AyatNotificationTimeHour", 14),preferences.getInt("AyatNotificationTimeMinute", 0),false).show();
    }

    public void onClickFixArabic(View view) {
        SwitchCompat fixArabicSwitch = (SwitchCompat) view;
        preferences.edit().putBoolean("FixArabic",fixArabicSwitch.isChecked()).apply();
        finish();
        Intent i = new Intent(this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    public void onClickFixBangla(View view) {
        SwitchCompat fixBanglaSwitch = (SwitchCompat) view;
        preferences.edit().putBoolean("FixBangla",fixBanglaSwitch.isChecked()).apply();
        finish();
        Intent i = new Intent(this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    /**
     * One handler serves three setting views and picks the key by the clicked view's id. Any id
     * other than the Arabic or Bangla one falls to EnglishFontSize. For Bangla with a stored 18,
     * the dialog shows "Font Size: 18.0", the preview is 18 sp and the seek bar is at 18. Only the
     * save button writes the value, so closing the dialog keeps the stored size.
     */
    public void onClickFontSizeSetting(View view) {
        final int id = view.getId();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_font_size_chose, null);
        final TextView countText = (TextView) dialogView.findViewById(R.id.fontSizeCount);
        final TextView outputText = (TextView) dialogView.findViewById(R.id.fontSizeOutput);
        final DiscreteSeekBar fontSeekBar = (DiscreteSeekBar) dialogView.findViewById(R.id.fontSizeSeekbar);
        Button saveFontSettings = (Button) dialogView.findViewById(R.id.saveFontSetting);
        ImageView dialogClose = (ImageView) dialogView.findViewById(R.id.dialogClose);
        if(!fixBangla) saveFontSettings.setTypeface(typeface);

        final AlertDialog.Builder alert = new AlertDialog.Builder(this);

        // The defaults 22, 18 and 14 match the values onClickResetFontSize writes.
        int currentFontSize = 0;
        if(id == R.id.arabicFontSizeSetting) {
            outputText.setText(FontUtils.getBismillah());
            outputText.setTypeface(FontUtils.getNoorehudaTypeface(this));
            currentFontSize = preferences.getInt("ArabicFontSize", 22); }
        else if(id == R.id.banglaFontSizeSetting) {
            outputText.setText("বাংলা কুরআন");
            if(!fixBangla) outputText.setTypeface(typeface);
            currentFontSize = preferences.getInt("BanglaFontSize", 18); }
        else {
            outputText.setText("Bangla Quran");
            currentFontSize = preferences.getInt("EnglishFontSize", 14); }

        countText.setText("Font Size: "+(float) currentFontSize);
        // The single-argument setTextSize treats the value as scaled pixels (sp).
        outputText.setTextSize(currentFontSize);
        fontSeekBar.setProgress(currentFontSize);
        fontSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // The preview follows the bar live, but nothing is stored until save.
                countText.setText("Font Size: "+(float) value);
                outputText.setTextSize(value);
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
            }
        });

        alert.setView(dialogView);
        final AlertDialog dialog = alert.create();
        dialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View d) {
                dialog.dismiss();
            }
        });
        saveFontSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View d) {
                // id is final and captured, so save writes to the same key the dialog was opened
                // for, using the bar's value at the moment of the click.
                if(id == R.id.arabicFontSizeSetting)
                    preferences.edit().putInt("ArabicFontSize", fontSeekBar.getProgress()).apply();
                else if(id == R.id.banglaFontSizeSetting)
                    preferences.edit().putInt("BanglaFontSize", fontSeekBar.getProgress()).apply();
                else
                    preferences.edit().putInt("EnglishFontSize", fontSeekBar.getProgress()).apply();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The steps run in order: write 14:00, refresh the label, clear the flag, then arm the alarm.
     * Because the flag was just cleared, the branch runs whenever DailyAyatNotification is on
     * (default true).
     */
    public void onClickResetDailyAyatNotification(View view) {
        // Reset Notifications Times
        preferences.edit().putInt("AyatNotificationTimeHour", 14).putInt("AyatNotificationTimeMinute", 0).apply();
        refreshNotificationTime();
        // Just Reset Alarm Trigger Point
        preferences.edit().putBoolean("AyatNotificationAlarmSets", false).apply();
        // Set Alarm again
        if(!preferences.getBoolean("AyatNotificationAlarmSets", false) && preferences.getBoolean("DailyAyatNotification", true)) {
            // Alarm Not sets Yet
            Calendar dateTime = Calendar.getInstance();
            // From hour 14 onward the date moves to the next day, and the lenient Calendar rolls
            // the last day of a month into the next month. For example, a reset at 16:30 targets
            // 14:00 tomorrow and one at 09:00 targets 14:00 today. Seconds and milliseconds keep
            // the current time's values.
            if(dateTime.get(Calendar.HOUR_OF_DAY) > 14 || dateTime.get(Calendar.HOUR_OF_DAY) == 14)
                dateTime.set(Calendar.DAY_OF_MONTH, dateTime.get(Calendar.DAY_OF_MONTH) + 1);
            // Set the alarm at the stored notification time
            dateTime.set(Calendar.HOUR_OF_DAY, preferences.getInt("AyatNotificationTimeHour", 14));
            dateTime.set(Calendar.MINUTE, preferences.getInt("AyatNotificationTimeMinute", 0));
            Intent intent = new Intent(this, NotificationReceiver.class);
            // AlarmManager.set replaces any earlier alarm whose PendingIntent matches this one.
            // RTC fires once and does not wake a sleeping device.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
                    0, intent, 0);
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC, dateTime.getTimeInMillis(),
                    pendingIntent);
            // The flag records that an alarm is armed.
            preferences.edit().putBoolean("AyatNotificationAlarmSets",true).apply();
        }
        // The toast is shown whether or not the alarm branch ran.
        Toast.makeText(this,"\u09a8\u099f\u09bf\u09ab\u09bf\u0995\u09c7\u09b6\u09a8 \u09b8\u09c7\u099f\u09bf\u0982\u09b8 \u09b0\u09bf\u09b8\u09c7\u099f \u09b8\u09ab\u09b2 \u09b9\u09df\u09c7\u099b\u09c7",Toast.LENGTH_SHORT).show();
    }

    /**
     * Writes the same defaults the font size dialog falls back to; no open screen is refreshed.
     */
    public void onClickResetFontSize(View view) {
        // Reset font sizes
        preferences.edit()
                .putInt("ArabicFontSize",22)
                .putInt("BanglaFontSize",18)
                .putInt("EnglishFontSize",14)
                .apply();
        Toast.makeText(this,"Font Size Reset Success.",Toast.LENGTH_SHORT).show();
    }
}
