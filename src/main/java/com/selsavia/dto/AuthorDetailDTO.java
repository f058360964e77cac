package com.selsavia.dto;

import com.google.gson.annotations.SerializedName;

/**
 * One qasida page: its type ("Text", "PDF" or an image type), HTML content, the PDF or
 * image URL and the URL of its audio.
 */
public class AuthorDetailDTO {
    @SerializedName("khasidda_type")
    private String khasiddaType;
    private String content;
    @SerializedName("khasidda_media")
    private String khasiddaMedia;
    private String media;

    public String getKhasiddaType() {
        return khasiddaType;
    }

    public String getContent() {
        return content;
    }

    public String getKhasiddaMedia() {
        return khasiddaMedia;
    }

    public String getMedia() {
        return media;
    }
}
