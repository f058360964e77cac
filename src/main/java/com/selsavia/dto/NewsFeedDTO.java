package com.selsavia.dto;

import com.google.gson.annotations.SerializedName;

/**
 * One news or video entry (news_type "News" or a video type).
 */
public class NewsFeedDTO {
    @SerializedName("news_type")
    private String newsType;
    private String url;
    private String title;
    private String media;

    public String getNewsType() {
        return newsType;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getMedia() {
        return media;
    }
}
