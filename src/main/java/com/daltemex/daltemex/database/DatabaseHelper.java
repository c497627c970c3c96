package com.daltemex.daltemex.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.daltemex.daltemex.R;
import com.daltemex.daltemex.model.Ayat;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the database from JSON raw resources on first open. Later opens reuse the existing file.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public Context context;
    private final SharedPreferences preferences;

    public DatabaseHelper(Context context) {
        // Raising the version (24) runs onUpgrade on existing installs, which reloads all bundled
        // content.
        super(context, "daltemex", null, 24);
        this.context = context;

        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * IF NOT EXISTS lets onUpgrade call back into this. Dropped tables are recreated, and
     * R_Bookmarks, which is never dropped, is left as it is.
     */
    private void createTables(SQLiteDatabase db){
        String suras;
        suras = "CREATE TABLE IF NOT EXISTS R_Suras (";
        suras += "sura_no INTEGER, ";
        suras += "name VARCHAR(255), ";
        suras += "eng_name VARCHAR(255), ";
        suras += "para INTEGER, ";
        suras += "total_ayat INTEGER);";

        db.execSQL(suras);

        String ayats;
        ayats = "CREATE TABLE IF NOT EXISTS R_Ayats (";
        ayats += "ayat_id INTEGER, ";
        ayats += "sura_no INTEGER, ";
        ayats += "ayat_no INTEGER, ";
        ayats += "ayat_ar TEXT, ";
        ayats += "ayat_ar_indopak TEXT, ";
        ayats += "ayat_ar_without_tashkeel TEXT, ";
        ayats += "ayat_bn TEXT, ";
        ayats += "ayat_en TEXT); ";

        db.execSQL(ayats);

        String categories;
        categories = "CREATE TABLE IF NOT EXISTS R_Categories (";
        categories += "cat_id INTEGER, ";
        categories += "name VARCHAR(255));";

        db.execSQL(categories);

        String categoryAyats;
        categoryAyats = "CREATE TABLE IF NOT EXISTS R_Categories_Ayats (";
        categoryAyats += "cat INTEGER, ";
        categoryAyats += "sura_no INTEGER, ";
        categoryAyats += "ayat_no INTEGER); ";

        db.execSQL(categoryAyats);

        // User data lives only in this table. The other tables hold bundled content and can be
        // rebuilt at any time.
        String bookmarks;
        bookmarks = "CREATE TABLE IF NOT EXISTS R_Bookmarks (";
        bookmarks += "_id INTEGER PRIMARY KEY AUTOINCREMENT, ";
        bookmarks += "label VARCHAR(255), ";
        bookmarks += "type VARCHAR(255), ";
        bookmarks += "position INTEGER, ";
        bookmarks += "ayat_no INTEGER, ";
        bookmarks += "sura_no INTEGER, ";
        bookmarks += "cat_id INTEGER, ";
        bookmarks += "search_query VARCHAR(255)); ";

        db.execSQL(bookmarks);
    }

    /**
     * The hooks in this class are no-ops for subclasses. They run synchronously on the thread that
     * opened the database.
     */
    protected void onTablesCreated() {
        // Override this and if want so something when database is created.
    }

    /**
     * All inserts share one transaction and are committed together. Each reader catches its own IO
     * and JSON errors, so a bad resource leaves its table short while the rest still commits.
     */
    private void populateDatabase(SQLiteDatabase db) {
        db.beginTransaction();
        insertSuras(db);
            onSurasInserted();
        insertAyats(db);
        insertCategories(db);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    protected void onSurasInserted() {
        // Override this and if want so something when suras are inserted.
    }

    private void insertSuras(SQLiteDatabase db) {
        // Each reader loads a whole resource into one buffer sized by available(), then parses it
        // as a JSON array.
        InputStream inputStream = this.context.getResources().openRawResource(R.raw.sura);

        try {
            // Read Bytes from file
            byte[] buffer = new byte[inputStream.available()];
            // new String(buffer) decodes with the default charset, which is UTF-8 on Android.
            inputStream.read(buffer);
            // The stream is closed early once read. The close after the try covers the case where
            // reading throws.
            inputStream.close();

            // Convert Bytes to String
            String json = new String(buffer);

            // Convert String to JsonArray
            JSONArray suras = new JSONArray(json);

            for (int i = 0; i < suras.length(); i++) {
                // Get JsonObject from JsonArray
                JSONObject jsonSura = suras.getJSONObject(i);

                // Get Sura data from JsonObject
                ContentValues contentValues = new ContentValues();
                // Resource keys differ from column names: "sura_name" fills name.
                contentValues.put("sura_no", jsonSura.getInt("sura_no"));
                contentValues.put("name", jsonSura.getString("sura_name"));
                contentValues.put("eng_name", jsonSura.getString("eng_name"));
                contentValues.put("para", jsonSura.getInt("para"));
                contentValues.put("total_ayat", jsonSura.getInt("total_ayat"));

                // Insert to database
                db.insert("R_Suras", null, contentValues);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    private void insertAyats(SQLiteDatabase db) {

        // Define empty list to hold ayats.
        ArrayList<Ayat> ayats = new ArrayList<>();

        /* Arabic Text */
        InputStream arIn = this.context.getResources().openRawResource(R.raw.ayats_ar);

        try {
            // Read Bytes from file
            byte[] buffer = new byte[arIn.available()];
            arIn.read(buffer);
            arIn.close();

            // Convert Bytes to String
            String json = new String(buffer);

            // Convert String to JsonArray
            JSONArray ayatsArray = new JSONArray(json);

            for (int i = 0; i < ayatsArray.length(); i++) {

                // The list position i becomes the key that the Bengali and English passes use to
                // attach their text.
                ayats.add(new Ayat(
                            ayatsArray.getJSONObject(i).getInt("id"),
                            ayatsArray.getJSONObject(i).getInt("sura"),
                            ayatsArray.getJSONObject(i).getInt("aya"),
                            ayatsArray.getJSONObject(i).getString("text"),
                            ayatsArray.getJSONObject(i).getString("text_indopak")
                        )
                );
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            arIn.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        onArabicLoaded();

        /* Bengali Translation */
        InputStream bnIn = this.context.getResources().openRawResource(R.raw.ayats_bn);

        try {
            // Read Bytes from file
            byte[] buffer = new byte[bnIn.available()];
            bnIn.read(buffer);
            bnIn.close();

            // Convert Bytes to String
            String json = new String(buffer);

            // Convert String to JsonArray
            JSONArray ayatsArray = new JSONArray(json);

            // Translations are matched by array position, not by id or sura and ayah number: entry
            // i updates the i-th Arabic ayah. The Bengali file must list ayahs in the Arabic order
            // and have no more entries, or get(i) throws IndexOutOfBoundsException, which is not
            // caught here.
            for (int i = 0; i < ayatsArray.length(); i++) {
                // Get JsonObject from JsonArray
                ayats.get(i).setBangla(ayatsArray.getJSONObject(i).getString("text"));
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            bnIn.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        onBanglaLoaded();

        /* English Translation */
        InputStream enIn = this.context.getResources().openRawResource(R.raw.ayats_en);

        try {
            // Read Bytes from file
            byte[] buffer = new byte[enIn.available()];
            enIn.read(buffer);
            enIn.close();

            // Convert Bytes to String
            String json = new String(buffer);

            // Convert String to JsonArray
            JSONArray ayatsArray = new JSONArray(json);

            // The same positional rule applies to the English file.
            for (int i = 0; i < ayatsArray.length(); i++) {
                // Get JsonObject from JsonArray
                ayats.get(i).setEnglish(ayatsArray.getJSONObject(i).getString("text"));
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            enIn.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        onEnglishLoaded();

        // The loop runs over the Arabic count. An ayah with no entry in a shorter translation file
        // keeps whatever its Ayat holds for that text.
        for (int i = 0; i < ayats.size(); i++) {
            Ayat ayat = ayats.get(i);

            // Get Ayat data from the Ayat object
            ContentValues contentValues = new ContentValues();
            contentValues.put("ayat_id", ayat.getId());
            contentValues.put("sura_no", ayat.getSuraId());
            contentValues.put("ayat_no", ayat.getAyatNumber());
            contentValues.put("ayat_ar", ayat.getArabicText());
            contentValues.put("ayat_ar_indopak", ayat.getArabicFull());
            // Derived once at install from the Arabic text. A change to normalizeArabic reaches
            // existing installs only through a version bump.
            contentValues.put("ayat_ar_without_tashkeel", FontUtils.normalizeArabic(ayat.getArabicText()));
            contentValues.put("ayat_bn", ayat.getBanglaText());
            contentValues.put("ayat_en", ayat.getEnglishText());

            // Insert to database
            db.insert("R_Ayats", null, contentValues);

            onAyatInserted(i);
        }

    }

    /**
     * The argument is the zero-based list position from insertAyats, not the ayat id.
     */
    protected void onAyatInserted(int ayatId) {
        // Override this and if want so something when an ayat is inserted in database.
    }

    protected void onArabicLoaded() {
        // Override this and if want so something when Arabic text is loaded.
    }

    protected void onBanglaLoaded() {
        // Override this and if want so something when Bengali translation is loaded.
    }

    protected void onEnglishLoaded() {
        // Override this and if want so something when English translation is loaded.
    }

    private void insertCategories(SQLiteDatabase db) {
        // cat_name fills R_Categories. The cat resource below fills the category-to-ayah pairs.
        InputStream inputStream = context.getResources().openRawResource(R.raw.cat_name);

        try {
            // Read Bytes from file
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();

            // Convert Bytes to String
            String json = new String(buffer);

            // Convert String to JsonArray
            JSONArray categories = new JSONArray(json);

            for (int i = 0; i < categories.length(); i++) {
                // Get JsonObject from JsonArray
                JSONObject jsonCategory = categories.getJSONObject(i);

                // Get Category data from JsonObject
                ContentValues contentValues = new ContentValues();
                contentValues.put("cat_id", jsonCategory.getInt("id"));
                contentValues.put("name", jsonCategory.getString("name"));


                // Insert to database
                db.insert("R_Categories", null, contentValues);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        onCategoriesInserted();

        InputStream categoriesStream = this.context.getResources().openRawResource(R.raw.cat);

        try {
            // Read Bytes from file
            byte[] buffer = new byte[categoriesStream.available()];
            categoriesStream.read(buffer);
            categoriesStream.close();

            // Convert Bytes to String
            String json = new String(buffer);

            // Convert String to JsonArray
            JSONArray categories = new JSONArray(json);

            for (int i = 0; i < categories.length(); i++) {
                // Get JsonObject from JsonArray
                JSONObject jsonCategory = categories.getJSONObject(i);

                // Get Category data from JsonObject
                ContentValues contentValues = new ContentValues();
                contentValues.put("cat", jsonCategory.getInt("cat"));
                // sura and aya are read as strings. The INTEGER column affinity in SQLite stores
                // numeric text as integers.
                contentValues.put("sura_no", jsonCategory.getString("sura"));
                contentValues.put("ayat_no", jsonCategory.getString("aya"));


                // Insert to database
                db.insert("R_Categories_Ayats", null, contentValues);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            categoriesStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        onCategoryAyatsInserted();
    }

    protected void onCategoriesInserted() {
        // Override this and if want so something when categories are inserted.
    }

    protected void onCategoryAyatsInserted() {
        // Override this and if want so something when category-ayat pairs are inserted.
    }

    protected void onDatabaseCreated() {
        // Override this and if want so something when database is created.
    }


    /**
     * SQLiteOpenHelper calls this only when no database file exists yet.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
            onTablesCreated();
        populateDatabase(db);
            onDatabaseCreated();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS R_Suras");
        db.execSQL("DROP TABLE IF EXISTS R_Ayats");
        db.execSQL("DROP TABLE IF EXISTS R_Categories");
        db.execSQL("DROP TABLE IF EXISTS R_Categories_Ayats");
        onCreate(db);
    }

}
