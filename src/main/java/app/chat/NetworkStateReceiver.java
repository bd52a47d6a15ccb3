/*
 * Turns system broadcasts into calls on the manager passed in as handler, using mode to decide
 * whether that handler is a BluetoothManager (0) or a WifiDirectManager (any other value).
 * Bluetooth discovery start and finish set DeviceStore.searching, and each device found goes to
 * PeerEvents. A Wi-Fi P2P connection change either requests connection info, which comes back to
 * WifiDirectManager.onConnectionInfoAvailable, or tears the connection down. A peer list change
 * requests the peer list for a PeerListUpdater. Broadcasts with no action or an unhandled action
 * are ignored.
 */
package app.chat;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Build;

import mesh.PeerEvents;

/**
 * Broadcast receiver for Bluetooth discovery events (mode 0) and
 * Wi-Fi P2P peer/connection changes (other modes).
 */
public final class NetworkStateReceiver extends BroadcastReceiver {
    public final int mode;
    public final Object handler;

    public NetworkStateReceiver(int mode, Object handler) {
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (mode) {
            case 0: {
                String action = intent.getAction();
                if (action == null) {
                    return;
                }
                BluetoothManager bluetoothManager = (BluetoothManager) this.handler;
                // The hash code picks a candidate case and equals confirms it, so an unrelated
                // action that happens to share a hash returns without effect.
                switch (action.hashCode()) {
                    case -1780914469:
                        // Discovery start and finish update the searching flag only while chatSink
                        // is set.
                        if (!action.equals("android.bluetooth.adapter.action.DISCOVERY_FINISHED") || bluetoothManager.chatSink == null) {
                            return;
                        }
                        DeviceStore.searching.postValue(Boolean.FALSE);
                        return;
                    case 6759640:
                        if (!action.equals("android.bluetooth.adapter.action.DISCOVERY_STARTED") || bluetoothManager.chatSink == null) {
                            return;
                        }
                        DeviceStore.searching.postValue(Boolean.TRUE);
                        return;
                    case 1167529923:
                        if (!action.equals("android.bluetooth.device.action.FOUND")) {
                            return;
                        }
                        // Android 13 and later use the typed getParcelableExtra overload, and
                        // older versions use the untyped one with a cast.
                        BluetoothDevice device = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                                ? intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE", BluetoothDevice.class)
                                : (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                        // A FOUND broadcast without a device extra is ignored.
                        if (device == null) {
                            return;
                        }
                        if (bluetoothManager.chatSink != null) {
                            PeerEvents.onDeviceFound(device);
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
            default: {
                String action = intent.getAction();
                if (action == null) {
                    return;
                }
                WifiDirectManager wifiDirectManager = (WifiDirectManager) this.handler;
                switch (action.hashCode()) {
                    case -1772632330:
                        if (!action.equals("android.net.wifi.p2p.CONNECTION_STATE_CHANGE")) {
                            return;
                        }
                        NetworkInfo networkInfo;
                        // The typed extra lookup is used from Android 14 on. Earlier versions
                        // check the extra with isInstance, so an unexpected type yields null
                        // instead of a ClassCastException.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            networkInfo = intent.getParcelableExtra("networkInfo", NetworkInfo.class);
                        } else {
                            Object extra = intent.getParcelableExtra("networkInfo");
                            networkInfo = NetworkInfo.class.isInstance(extra) ? (NetworkInfo) extra : null;
                        }
                        // Only a connected state asks for connection info. The manager itself is
                        // passed as the listener, so the answer arrives in its
                        // onConnectionInfoAvailable.
                        if (networkInfo != null && networkInfo.isConnected()) {
                            WifiP2pManager p2pManager2 = wifiDirectManager.getP2pManager();
                            if (p2pManager2 != null) {
                                p2pManager2.requestConnectionInfo(wifiDirectManager.channel, wifiDirectManager);
                                return;
                            }
                            return;
                        }
                        // Any other outcome, including a missing networkInfo, counts as a
                        // disconnect. Every socket the manager holds is closed before the
                        // disconnect is reported.
                        wifiDirectManager.disconnectAll();
                        if (wifiDirectManager.chatSink != null) {
                            PeerEvents.onDisconnected();
                            return;
                        }
                        return;
                    case -1394739139:
                        if (!action.equals("android.net.wifi.p2p.PEERS_CHANGED")) {
                            return;
                        }
                        WifiP2pManager p2pManager = wifiDirectManager.getP2pManager();
                        if (p2pManager == null) {
                            return;
                        }
                        p2pManager.requestPeers(wifiDirectManager.channel, new PeerListUpdater(wifiDirectManager));
                        return;
                    default:
                        return;
                }
            }
        }
    }
}
