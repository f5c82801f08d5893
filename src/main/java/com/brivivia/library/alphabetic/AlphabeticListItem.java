package com.brivivia.library.alphabetic;

import java.io.Serializable;

/**
 * An entry of an alphabetic list. Its section is its first letter (AlphabeticListView.setData)
 * or its index key (AlphabeticListView.setDataByIndexKey).
 */
public abstract class AlphabeticListItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The text the entry shows. */
    public abstract String getText();

    /** The letter of the entry's section, read when isUseFirstLetter is true. */
    public abstract String getFirstLetter();

    /**
     * True when getFirstLetter gives the section; otherwise the section is the first letter of
     * the text, in pinyin for Chinese characters.
     */
    public boolean isUseFirstLetter() {
        return true;
    }

    /** The section of the entry when the list is grouped by index key; by default its first letter. */
    public String getIndexKey() {
        return getFirstLetter();
    }

    /** True when the entry's index key section goes before the other sections. */
    public boolean isIndexKeyFirst() {
        return false;
    }
}
