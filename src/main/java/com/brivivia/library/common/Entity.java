package com.brivivia.library.common;

/**
 * A list row that only has a title, such as the text of an empty list.
 */
public class Entity {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
