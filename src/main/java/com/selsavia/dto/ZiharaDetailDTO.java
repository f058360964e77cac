/*
 * Gson maps user_id, first_name, last_name and phone_number onto camelCase fields, while id, email
 * and status map by their own names.
 */
package com.selsavia.dto;

import com.google.gson.annotations.SerializedName;

/**
 * One invitee of an invitation; status is e.g. "Pending".
 */
public class ZiharaDetailDTO {
    /**
     * id and userId come from separate keys and need not be equal. A missing key leaves either one
     * at 0.
     */
    private int id;
    @SerializedName("user_id")
    private int userId;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    private String email;
    @SerializedName("phone_number")
    private String phoneNumber;
    /**
     * The status is free text, so any comparison must match the server's exact spelling, case
     * included.
     */
    private String status;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getStatus() {
        return status;
    }
}
