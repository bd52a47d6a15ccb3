/*
 * Peers and the discovery flag are static and shared until reset; unlike the real WifiP2pManager,
 * which asks the system service, discovery calls report success at once and requestPeers returns
 * just the peers setPeers gave.
 */
package stubs;

import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowWifiP2pManager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for the Wi-Fi Direct radio, for the tests and the start command (registered in
 * robolectric.properties). Robolectric's ShadowWifiP2pManager lacks discoverPeers, requestPeers and
 * stopPeerDiscovery; this shadow adds those three calls and keeps the rest of Robolectric's.
 * Discovery and its stop answer success through the listener; requestPeers hands over the peers
 * that a test, playing the other phones, has set.
 */
@Implements(WifiP2pManager.class)
public class ShadowWifiP2pRadio extends ShadowWifiP2pManager {
    private static final ArrayList<WifiP2pDevice> peers = new ArrayList<>();
    private static boolean discovering;

    /** The phones in range, as a test plays them. */
    public static void setPeers(WifiP2pDevice... devices) {
        peers.clear();
        peers.addAll(Arrays.asList(devices));
    }

    public static boolean isDiscovering() {
        return discovering;
    }

    @Implementation
    protected void discoverPeers(WifiP2pManager.Channel channel, WifiP2pManager.ActionListener listener) {
        discovering = true;
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Implementation
    protected void stopPeerDiscovery(WifiP2pManager.Channel channel, WifiP2pManager.ActionListener listener) {
        discovering = false;
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Implementation
    protected void requestPeers(WifiP2pManager.Channel channel, WifiP2pManager.PeerListListener listener) {
        listener.onPeersAvailable(new WifiP2pDeviceList(new ArrayList<>(peers)));
    }

    @Resetter
    public static void reset() {
        ShadowWifiP2pManager.reset();
        peers.clear();
        discovering = false;
    }
}
