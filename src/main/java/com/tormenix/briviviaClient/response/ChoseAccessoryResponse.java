/*
 * Response holding the server time and a list of AccessoriesList objects, bound by field name,
 * with a toString for inspection.
 */
package com.tormenix.briviviaClient.response;

import com.tormenix.briviviaClient.Domain.AccessoriesList;

import java.util.List;

public class ChoseAccessoryResponse extends BriviviaResponse{

    private int server_time;
    /**
     * A list of AccessoriesList, whereas AccessoryDetailResponse holds a single one under the same
     * accessories key.
     */
    private List<AccessoriesList> accessories;

    public void setServer_time(int server_time) {
        this.server_time = server_time;
    }

    public void setAccessories(List<AccessoriesList> accessories) {
        this.accessories = accessories;
    }

    public int getServer_time() {
        return server_time;
    }

    public List<AccessoriesList> getAccessories() {
        return accessories;
    }

    /**
     * Omits super.toString(), so BriviviaResponse's part is not printed.
     */
    @Override
    public String toString() {
        return "ChoseAccessoryResponse{" +
                "server_time=" + server_time +
                ", accessories=" + accessories +
                '}';
    }
}
