package com.tormenix.briviviaClient.Domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An accessory that can be picked for a direct order. A custom accessory typed by the user has
 * tag 3 and id 0. Two entries are equal when title, tag and checked state match.
 */
public class AccessorySub implements Serializable {
    @SerializedName("accessory_id")
    private int accessoryId;
    @SerializedName("title")
    private String title;
    @SerializedName("tag")
    private int tag;
    /** Name of the group the accessory is listed under. */
    @SerializedName("parent")
    private String parent;
    private boolean isChecked;

    public int getAccessoryId() {
        return accessoryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AccessorySub that = (AccessorySub) o;
        if (tag != that.tag || isChecked != that.isChecked) {
            return false;
        }
        return title != null ? title.equals(that.title) : that.title == null;
    }

    @Override
    public int hashCode() {
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + tag;
        result = 31 * result + (isChecked ? 1 : 0);
        return result;
    }
}
