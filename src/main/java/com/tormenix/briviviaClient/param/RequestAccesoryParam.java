/*
 * Search text plus an int accessory type tag. There are no Gson annotations, so default naming
 * keys them as search and tag, and tag is 0 when unset.
 */
package com.tormenix.briviviaClient.param;

/**
 * 首页搜索配件的参数
 */
public class RequestAccesoryParam {

    /**
     * 搜索内容
     */
    private String search;

    /**
     * 搜索配件的类型
     */
    private int tag;

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
