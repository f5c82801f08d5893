/*
 * Pairs an image File with an int type code whose values the field comment lists. No Gson
 * annotations are present, and type is 0 when unset.
 */
package com.tormenix.briviviaClient.param;

import java.io.File;

public class UploadImageParam {

    /**
     * 图片 文件
     */
    private File imageFile;
    /**
     * 1车型图 2车架图 3头像 4维修图
     */
    private int type;

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
