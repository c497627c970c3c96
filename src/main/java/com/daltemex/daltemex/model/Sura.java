/*
 * Holds one sura's number, name and ayat count, and optionally its juz.
 */
package com.daltemex.daltemex.model;

public class Sura {
    private int id;
    private String name;
    private int totalAyah;
    private int juz;

    /**
     * juz is not set here and stays 0.
     */
    public Sura(int suraNo, String name, int totalAyah) {
        this.id = suraNo;
        this.name = name;
        this.totalAyah = totalAyah;
    }

    /**
     * Chains to the three-argument constructor, so only this form sets juz.
     */
    public Sura(int suraNo, String name, int totalAyah, int juz) {
        this(suraNo, name, totalAyah);
        this.juz = juz;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getTotalAyah() {
        return totalAyah;
    }

    public int getJuz() {
        return juz;
    }
}
