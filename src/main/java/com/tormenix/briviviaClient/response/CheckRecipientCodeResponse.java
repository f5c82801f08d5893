/*
 * Reply to a recipient code check: Gson fills recipient_code plus two nested objects, repair_shop
 * and user, on top of the common reply fields. RepairShop and UserInfo have no annotations, so
 * their keys are the field names, such as city and district.
 */
package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;
import com.tormenix.briviviaClient.Domain.Department;

import java.io.Serializable;

/**
 * The repair shop and user behind a recipient code. It travels between screens as an extra, so
 * it and its nested classes are Serializable.
 */
public class CheckRecipientCodeResponse extends BriviviaResponse implements Serializable {
    @SerializedName("recipient_code")
    private String recipientCode;

    @SerializedName("repair_shop")
    private RepairShop repairShop;

    @SerializedName("user")
    private UserInfo user;

    public String getRecipientCode() {
        return recipientCode;
    }

    public RepairShop getRepairShop() {
        return repairShop;
    }

    public UserInfo getUser() {
        return user;
    }

    /**
     * Location is split into city, district and address, so a full address has to be joined from
     * the three.
     */
    public static class RepairShop implements Serializable {
        private String name;
        private String city;
        private String district;
        private String address;

        public String getName() {
            return name;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getAddress() {
            return address;
        }
    }

    /**
     * Separate from the Domain UserInfo; it holds only the mobile and a Department.
     */
    public static class UserInfo implements Serializable {
        private String mobile;
        private Department department;

        public String getMobile() {
            return mobile;
        }

        public Department getDepartment() {
            return department;
        }
    }
}
