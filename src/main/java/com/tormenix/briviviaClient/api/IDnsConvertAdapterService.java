/*
 * Declares one lookup that takes a domain string and reports to a PlainControllerListener instead
 * of returning a value.
 */
package com.tormenix.briviviaClient.api;

public interface IDnsConvertAdapterService {
    public void getIpFromDomain(String domain, PlainControllerListener listener);
}
