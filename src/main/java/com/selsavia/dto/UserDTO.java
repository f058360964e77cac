package com.selsavia.dto;

/**
 * The signed-in user, kept by AppSession.
 */
public class UserDTO {
    private int id;

    public int getId() {
        return id;
    }
}
