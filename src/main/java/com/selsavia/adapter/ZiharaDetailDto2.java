package com.selsavia.adapter;

import com.google.gson.annotations.SerializedName;

/**
 * The "info" part of the invitees reply: the invitation itself and who sent it
 * (invitation_time is "yyyy-MM-dd HH:mm:ss").
 */
public class ZiharaDetailDto2 {
    private String title;
    @SerializedName("invitation_time")
    private String invitationTime;
    private String location;
    private String first_name;
    private String last_name;

    public String getTitle() {
        return title;
    }

    public String getInvitationTime() {
        return invitationTime;
    }

    public String getLocation() {
        return location;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }
}
