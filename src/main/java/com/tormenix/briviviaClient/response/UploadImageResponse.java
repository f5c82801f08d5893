/*
 * Maps an image upload reply, with @SerializedName tying each snake_case key to a camelCase field:
 * the new attachment id, the thumbnail and original image strings, and the server time.
 */
package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;

public class UploadImageResponse extends BriviviaResponse {

    /**
     * A missing server_time or attachment_id key leaves the int at 0, so 0 cannot be told apart
     * from an absent value.
     */
    @SerializedName("server_time")
    private int serverTime;
    @SerializedName("attachment_id")
    private int attachmentId;
    @SerializedName("thumbnail_image")
    private String thumbnailImage;
    @SerializedName("original_image")
    private String originalImage;

    public int getServerTime() {
        return serverTime;
    }

    public void setServerTime(int serverTime) {
        this.serverTime = serverTime;
    }

    public int getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(int attachmentId) {
        this.attachmentId = attachmentId;
    }

    public String getThumbnailImage() {
        return thumbnailImage;
    }

    public void setThumbnailImage(String thumbnailImage) {
        this.thumbnailImage = thumbnailImage;
    }

    public String getOriginalImage() {
        return originalImage;
    }

    public void setOriginalImage(String originalImage) {
        this.originalImage = originalImage;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null image prints as 'null'.
        return "UploadImageResponse{" +
                "serverTime=" + serverTime +
                ", attachmentId=" + attachmentId +
                ", thumbnailImage='" + thumbnailImage + '\'' +
                ", originalImage='" + originalImage + '\'' +
                '}';
    }
}
