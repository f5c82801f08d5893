/*
 * Response that delivers a list of Department plus two service objects, line and motorcycle, each
 * with a support flag, a telephone and a carriage value. Line and Motorcycle declare the same
 * three keys and types and differ only in class, so the JSON under each key has the same shape.
 * Both are Serializable static nested types that Gson fills directly.
 */
package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;
import com.tormenix.briviviaClient.Domain.Department;

import java.io.Serializable;
import java.util.List;

public class DepartmentsResponse extends BriviviaResponse {
    @SerializedName("server_time")
    private int serverTime;
    /**
     * Each element is a Department; the list is null, not empty, when the departments key is
     * absent.
     */
    @SerializedName("departments")
    private List<Department> departments;
    /**
     * Null when the line key is absent, so getLine().isSupport() would throw in that case.
     */
    @SerializedName("line")
    private Line line;
    /**
     * The same null rule applies to the motorcycle key.
     */
    @SerializedName("motorcycle")
    private Motorcycle motorcycle;

    public int getServerTime() {
        return serverTime;
    }

    public void setServerTime(int serverTime) {
        this.serverTime = serverTime;
    }

    public List<Department> getDepartments() {
        return departments;
    }

    public void setDepartments(List<Department> departments) {
        this.departments = departments;
    }

    public void setLine(Line line) {
        this.line = line;
    }

    public void setMotorcycle(Motorcycle motorcycle) {
        this.motorcycle = motorcycle;
    }

    public Line getLine() {
        return line;
    }

    public Motorcycle getMotorcycle() {
        return motorcycle;
    }

    /**
     * support is a primitive boolean, so an omitted key reads as false and an omitted carriage as
     * 0, while telephone stays null.
     */
    public static class Motorcycle implements Serializable {
        @SerializedName("support")
        private boolean support;
        @SerializedName("telephone")
        private String telephone;
        /**
         * An int, so a non-integer carriage value in the JSON makes Gson's int parsing throw.
         */
        @SerializedName("carriage")
        private int carriage;

        public void setSupport(boolean support) {
            this.support = support;
        }

        public void setCarriage(int carriage) {
            this.carriage = carriage;
        }

        public boolean isSupport() {
            return support;
        }

        public int getCarriage() {
            return carriage;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }
    }

    /**
     * Same keys, types and defaults as Motorcycle, and a change to one is not mirrored in the
     * other.
     */
    public static class Line implements Serializable {
        @SerializedName("support")
        private boolean support;
        @SerializedName("telephone")
        private String telephone;
        @SerializedName("carriage")
        private int carriage;

        public void setSupport(boolean support) {
            this.support = support;
        }

        public void setCarriage(int carriage) {
            this.carriage = carriage;
        }

        public boolean isSupport() {
            return support;
        }

        public int getCarriage() {
            return carriage;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }
    }
}
