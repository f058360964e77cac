package com.selsavia.dto;

/**
 * One user of the user search, also kept in the "user_list" preference. checked is the
 * row's tick and is not sent by the server.
 */
public class UserListDTO {
    private String id;
    private String first_name;
    private String last_name;
    private String email;
    private String phone_number;
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
