package com.selsavia.dto;

import com.google.gson.annotations.SerializedName;

/**
 * One sura of the Quran list, also kept in the "sura_list" preference.
 */
public class SuraDTO {
    private int id;
    private String title;
    @SerializedName("title_ar")
    private String titleAr;
    private int count;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleAr() {
        return titleAr;
    }

    public int getCount() {
        return count;
    }
}
