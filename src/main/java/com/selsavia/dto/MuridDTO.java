package com.selsavia.dto;

import com.google.gson.annotations.SerializedName;

/**
 * One murid business. Every value is text; distance is in km from the requested point.
 */
public class MuridDTO {
    private String name;
    private String location;
    private String address;
    @SerializedName("contact_name")
    private String contactName;
    @SerializedName("contact_number")
    private String contactNumber;
    private String latitude;
    private String longitude;
    private String distance;

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getDistance() {
        return distance;
    }
}
