/*
 * Gson fills each field from its snake_case key through @SerializedName, and no field has a
 * setter.
 */
package com.selsavia.dto;

import com.google.gson.annotations.SerializedName;

/**
 * One invitation of the upcoming or past list (invitation_time is "yyyy-MM-dd HH:mm:ss").
 */
public class ZiharaDTO {
    /**
     * invitationId is a primitive int, so an absent key reads as 0 rather than null.
     */
    @SerializedName("invitation_id")
    private int invitationId;
    /**
     * The time stays text, and no date object is made here.
     */
    @SerializedName("invitation_time")
    private String invitationTime;
    private String title;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;

    public int getInvitationId() {
        return invitationId;
    }

    public String getInvitationTime() {
        return invitationTime;
    }

    public String getTitle() {
        return title;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
