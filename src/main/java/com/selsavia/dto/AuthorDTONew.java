/*
 * Gson fills id, name and title by reflection from the JSON keys of the same names; the class has
 * no setters.
 */
package com.selsavia.dto;

/**
 * One qasida of the list.
 */
public class AuthorDTONew {
    private int id;
    private String name;
    private String title;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }
}
