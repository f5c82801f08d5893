/*
 * Maps a reply onto server_time and a list of ReceiptsInfo entries, both matched by their Java
 * field names, so renaming either field leaves it 0 or null.
 */
package com.tormenix.briviviaClient.response;

import com.tormenix.briviviaClient.Domain.ReceiptsInfo;

import java.util.List;

public class ReadyReceiptsResponse extends BriviviaResponse {
    private int server_time;
    private List<ReceiptsInfo> receipts;

    public void setServer_time(int server_time) {
        this.server_time = server_time;
    }

    public void setReceipts(List<ReceiptsInfo> receipts) {
        this.receipts = receipts;
    }

    public int getServer_time() {
        return server_time;
    }

    public List<ReceiptsInfo> getReceipts() {
        return receipts;
    }


}
