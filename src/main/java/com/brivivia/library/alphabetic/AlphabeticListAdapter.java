package com.brivivia.library.alphabetic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Adapter of an AlphabeticListView: each section is an index row followed by its entries.
 * Subclasses draw the index rows in getIndexView and the entries in getContentView. Only entry
 * rows can be clicked; getItem gives the entry, or the section name for an index row.
 */
public abstract class AlphabeticListAdapter extends BaseAdapter {

    private static final int TYPE_INDEX = 0;
    private static final int TYPE_CONTENT = 1;

    /** Section names (String) and entries (AlphabeticListItem) in display order. */
    private final List<Object> mRows = new ArrayList<>();

    public AlphabeticListAdapter(Context context) {
    }

    public abstract View getIndexView(String index, View convertView);

    public abstract View getContentView(AlphabeticListItem item, View convertView);

    /**
     * Groups the entries of all lists of data, in their order, into sections named by first letter
     * or, with byIndexKey, by index key. Sections keep the order in which their first entry comes,
     * except that index key sections of entries with isIndexKeyFirst come before the rest.
     */
    void setData(Map<String, List<? extends AlphabeticListItem>> data, boolean byIndexKey) {
        Map<String, List<AlphabeticListItem>> sections = new LinkedHashMap<>();
        Set<String> firstSections = new HashSet<>();
        for (List<? extends AlphabeticListItem> items : data.values()) {
            if (items == null) {
                continue;
            }
            for (AlphabeticListItem item : items) {
                String name = byIndexKey ? indexKeyOf(item) : letterOf(item);
                List<AlphabeticListItem> section = sections.get(name);
                if (section == null) {
                    section = new ArrayList<>();
                    sections.put(name, section);
                }
                section.add(item);
                if (byIndexKey && item.isIndexKeyFirst()) {
                    firstSections.add(name);
                }
            }
        }
        mRows.clear();
        for (boolean first : new boolean[]{true, false}) {
            for (Map.Entry<String, List<AlphabeticListItem>> section : sections.entrySet()) {
                if (firstSections.contains(section.getKey()) == first) {
                    mRows.add(section.getKey());
                    mRows.addAll(section.getValue());
                }
            }
        }
        notifyDataSetChanged();
    }

    private static String indexKeyOf(AlphabeticListItem item) {
        String key = item.getIndexKey();
        return key == null ? "" : key;
    }

    /** The given first letter, or the upper-case pinyin initial of the text; "#" when there is none. */
    private static String letterOf(AlphabeticListItem item) {
        if (item.isUseFirstLetter()) {
            String letter = item.getFirstLetter();
            return letter == null || letter.isEmpty() ? "#" : letter;
        }
        String text = item.getText();
        if (text == null || text.isEmpty()) {
            return "#";
        }
        String[] pinyin = PinyinHelper.convertToPinyinArray(text.charAt(0), PinyinFormat.WITHOUT_TONE);
        char initial = Character.toUpperCase(pinyin.length > 0 ? pinyin[0].charAt(0) : text.charAt(0));
        return initial >= 'A' && initial <= 'Z' ? String.valueOf(initial) : "#";
    }

    @Override
    public int getCount() {
        return mRows.size();
    }

    @Override
    public Object getItem(int position) {
        return mRows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return mRows.get(position) instanceof String ? TYPE_INDEX : TYPE_CONTENT;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == TYPE_CONTENT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object row = mRows.get(position);
        if (row instanceof String) {
            return getIndexView((String) row, convertView);
        }
        return getContentView((AlphabeticListItem) row, convertView);
    }
}
