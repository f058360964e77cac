/*
 * Gson fills id, name and image by reflection from the JSON keys of the same names, and nothing
 * here changes them.
 */
package com.selsavia.dto;

/**
 * One news category.
 */
public class CategoryDTO {
    private int id;
    private String name;
    private String image;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
