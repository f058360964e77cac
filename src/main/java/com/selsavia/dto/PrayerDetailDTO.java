package com.selsavia.dto;

/**
 * One prayer tune (media is the URL of its audio file).
 */
public class PrayerDetailDTO {
    private int id;
    private String name;
    private String media;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMedia() {
        return media;
    }
}
