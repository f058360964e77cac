package com.selsavia.dto;

/**
 * A qasida author row (AuthorAdapter).
 */
public class AuthorDTO {
    private String name;

    public String getName() {
        return name;
    }
}
