/*
 * Reads suras, ayats and categories from an SQLite database reached through DatabaseHelper, and
 * writes user bookmarks plus one last-read position to the R_Bookmarks table. Most methods open a
 * database handle per call, query one table, copy each cursor row into a model object by column
 * position, then close the cursor and the handle. Category ayats take two steps:
 * R_Categories_Ayats supplies sura and ayat number pairs, which become an OR filter over R_Ayats.
 * The last-read entry shares R_Bookmarks with ordinary bookmarks and is told apart only by a type
 * beginning with "lastRead".
 */
package com.daltemex.daltemex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.daltemex.daltemex.database.DatabaseHelper;
import com.daltemex.daltemex.database.FontUtils;
import com.daltemex.daltemex.model.Ayat;
import com.daltemex.daltemex.model.Bookmark;
import com.daltemex.daltemex.model.Category;
import com.daltemex.daltemex.model.Sura;

import java.util.ArrayList;

public class QuranRepository {
    private Context context;
    /**
     * Supplies a readable or writable handle for each call; no method keeps a handle between
     * calls.
     */
    private DatabaseHelper dbHelper;

    public QuranRepository(Context context) {
        this.context = context;
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * Counts a category's rows by the cursor's row count, not a COUNT query; it closes only its
     * cursor, and getCategory and getCategories call it while still reading their own cursor over
     * R_Categories.
     */
    private int countCategoryAyats(int catId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor result = db.query(
            "R_Categories_Ayats",
            new String[]{"cat"},
            "cat = " + catId,
            null, null, null, null);
        int count = result.getCount();
        result.close();
        return count;
    }

    /**
     * Returns every R_Suras row, in the order the table yields them since no ORDER BY is given,
     * with number, name, total ayat count and para.
     */
    public ArrayList<Sura> getSuras() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<Sura> suraList = new ArrayList<>();

        Cursor resultCursor = db.query(
          "R_Suras",
          new String[]{
            "sura_no",
            "name",
            "total_ayat",
            "para",
          },
            null, null, null, null, null);

        // Values are read by position, so the getInt and getString indexes must follow the
        // projection order above; reordering that array would put the wrong values into Sura.
        while (resultCursor.moveToNext()) {
            suraList.add(new Sura(
                    resultCursor.getInt(0),
                    resultCursor.getString(1),
                    resultCursor.getInt(2),
                    resultCursor.getInt(3)
            ));
        }

        resultCursor.close();
        db.close();
        return suraList;
    }

    /**
     * Loads all ayats of one sura with two Arabic text columns, Bengali and English; a sura number
     * with no rows gives an empty list rather than null.
     */
    public ArrayList<Ayat> getAyatsBySura(int sura_no) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<Ayat> ayatList = new ArrayList<>();

        Cursor resultCursor = db.query(
                "R_Ayats",
                new String[]{
                        "ayat_id",
                        "sura_no",
                        "ayat_no",
                        "ayat_ar",
                        "ayat_ar_indopak",
                        "ayat_bn",
                        "ayat_en",
                },
                "sura_no = " + sura_no,
                null, null, null, null);

        while (resultCursor.moveToNext()) {
            ayatList.add(new Ayat(
                    resultCursor.getInt(0),
                    resultCursor.getInt(1),
                    resultCursor.getInt(2),
                    resultCursor.getString(3),
                    resultCursor.getString(4),
                    resultCursor.getString(5),
                    resultCursor.getString(6)
            ));
        }

