package com.selsavia.dto;

import com.google.gson.annotations.SerializedName;

/**
 * One juz of the Quran list, also kept in the "juz_list" preference.
 */
public class JuzDTO {
    private int id;
    private String name;
    @SerializedName("start_surah")
    private String startSurah;
    @SerializedName("start_verse")
    private String startVerse;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStartSurah() {
        return startSurah;
    }

    public String getStartVerse() {
        return startVerse;
    }
}
