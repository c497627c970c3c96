/*
 * Holds one ayat: its row id, the id of its sura, its number within that sura, two Arabic forms of
 * its text and optional Bangla and English translations. Both constructors set the five base
 * fields the same way. The translations can also be filled in later through setBangla and
 * setEnglish, so a reader must allow either of them to be null.
 */
package com.daltemex.daltemex.model;

public class Ayat {
    private int id;
    private int suraId;
    private int ayatNumber;
    private String arabicText;
    private String arabicFull;
    private String banglaText;
    private String englishText;

    /**
     * The translations stay null until setBangla and setEnglish are called.
     */
    public Ayat(int id, int suraId, int ayatNumber, String arabicText, String arabicFull) {
        this.id = id;
        this.suraId = suraId;
        this.ayatNumber = ayatNumber;
        this.arabicText = arabicText;
        this.arabicFull = arabicFull;
    }

    /**
     * Chains to the five-argument constructor first, so the base fields are set in one place, and
     * then the two translations given here replace its nulls.
     */
    public Ayat(int id, int suraId, int ayatNumber, String arabicText, String arabicFull, String banglaText, String englishText) {
        this(id, suraId, ayatNumber, arabicText, arabicFull);
        this.banglaText = banglaText;
        this.englishText = englishText;
    }

    public int getId() {
        return id;
    }

    public int getSuraId() {
        return suraId;
    }

    public int getAyatNumber() {
        return ayatNumber;
    }

    public String getArabicText() {
        return arabicText;
    }

    public String getArabicFull() {
        return arabicFull;
    }

    public String getBanglaText() {
        return banglaText;
    }

    public void setBangla(String banglaText) {
        this.banglaText = banglaText;
    }

    public String getEnglishText() {
        return englishText;
    }

    public void setEnglish(String englishText) {
        this.englishText = englishText;
    }
}