        resultCursor.close();
        db.close();
        return ayatList;

    }

    /**
     * Chooses which text columns to search from the script FontUtils finds in the query, and
     * returns ayats whose text contains the query anywhere, by LIKE with % on both sides.
     */
    public ArrayList<Ayat> searchAyats(String _serchText) {
        // Doubling single quotes keeps a quote in the input inside the string literal it is pasted
        // into below; for example "don't" becomes "don''t".
        String serchText = _serchText.replace("'", "''");
        ArrayList<Ayat> ayatList = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor resultCursor;

        String[] selectColumns = {
                "ayat_id",
                "sura_no",
                "ayat_no",
                "ayat_ar",
                "ayat_ar_indopak",
                "ayat_bn",
                "ayat_en",
                "ayat_ar_without_tashkeel"
        };

        // Checks run in the order Arabic, Bengali, English, so text holding any Arabic searches
        // only the two Arabic columns; text matching none of the three checks falls through to the
        // last branch, which searches all four text columns.
        if (FontUtils.containsArabic(serchText))
            resultCursor = db.query(
                    "R_Ayats",
                    selectColumns,
                    "(ayat_ar LIKE '%" + serchText + "%' OR ayat_ar_without_tashkeel LIKE '%" + serchText + "%')",
                    null, null, null, null, null
            );
        else if (FontUtils.containsBengali(serchText))
            resultCursor = db.query(
                    "R_Ayats",
                    selectColumns,
                    "ayat_bn LIKE '%" + serchText + "%'",
                    null, null, null, null, null
            );
        else if (FontUtils.isEnglishText(serchText))
            resultCursor = db.query(
                    "R_Ayats",
                    selectColumns,
                    "ayat_en LIKE '%" + serchText + "%'",
                    null, null, null, null, null
            );
        else
            resultCursor = db.query(
                    "R_Ayats",
                    selectColumns,
                    "(ayat_ar LIKE '%" + serchText + "%' OR ayat_ar_without_tashkeel LIKE '%" + serchText + "%' OR ayat_bn LIKE '%" + serchText + "%' OR ayat_en LIKE '%" + serchText + "%')",
                    null, null, null, null, null
            );

        // Only the first seven selected columns are read, matching the seven-argument Ayat
        // constructor used in the other ayat queries.
        while (resultCursor.moveToNext()) {
            ayatList.add(new Ayat(
                    resultCursor.getInt(0),
                    resultCursor.getInt(1),
                    resultCursor.getInt(2),
                    resultCursor.getString(3),
                    resultCursor.getString(4),
                    resultCursor.getString(5),
                    resultCursor.getString(6)
            ));
        }
        resultCursor.close();
        db.close();
        return ayatList;
    }

    /**
     * Keeps a single last-read entry: inserts when no row has a type starting with "lastRead-",
     * otherwise overwrites every such row. The stored type is "lastRead-" plus the given type, so
     * "sura" becomes "lastRead-sura", and ayat_no is set to -1.
     */
    public void saveLastRead(String type, int position, int sura_no, int cat_id, String search_query) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Only this query's row count is used, to choose between insert and update.
        Cursor resultCursor = db.query(
                "R_Bookmarks",
                new String[]{
                        "_id",
                        "label",
                        "type",
                        "position",
                        "ayat_no",
                        "sura_no",
                        "cat_id",
                        "search_query",
                },
                "type LIKE 'lastRead-%'",
                null, null, null, null
        );

        ContentValues cv = new ContentValues();
        cv.put( "label", "lastRead" );
        cv.put( "type", "lastRead-" + type );
        cv.put( "position", position );
        cv.put( "ayat_no", -1 );
        cv.put( "sura_no", sura_no );
        cv.put( "cat_id", cat_id );
        cv.put( "search_query", search_query );

        if(resultCursor.getCount()<1){
            db.insert("R_Bookmarks", null, cv);
        } else {
            db.update("R_Bookmarks", cv, "type LIKE 'lastRead-%'", null);
        }

        resultCursor.close();
        db.close();
    }

    /**
     * Adds a new row on each call with the type stored exactly as given, so saving the same place
     * twice gives two bookmarks; a type starting with "lastRead" would be filtered out by
     * getBookmarks.
     */
    public void addBookmark(String bookmarkLabel, String bookmarkType, int position, int ayatNo, int sura_no, int cat_id, String search_query) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put( "label", bookmarkLabel );
        cv.put( "type", bookmarkType );
        cv.put( "position", position );
        cv.put( "ayat_no", ayatNo );
        cv.put( "sura_no", sura_no );
        cv.put( "cat_id", cat_id );
        cv.put( "search_query", search_query );

        db.insert( "R_Bookmarks", null, cv );

    }

    /**
     * Returns one ayat chosen by SQLite ordering on RANDOM() with a limit of "1", leaving out any
     * row whose ayat_ar equals the fixed Arabic string in the filter.
     */
    public Ayat getRandomAyat() {

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor resultCursor = db.query(
           "R_Ayats",
                new String[]{
                        "ayat_id",
                        "sura_no",
                        "ayat_no",
                        "ayat_ar",
                        "ayat_ar_indopak",
                        "ayat_bn",
                        "ayat_en",
                },

                "ayat_ar != '\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645'",

                null, null, null,

                "RANDOM()",

                "1"
        );

        // With the limit of one, this step puts the cursor on the single row that the reads below
        // use.
        resultCursor.moveToNext();

        Ayat ayat = new Ayat(
            resultCursor.getInt(0),
            resultCursor.getInt(1),
            resultCursor.getInt(2),
            resultCursor.getString(3),
            resultCursor.getString(4),
            resultCursor.getString(5),
            resultCursor.getString(6)
        );

        resultCursor.close();
        db.close();

        return ayat;

    }


    /**
     * Resolves a category to ayats: it first reads the category's sura and ayat number pairs, then
     * fetches the matching R_Ayats rows in one query.
     */
    public ArrayList<Ayat> getAyatsByCategory(int cat_id) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<Ayat> ayatList = new ArrayList<>();

        Cursor categoryAyatReference = db.query(
                "R_Categories_Ayats",
                new String[]{
                        "cat",
                        "sura_no",
                        "ayat_no",
                },
                "cat = "+cat_id,
                null, null, null, null);

        // Grows into one OR of pair terms; for pairs (2,255) and (3,18) it reads "( sura_no = 2
        // AND ayat_no =255 ) OR ( sura_no = 3 AND ayat_no =18 )".
        String whereClouse = "";

        while (categoryAyatReference.moveToNext()) {

            // The separator is added only after a first term exists, so the clause does not start
            // with OR.
            if (!whereClouse.equals("")) {
                whereClouse += " OR ";
            }

            whereClouse += "( sura_no = " + categoryAyatReference.getInt(1) + " AND ayat_no =" + categoryAyatReference.getInt(2) + " )";

        }

        // A category with no linked ayats leaves the clause empty; the query is skipped then,
        // because an empty selection would return every ayat in R_Ayats.
        if (!whereClouse.isEmpty())
        {
            // Rows come back in R_Ayats table order, not in the order of the pairs in
            // R_Categories_Ayats, and a pair with no matching ayat adds nothing.
            Cursor resultCursor = db.query(
                    "R_Ayats",
                    new String[]{
                            "ayat_id",
                            "sura_no",
                            "ayat_no",
                            "ayat_ar",
                            "ayat_ar_indopak",
                            "ayat_bn",
                            "ayat_en",
                    },
                    whereClouse,
                    null, null, null, null);

            while (resultCursor.moveToNext()) {
                ayatList.add(new Ayat(
                        resultCursor.getInt(0),
                        resultCursor.getInt(1),
                        resultCursor.getInt(2),
                        resultCursor.getString(3),
                        resultCursor.getString(4),
                        resultCursor.getString(5),
                        resultCursor.getString(6)
                ));
            }
            resultCursor.close();

        }

        categoryAyatReference.close();
        db.close();
        return ayatList;
    }

    /**
     * Matches the whole Bengali name or whole words of it, or the English name exactly, with one
     * of the fixed prefixes, or with a trailing "a".
     */
    public ArrayList<Sura> searchSuras(String _searchText) {

        // The escaped copy is pasted into the patterns below, while the first pattern gets the raw
        // input as a bound argument.
        String searchText = _searchText.replace( "'", "''" );

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<Sura> suraList = new ArrayList<>();
        // Input of two characters or fewer gives an empty list with no query; for example "Al"
        // returns nothing and "Ali" is searched.
        if( searchText.length() <= 2 ) {

            return suraList;

        } else {

            // The patterns with a space beside the text match it as a separate word at the start,
            // end or middle of name, and the Bengali and English patterns prefix it with fixed
            // forms. For example input "Fatih" matches an eng_name of "Fatiha" through the
            // trailing-"a" pattern, and SQLite LIKE ignores ASCII case, so "al-" also matches
            // "Al-".
            Cursor resultCursor = db.query(
                    "R_Suras",
                    new String[]{
                            "sura_no",
                            "name",
                            "total_ayat"
                    },
                    "name LIKE ?" +
                            " OR name LIKE '" + searchText + " %'" +
                            " OR name LIKE '% " + searchText + "'" +
                            " OR name LIKE '% " + searchText + " %'" +

                            " OR name LIKE 'আদ-" + searchText + "'" +
                            " OR name LIKE 'আল-" + searchText + "'" +
                            " OR name LIKE 'আন-" + searchText + "'" +
                            " OR name LIKE 'আশ-" + searchText + "'" +
                            " OR name LIKE 'আদ্ব-" + searchText + "'" +
                            " OR name LIKE 'আত-" + searchText + "'" +
                            " OR name LIKE 'আত্ব-" + searchText + "'" +

                            " OR eng_name LIKE '" + searchText + "'" +
                            " OR eng_name LIKE 'Al-" + searchText + "'" +
                            " OR eng_name LIKE 'An-" + searchText + "'" +
                            " OR eng_name LIKE 'Az-" + searchText + "'" +
                            " OR eng_name LIKE 'Ad-" + searchText + "'" +
                            " OR eng_name LIKE 'As-" + searchText + "'" +
                            " OR eng_name LIKE 'Ash-" + searchText + "'" +
                            " OR eng_name LIKE 'Ar-" + searchText + "'" +
                            " OR eng_name LIKE 'At-" + searchText + "'" +
                            " OR eng_name LIKE 'Adh-" + searchText + "'" +
                            " OR eng_name LIKE '" + searchText + "a'",

                    new String[]{_searchText}, null, null, null
            );

            // Sura is built from three values here, as para is not selected in this query.
            while (resultCursor.moveToNext()) {
                suraList.add(new Sura(
                        resultCursor.getInt(0),
                        resultCursor.getString(1),
                        resultCursor.getInt(2)
                ));
            }

            resultCursor.close();
            db.close();

            return suraList;

        }
    }

    /**
     * Returns the category with that id and its ayat count, or null when no R_Categories row has
     * that id.
     */
    public Category getCategory(int cat_id)
    {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Category category = null;

        Cursor resultCursor = db.query(
            "R_Categories",
            new String[]{
                    "cat_id",
                    "name",
            },
            "cat_id ="+cat_id,
            null, null, null, null
        );

        if(resultCursor.moveToNext()){
            category = new Category(
                    resultCursor.getInt(0),
                    resultCursor.getString(1)
            );

            // The count comes from a separate query on R_Categories_Ayats, so a category with no
            // linked ayats gets 0.
            category.setCount(countCategoryAyats(resultCursor.getInt(0)));
        }

        resultCursor.close();
        db.close();

        return category;
    }

    /**
     * Runs one extra count query for each category row, so the number of queries grows with the
     * number of categories.
     */
    public ArrayList<Category> getCategories() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<Category> categoryList = new ArrayList<>();

        Cursor resultCursor = db.query(
            "R_Categories",
            new String[]{
                    "cat_id",
                    "name",
            },
            null, null, null, null, null
        );

        while (resultCursor.moveToNext()) {
            Category newCategory = new Category(
                    resultCursor.getInt(0),
                    resultCursor.getString(1)
            );

            newCategory.setCount(countCategoryAyats(resultCursor.getInt(0)));

            categoryList.add(newCategory);
        }

        resultCursor.close();
        db.close();

        return categoryList;
    }

    /**
     * Returns the sura's name, or null when no R_Suras row has that number.
     */
    public String getSuraName(int sura_no)
    {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor resultCursor = db.query(
        "R_Suras",
                new String[]{
                        "name",
                },
                "sura_no = "+sura_no,
                null, null, null, null
        );

        String name = null;
        if(resultCursor.moveToNext()){
            name = resultCursor.getString(0);
        }

        resultCursor.close();
        db.close();

        return name;
    }

    /**
     * Reads all of R_Bookmarks and drops the last-read entry in Java rather than in the query.
     */
    public ArrayList<Bookmark> getBookmarks() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<Bookmark> bookmarkList = new ArrayList<>();

        Cursor resultCursor = db.query(
                "R_Bookmarks",
                new String[]{
                        "_id",
                        "label",
                        "type",
                        "position",
                        "ayat_no",
                        "sura_no",
                        "cat_id",
                        "search_query",
                },
                null, null, null, null, null
        );

        while (resultCursor.moveToNext()) {

            // Matching on "lastRead" excludes the row written by saveLastRead, whose type is
            // "lastRead-" plus a suffix.
            if (!resultCursor.getString(2).startsWith( "lastRead" ))
            bookmarkList.add(new Bookmark(
                    resultCursor.getInt(0),
                    resultCursor.getString(1),
                    resultCursor.getString(2),
                    resultCursor.getInt(3),
                    resultCursor.getInt(4),
                    resultCursor.getInt(5),
                    resultCursor.getInt(6),
                    resultCursor.getString(7)
            ));
        }

        resultCursor.close();
        db.close();

        return bookmarkList;
    }

    /**
     * Counts the ayat rows stored for a sura from the cursor size; it does not read the total_ayat
     * column of R_Suras.
     */
    public int countSuraAyats(int sura_no) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor ayatCursor = db.query(
                "R_Ayats",
                new String[]{"sura_no"},
                "sura_no = " + sura_no,
                null, null, null, null);
        int count = ayatCursor.getCount();
        ayatCursor.close();
        return count;
    }

    /**
     * Returns the saved last-read place, or a default when none is stored; the returned Bookmark
     * has id -1 and null label in both cases.
     */
    public Bookmark getLastRead() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Default when nothing is saved: type "lastRead-sura", position 0, ayat_no -1, sura_no 1,
        // cat_id -1 and a null search query.
        Bookmark bookmark = new Bookmark(
                -1,
                null,
                "lastRead-sura",
                0,
                -1,
                1,
                -1,
                null
        );

        Cursor resultCursor = db.query(
            "R_Bookmarks",
            new String[]{
                "type",
                "position",
                "sura_no",
                "cat_id",
                "search_query"
            },
            "type LIKE 'lastRead-%'",
            null, null, null, null
        );

        // Only the first matching row is read, so if several last-read rows exist the rest are
        // ignored.
        if(resultCursor.moveToNext())
        {
            bookmark = new Bookmark(
                -1,
                null,
                resultCursor.getString(0),
                resultCursor.getInt(1),
                -1,
                resultCursor.getInt(2),
                resultCursor.getInt(3),
                resultCursor.getString(4)
            );
        }

        resultCursor.close();
        db.close();

        return bookmark;
    }

    /**
     * Returns true when at least one row was deleted; an id with no row returns false.
     */
    public boolean deleteBookmark(int bookmark_id)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        int deleteResult = db.delete(
            "R_Bookmarks",
            "_id = "+bookmark_id,
            null
        );

        return deleteResult>=1;

    }


}
