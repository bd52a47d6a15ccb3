/*
 * Listener for WifiP2pManager.connect requests that ignores both success and failure, including
 * the failure reason code.
 */
package app.chat;

import android.net.wifi.p2p.WifiP2pManager;

public final class WifiActionCallback implements WifiP2pManager.ActionListener {

    public final WifiDirectManager owner;

    public WifiActionCallback(WifiDirectManager wifiDirectManager) {
        this.owner = wifiDirectManager;
    }

    @Override
    public final void onFailure(int i) {
    }

    @Override
    public final void onSuccess() {
    }
}
