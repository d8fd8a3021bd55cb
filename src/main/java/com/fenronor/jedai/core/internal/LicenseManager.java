/*
 * Contract for storing and reading a token and for looking up ConfigParser entries by key.
 */
package com.fenronor.jedai.core.internal;

public interface LicenseManager {

    void putToken(String token);

    String getToken();

    ConfigParser getEntry(String key);
}
