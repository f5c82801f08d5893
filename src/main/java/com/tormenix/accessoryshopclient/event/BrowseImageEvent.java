/*
 * Carries a list of image URLs and a position; these public fields stay null and 0 until the
 * sender sets them.
 */
package com.tormenix.accessoryshopclient.event;

import com.avoscloud.leanchatlib.event.WeipeiEvent;

import java.util.ArrayList;

public class BrowseImageEvent extends WeipeiEvent {
    public ArrayList<String> urlList;
    public int position; //图片位置
}
