/*
 * Exposes chat state to the UI and sends or stops work across both transports. The first four
 * LiveData fields are the shared DeviceStore objects, so every view model instance observes the
 * same messages, status, devices and searching flag. The error and status message fields belong to
 * this instance. sendMessage rejects blank text, offers the text to every running Bluetooth
 * connection and to the Wi-Fi Direct reader, then records it once as sent by "You". stopDiscovery
 * halts scanning on both transports.
 */
package app.chat;

import android.bluetooth.BluetoothAdapter;
import android.net.wifi.p2p.WifiP2pManager;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;
import java.util.Iterator;

public final class MainViewModel extends ViewModel {
    public final MutableLiveData messages = DeviceStore.observableMessages;
    public final MutableLiveData connectionStatus = DeviceStore.observableStatus;
    public final MutableLiveData nearbyDevices = DeviceStore.observableDevices;
    public final MutableLiveData searching = DeviceStore.observableSearching;
    public final MutableLiveData errorMessages = new MutableLiveData();
    /**
     * Same object as errorMessages, not a copy, so a post to either reaches the same observers.
     */
    public final MutableLiveData errorMessagesView = errorMessages;
    public final MutableLiveData statusMessages = new MutableLiveData();

    public final boolean sendMessage(String message) {
        Intrinsics.checkNotNullParameter(message, "content");
        boolean sent = false;
        if (message.length() != 0) {
            IntProgression range = new IntRange(0, message.length() - 1);
            // Scans for the first character that is neither whitespace nor a space character. "  "
            // falls through to the empty error below, while " hi" stops at index 1 and sends the
            // whole text unchanged, leading space included.
            if (!(range instanceof Collection) || !((Collection) range).isEmpty()) {
                Iterator iterator = range.iterator();
                while (iterator.hasNext()) {
                    // Advance the index iterator
                    IntProgressionIterator it = (IntProgressionIterator) iterator;
                    int index = it.nextInt();
                    char ch = message.charAt(index);
                    if (!Character.isWhitespace(ch) && !Character.isSpaceChar(ch)) {
                        BluetoothManager bluetoothManager = DeviceStore.bluetoothHelper;
                        boolean sentBluetooth = false;
                        if (bluetoothManager != null) {
                            Iterator it2 = bluetoothManager.connections.iterator();
                            while (it2.hasNext()) {
                                ConnectedThread connectedThread = (ConnectedThread) it2.next();
                                // Every running connection whose queue accepts the text gets it;
                                // one success is enough to count the send.
                                if (connectedThread.running && connectedThread.outgoing.offer(message)) {
                                    sentBluetooth = true;
                                }
                            }
                        }
                        WifiDirectManager wifiDirectManager = DeviceStore.wifiDirect;
                        boolean sentWifi = false;
                        if (wifiDirectManager != null) {
                            ConnectionReader connectionReader = wifiDirectManager.connectionThread;
                            if (connectionReader != null) {
                                // Wi-Fi is tried even after a Bluetooth success, so a message can
                                // go out on both transports.
                                sentWifi = connectionReader.enqueue(message);
                            }
                        }
                        if (sentBluetooth || sentWifi) {
                            // Stored locally only when at least one transport accepted it, so a
                            // failed send leaves the history unchanged.
                            DeviceStore.addMessage(message, "You", true);
                            sent = true;
                        }
                        if (!sent) {
                            this.errorMessages.postValue("No active connections to send message");
                        }
                        return sent;
                    }
                }
            }
        }
        this.errorMessages.postValue("Message cannot be empty");
        return false;
    }

    public final void stopDiscovery() {
        BluetoothManager bluetoothManager = DeviceStore.bluetoothHelper;
        if (bluetoothManager != null) {
            BluetoothAdapter adapter = bluetoothManager.getAdapter();
            if (adapter != null && adapter.isDiscovering()) {
                BluetoothAdapter adapter2 = bluetoothManager.getAdapter();
                if (adapter2 != null) {
                    adapter2.cancelDiscovery();
                }
            }
            if (bluetoothManager.started) {
                try {
                    bluetoothManager.context.unregisterReceiver(bluetoothManager.receiver);
                    // started is cleared only after unregisterReceiver succeeds; if that call
                    // throws, started stays true.
                    bluetoothManager.started = false;
                } catch (Exception unused) {
                }
            }
        }
        WifiDirectManager wifiDirectManager = DeviceStore.wifiDirect;
        if (wifiDirectManager != null) {
            WifiP2pManager p2pManager = wifiDirectManager.getP2pManager();
            if (p2pManager != null) {
                p2pManager.stopPeerDiscovery(wifiDirectManager.channel, null);
            }
        }
        // Posted whether or not either transport was present.
        this.statusMessages.postValue("Discovery stopped");
    }
}
