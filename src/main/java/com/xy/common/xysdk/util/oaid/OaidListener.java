/*
 * Receives one OAID; the helpers pass an empty string on listed failures.
 */
package com.xy.common.xysdk.util.oaid;

public interface OaidListener {
    void onGetOaid(String oaid);
}
