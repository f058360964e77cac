/*
 * Unlike the server DTOs, every field here has a setter, and no field has @SerializedName. If the
 * stored list is written with Gson, as the server lists are read, each JSON key is the field name
 * itself, and renaming a field would leave entries saved earlier unread into it.
 */
package com.selsavia.dto;

/**
 * A verse the user ticked, starred or annotated, kept in the "verse_list" preference.
 * checked, fav and notes are 0 or 1; index is the verse's 1-based position in its list.
 */
public class VerseCompareDTO {
    private int id;
    /**
     * The value is an int flag rather than a boolean, and the setters do no checking, so a value
     * other than 0 or 1 is kept as it was set.
     */
    private int checked;
    private int fav;
    private int notes;
    private String notes_title;
    private String audio;
    private String fileSize;
    /**
     * surahId links the entry to its sura, and sura_title and sura_title_ar keep that sura's two
     * names alongside it.
     */
    private int surahId;
    private String sura_title;
    private String sura_title_ar;
    /**
     * Because the index is 1-based, a 0-based list position p corresponds to index p + 1, so the
     * third verse has index 3.
     */
    private int index;
    private String title;
    private String titleAr;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public int getFav() {
        return fav;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }

    public int getNotes() {
        return notes;
    }

    public void setNotes(int notes) {
        this.notes = notes;
    }

    public String getNotes_title() {
        return notes_title;
    }

    public void setNotes_title(String notes_title) {
        this.notes_title = notes_title;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public int getSurahId() {
        return surahId;
    }

    public void setSurahId(int surahId) {
        this.surahId = surahId;
    }

    public String getSura_title() {
        return sura_title;
    }

    public void setSura_title(String sura_title) {
        this.sura_title = sura_title;
    }

    public String getSura_title_ar() {
        return sura_title_ar;
    }

    public void setSura_title_ar(String sura_title_ar) {
        this.sura_title_ar = sura_title_ar;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleAr(String titleAr) {
        this.titleAr = titleAr;
    }
}
