/*
 * Holds one saved reading place, with every field set once in the constructor and only read
 * afterwards. Which fields matter depends on type: in the tests a search bookmark carries a
 * searchQuery and categoryId -1, while sura and category bookmarks carry a null query.
 */
package com.daltemex.daltemex.model;

public class Bookmark {
    private int id;
    private String label;
    private String type;
    /**
     * Position of the ayat in the reopened list; in the tests it comes back as the SCROLL_POSITION
     * extra of the intent that reopens the place.
     */
    private int scrollPosition;
    private int ayahNumber;
    private int suraId;
    private int categoryId;
    private String searchQuery;

    /**
     * The arguments follow the R_Bookmarks columns: _id, label, type, position, ayat_no, sura_no,
     * cat_id, search_query.
     */
    public Bookmark(int id, String label, String type, int scrollPosition, int ayahNumber, int suraId, int categoryId, String searchQuery) {
        this.id = id;
        this.label = label;
        this.type = type;
        this.scrollPosition = scrollPosition;
        this.ayahNumber = ayahNumber;
        this.suraId = suraId;
        this.categoryId = categoryId;
        this.searchQuery = searchQuery;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getType() {
        return type;
    }

    public int getScrollPosition() {
        return scrollPosition;
    }

    public int getAyahNumber() {
        return ayahNumber;
    }

    public int getSuraId() {
        return suraId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getSearchQuery() {
        return searchQuery;
    }
}
