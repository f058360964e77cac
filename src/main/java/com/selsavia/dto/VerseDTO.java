/*
 * Gson fills a verse from JSON: title_ar, file_size and surah_id map onto camelCase fields, and
 * the nested surah object becomes a Surah. Neither class declares a serialVersionUID, so Java
 * derives one from each class's shape.
 */
package com.selsavia.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One verse of a sura or juz. It travels to NoteFragment in a Bundle, so it and its Surah are
 * Serializable.
 */
public class VerseDTO implements Serializable {
    /**
     * Because id is a boxed Integer, a verse without an id key reads as null rather than 0, and
     * unboxing it to int would then throw.
     */
    private Integer id;
    private String title;
    @SerializedName("title_ar")
    private String titleAr;
    private String audio;
    @SerializedName("file_size")
    private String fileSize;
    @SerializedName("surah_id")
    private int surahId;
    /**
     * Surah must stay Serializable as well, because serializing a VerseDTO also serializes this
     * nested object.
     */
    private Surah surah;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleAr() {
        return titleAr;
    }

    public String getAudio() {
        return audio;
    }

    public String getFileSize() {
        return fileSize;
    }

    public int getSurahId() {
        return surahId;
    }

    public Surah getSurah() {
        return surah;
    }

    public static class Surah implements Serializable {
        private String title;
        @SerializedName("title_ar")
        private String titleAr;

        public String getTitle() {
            return title;
        }

        public String getTitleAr() {
            return titleAr;
        }
    }
}
