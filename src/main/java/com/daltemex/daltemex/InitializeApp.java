/*
 * Shows a full-screen percentage while the app database is built on a background thread, then
 * opens MainActivity. onAttachedToWindow starts a DatabaseLoadTask after a short delay. A
 * DatabaseHelper subclass turns each creation callback into a fixed percentage through
 * publishProgress, and onProgressUpdate writes it to progressTextView on the UI thread. The locked
 * orientation comes from the "ORIENTATION" extra set by MainActivity, falling back to the current
 * configuration. The screen stays on for the whole build.
 */
package com.daltemex.daltemex;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.TextView;

import com.daltemex.daltemex.database.DatabaseHelper;

public class InitializeApp extends AppCompatActivity {

    public TextView progressTextView;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The task starts 100 ms after the window is attached, so the layout holding
        // progressTextView is on screen before the first update arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new DatabaseLoadTask().execute();
            }
        }, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(R.style.AppTheme_Light);
        setContentView(R.layout.activity_initialize_database);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        progressTextView = (TextView) findViewById(R.id.progressTextView);

        int screenOrientation = getIntent().getIntExtra("ORIENTATION",
                getResources().getConfiguration().orientation);
        // Any value other than landscape, including undefined or square, maps to portrait; locking
        // it means a rotation does not recreate this activity mid-build.
        setRequestedOrientation(
                screenOrientation == Configuration.ORIENTATION_LANDSCAPE ?
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * The String type arguments carry unused params, a percentage label as progress, and a result
     * that is always null.
     */
    class DatabaseLoadTask extends AsyncTask<String, String, String> {

        // Reports the database creation steps as progress percentages
        class DatabaseProgressHelper extends DatabaseHelper {
            public DatabaseProgressHelper(Context context) {
                super(context);
            }

            @Override
            protected void onTablesCreated() {
                super.onTablesCreated();
                // Each override calls super first so DatabaseHelper's own step runs before the
                // label is published; publishProgress is allowed here because these callbacks fire
                // inside doInBackground on the worker thread.
                publishProgress("3%");
            }

            @Override
            protected void onAyatInserted(int ayatIndex) {
                super.onAyatInserted(ayatIndex);
                // Integer division gives one point per 100 ayat, e.g. ayatIndex 2500 gives 25 and
                // the label "55%"; the label stays below the "95%" milestone while ayatIndex is
                // under 6500.
                int progress = (int) Math.ceil(ayatIndex / 100);
                publishProgress((30 + progress) + "%");
            }

            @Override
            protected void onSurasInserted() {
                super.onSurasInserted();
                publishProgress("15%");
            }

            @Override
            protected void onArabicLoaded() {
                super.onArabicLoaded();
                publishProgress("18%");
            }

            @Override
            protected void onBanglaLoaded() {
                super.onBanglaLoaded();
                publishProgress("27%");
            }

            @Override
            protected void onEnglishLoaded() {
                super.onEnglishLoaded();
                publishProgress("30%");
            }

            @Override
            protected void onCategoriesInserted() {
                super.onCategoriesInserted();
                publishProgress("95%");
            }

            @Override
            protected void onCategoryAyatsInserted() {
                super.onCategoryAyatsInserted();
                publishProgress("97%");
            }

            @Override
            protected void onDatabaseCreated() {
                super.onDatabaseCreated();
                publishProgress("99%");
            }
        }

        protected String loadDatabase(String... dummy) {
            // The helper gets the activity as its context and lives only while loadDatabase runs.
            DatabaseProgressHelper helper = new DatabaseProgressHelper(InitializeApp.this);
            // Opening the database is the call that drives the creation callbacks. The returned
            // handle is not kept, and the helper closes it once the build is done.
            helper.getReadableDatabase();
            helper.close();
            // onPostExecute ignores this result.
            return null;
        }

        @Override
        protected String doInBackground(String... params) {
            return loadDatabase(params);
        }

        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            // Only the first value is shown; every publishProgress call passes exactly one label.
            progressTextView.setText(progress[0]);
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // "100%" appears only here, after doInBackground has returned.
            progressTextView.setText("100%");

            Intent intent = new Intent(InitializeApp.this, MainActivity.class);
            // MainActivity stored firstTimeLaunch false and the current version code before
            // sending the user here, so this new instance goes straight to its normal setup
            // instead of redirecting back.
            startActivity(intent);
            // finish drops this screen from the back stack, so Back from MainActivity never
            // returns to the progress screen.
            finish();
            overridePendingTransition(R.anim.enter, R.anim.exit);
        }
    }
}
