package app.chat;

import android.net.wifi.p2p.WifiP2pManager;

import mesh.PeerEvents;

/**
 * Neither the success nor the failure of a Wi-Fi Direct action changes any state here.
 */
public final class WifiActionCallback implements WifiP2pManager.ActionListener {

    public final WifiDirectManager owner;

    public WifiActionCallback(WifiDirectManager wifiDirectManager) {
        this.owner = wifiDirectManager;
    }

    @Override
    public final void onFailure(int i) {
        PeerEvents logger = this.owner.chatSink;
    }

    @Override
    public final void onSuccess() {
    }
}
