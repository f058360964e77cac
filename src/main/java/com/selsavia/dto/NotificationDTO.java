/*
 * Gson fills title, message and image by field name and fills createdAt from created_at. A missing
 * key leaves its field null.
 */
package com.selsavia.dto;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the notifications list (created_at is "yyyy-MM-dd HH:mm:ss").
 */
public class NotificationDTO {
    private String title;
    private String message;
    private String image;
    /**
     * The field is never converted here, so the caller does any date parsing.
     */
    @SerializedName("created_at")
    private String createdAt;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getImage() {
        return image;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
