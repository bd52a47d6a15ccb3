/*
 * Names the two link kinds: Bluetooth and Wi-Fi Direct.
 */
package com.pelsalor.offlinesecuremessenger;

public enum ConnectionType {
    BLUETOOTH,
    WIFI_DIRECT
}
