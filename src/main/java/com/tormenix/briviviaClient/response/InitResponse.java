package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;
import com.tormenix.briviviaClient.Domain.Activities;

import java.util.List;

/**
 * Start-up data: accessory attributes, evaluation reasons, upgrade info, the user agreement and the
 * current splash activity.
 */
public class InitResponse extends BriviviaResponse {
    private List<Attributes> attributes;

    @SerializedName("evaluations")
    private List<EvaluationList> evaluationList;

    @SerializedName("upgrade_info")
    private UpgradeInfo upgradeInfo;

    @SerializedName("user_agreement")
    private UserAgreement userAgreement;

    private Activities activity;

    public List<Attributes> getAttributes() {
        return attributes;
    }

    public List<EvaluationList> getEvaluationList() {
        return evaluationList;
    }

    public UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    public UserAgreement getUserAgreement() {
        return userAgreement;
    }

    public Activities getActivity() {
        return activity;
    }

    /**
     * One attribute group (level, guarantee or arrival, see AttributeId) with its values.
     */
    public static class Attributes {
        private int attribute_id;

        private List<AttributeSub> attribute_sub;

        public int getAttribute_id() {
            return attribute_id;
        }

        public List<AttributeSub> getAttribute_sub() {
            return attribute_sub;
        }
    }

    public static class AttributeSub {
        private int attribute_id;

        private String attribute_name;

        /**
         * "yes" when the value may be chosen; the quote screens list only those.
         */
        @SerializedName("is_valid")
        private String isValid;

        public int getAttribute_id() {
            return attribute_id;
        }

        public void setAttribute_id(int attribute_id) {
            this.attribute_id = attribute_id;
        }

        public String getAttribute_name() {
            return attribute_name;
        }

        public void setAttribute_name(String attribute_name) {
            this.attribute_name = attribute_name;
        }

        public String getIsValid() {
            return isValid;
        }
    }

    /**
     * The reasons of one EvaluationType: suspending or closing an order.
     */
    public static class EvaluationList {
        private int type;

        private List<Evaluation> list;

        public int getType() {
            return type;
        }

        public List<Evaluation> getList() {
            return list;
        }
    }

    public static class Evaluation {
        private int id;

        private String title;

        private int type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public static class UserAgreement {
        private String title;

        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Latest app version and how to get it. currentVersion and size are filled in by the app, so
     * they are transient and never read from the reply.
     */
    public static class UpgradeInfo {
        private int latest;

        /**
         * An AppUpgradeType code.
         */
        private int upgrade;

        @SerializedName("upgrade_log")
        private String upgradeLog;

        @SerializedName("download_url")
        private String downloadUrl;

        private transient int currentVersion;

        private transient int size;

        /**
         * True when the latest version is newer than the one the app set as current.
         */
        public boolean isNeedToUpdate() {
            return latest > currentVersion;
        }

        public int getLatest() {
            return latest;
        }

        public int getUpgrade() {
            return upgrade;
        }

        public String getUpgradeLog() {
            return upgradeLog;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setCurrentVersion(int currentVersion) {
            this.currentVersion = currentVersion;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }
    }
}
