/*
 * Receives Wi-Fi Direct peer lists from WifiP2pManager and adds or updates each peer in
 * DeviceStore as a WIFI_DIRECT Device. This happens only while the owning manager has a chatSink.
 */
package app.chat;

import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pManager;

import com.pelsalor.offlinesecuremessenger.ConnectionType;
import com.pelsalor.offlinesecuremessenger.Device;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

public final class PeerListUpdater implements WifiP2pManager.PeerListListener {

    public final WifiDirectManager owner;

    public PeerListUpdater(WifiDirectManager wifiDirectManager) {
        this.owner = wifiDirectManager;
    }

    @Override
    public final void onPeersAvailable(WifiP2pDeviceList wifiP2pDeviceList) {
        WifiDirectManager wifiDirectManager = this.owner;
        Intrinsics.checkNotNullParameter(wifiDirectManager, "this$0");
        // A null list or a null device collection ends the update without touching the stored
        // devices.
        if (wifiP2pDeviceList == null) {
            return;
        }
        Collection<WifiP2pDevice> deviceList = wifiP2pDeviceList.getDeviceList();
        if (deviceList == null) {
            return;
        }
        for (WifiP2pDevice wifiP2pDevice : deviceList) {
            // Checked for each peer, so with no chatSink every peer in the list is skipped.
            if (wifiDirectManager.chatSink != null) {
                Intrinsics.checkNotNull(wifiP2pDevice);
                String str = wifiP2pDevice.deviceName;
                // Peers that report no name are stored as "WiFi Device"; the address is kept as
                // given.
                if (str == null) {
                    str = "WiFi Device";
                }
                String str2 = wifiP2pDevice.deviceAddress;
                Intrinsics.checkNotNullExpressionValue(str2, "deviceAddress");
                DeviceStore.addOrUpdateDevice(new Device(str, str2, ConnectionType.WIFI_DIRECT, false));
            }
        }
    }
}
