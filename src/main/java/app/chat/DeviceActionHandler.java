/*
 * Turns single values from MainActivity callbacks into UI updates and transport calls. actionId
 * fixes which kind of value invoke expects: a device list, a status string, a toast text, the
 * searching flag, or a Device to connect, disconnect or chat with. Connection work goes through
 * the shared DeviceStore.bluetoothHelper and DeviceStore.wifiDirect. Outcomes surface as posts to
 * the view model's statusMessages and errorMessages LiveData, and invoke always returns Unit.
 */
package app.chat;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pManager;
import android.widget.TextView;
import android.widget.Toast;

import app.startup.InitializerException;

import com.pelsalor.offlinesecuremessenger.ConnectionType;
import com.pelsalor.offlinesecuremessenger.Device;
import com.pelsalor.offlinesecuremessenger.MainActivity;
import com.pelsalor.offlinesecuremessenger.databinding.ActivityMainBinding;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

// One handler for several MainActivity callbacks, selected by actionId.
public final class DeviceActionHandler extends Lambda implements Function1 {

    /**
     * Selects which branch of invoke runs. Values 0 to 5 each have their own case, and any other value
     * opens a chat.
     */
    public final int actionId;

    /**
     * Activity whose adapter, binding, view model or chat navigation each branch uses.
     */
    public final MainActivity activity;

    public DeviceActionHandler(MainActivity mainActivity, int i) {
        super(1);
        this.actionId = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Stays null unless the Bluetooth branch finds a system BluetoothManager with an adapter;
        // a null here produces the "not available" error.
        BluetoothAdapter bluetoothAdapter = null;
        BluetoothDevice remoteDevice;
        switch (this.actionId) {
            // Submits the new device list, then rewrites the label count unless a search is
            // running. A null searching value counts as not searching, so three devices show
            // "Nearby Mesh Nodes (3)".
            case 0:
                List list = (List) obj;
                androidx.recyclerview.widget.ListAdapter adapter = this.activity.deviceAdapter;
                if (adapter == null) {
                    // deviceAdapter and binding are late-initialised; reaching this point before
                    // the activity sets them throws an uninitialised-property error rather than a
                    // plain null pointer later.
                    Intrinsics.throwUninitializedPropertyAccessException("deviceAdapter");
                    throw null;
                }
                adapter.submitList(list, null);
                if (!Intrinsics.areEqual(this.activity.getViewModel().searching.getValue(), Boolean.TRUE)) {
                    ActivityMainBinding activityMainBinding = this.activity.binding;
                    if (activityMainBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    activityMainBinding.textViewNearbyLabel.setText("Nearby Mesh Nodes (" + list.size() + ")");
                }
                break;
            case 1:
                String str = (String) obj;
                Intrinsics.checkNotNull(str);
                // Case-insensitive search for the join marker. For "Peer JOINED:Alice" the chat
                // opens for "Alice", the text after the first marker. No chat opens while the
                // activity's isNavigating flag is set.
                if (StringsKt.indexOf(str, "JOINED:", 0, true) >= 0) {
                    MainActivity mainActivity2 = this.activity;
                    if (!mainActivity2.isNavigating) {
                        MainActivity.openChat(mainActivity2, StringsKt.substringAfter(str, "JOINED:", str));
                    }
                }
                break;
            case 2:
                String str2 = (String) obj;
                // A null text shows nothing.
                if (str2 != null) {
                    Toast.makeText(this.activity, str2, Toast.LENGTH_LONG).show();
                }
                break;
            case 3:
                boolean searching = ((Boolean) obj).booleanValue();
                ActivityMainBinding activityMainBinding2 = this.activity.binding;
                if (activityMainBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The discover button is disabled while searching, so a second search cannot be
                // started from it.
                activityMainBinding2.buttonDiscover.setEnabled(!searching);
                if (searching) {
                    ActivityMainBinding activityMainBinding3 = this.activity.binding;
                    if (activityMainBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    activityMainBinding3.textViewNearbyLabel.setText("Searching Mesh Nodes...");
                } else {
                    ActivityMainBinding activityMainBinding4 = this.activity.binding;
                    if (activityMainBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    TextView textView = activityMainBinding4.textViewNearbyLabel;
                    // After a search the count comes from the view model's nearby list, shown as 0
                    // when that list is null.
                    List list2 = (List) this.activity.getViewModel().nearbyDevices.getValue();
                    textView.setText("Nearby Mesh Nodes (" + (list2 != null ? list2.size() : 0) + ")");
                }
                break;
            case 4:
                Device device = (Device) obj;
                Intrinsics.checkNotNullParameter(device, "device");
                MainViewModel viewModel = this.activity.getViewModel();
                androidx.lifecycle.MutableLiveData errors = viewModel.errorMessages;
                // Any exception in either connect path becomes a "Connection failed:" error
                // instead of escaping the callback. This includes getRemoteDevice rejecting a
                // malformed address and the exception thrown for an unknown type.
                try {
                    ConnectionType type = device.getType();
                    androidx.lifecycle.MutableLiveData status = viewModel.statusMessages;
                    // Ordinal 0 takes the Bluetooth path, and 1 asks Wi-Fi Direct to connect. Any
                    // other type throws, and the catch below turns that into an error message.
                    int ordinal = type.ordinal();
                    if (ordinal == 0) {
                        BluetoothManager bluetoothManager = (BluetoothManager) this.activity.getSystemService(BluetoothManager.class);
                        if (bluetoothManager != null) {
                            bluetoothAdapter = bluetoothManager.getAdapter();
                        }
                        if (bluetoothAdapter == null) {
                            errors.postValue("Bluetooth not available");
                        } else {
                            // Looks the device up by its stored address and hands it to the app's
                            // own Bluetooth helper; the status message is posted even when that
                            // helper is absent.
                            remoteDevice = bluetoothAdapter.getRemoteDevice(device.getAddress());
                            app.chat.BluetoothManager bluetoothManager2 = DeviceStore.bluetoothHelper;
                            if (bluetoothManager2 != null) {
                                Intrinsics.checkNotNull(remoteDevice);
                                bluetoothManager2.connectTo(remoteDevice);
                            }
                            status.postValue("Connecting to " + device.getName() + "...");
                        }
                    } else if (ordinal != 1) {
                        throw new InitializerException();
                    } else {
                        WifiDirectManager wifiDirectManager = DeviceStore.wifiDirect;
                        WifiP2pManager p2pManager = wifiDirectManager != null ? wifiDirectManager.getP2pManager() : null;
                        if (p2pManager != null) {
                            WifiP2pConfig config = new WifiP2pConfig();
                            config.deviceAddress = device.getAddress();
                            // Connects through the owner's channel. WifiActionCallback ignores the
                            // outcome, and the status below is posted even when no p2p manager
                            // exists, so it only reports that a connection was requested.
                            p2pManager.connect(wifiDirectManager.channel, config, new WifiActionCallback(wifiDirectManager));
                        }
                        status.postValue("Connecting to WiFi device " + device.getName() + "...");
                    }
                } catch (Exception e) {
                    errors.postValue("Connection failed: " + e.getMessage());
                }
                break;
            case 5:
                Device device2 = (Device) obj;
                Intrinsics.checkNotNullParameter(device2, "device");
                MainViewModel viewModel2 = this.activity.getViewModel();
                // Disconnect follows the device's transport; for any other type nothing is torn
                // down, but the status message is still posted.
                switch (device2.getType()) {
                    case BLUETOOTH:
                        app.chat.BluetoothManager bluetoothHelper = DeviceStore.bluetoothHelper;
                        if (bluetoothHelper != null) {
                            String address = device2.getAddress();
                            Intrinsics.checkNotNullParameter(address, "address");
                            CopyOnWriteArrayList connections = bluetoothHelper.connections;
                            Object found = null;
                            // Only the first connection with a matching remote address is closed;
                            // with no match nothing changes.
                            for (Object candidate : connections) {
                                if (Intrinsics.areEqual(((ConnectedThread) candidate).remoteAddress, address)) {
                                    found = candidate;
                                    break;
                                }
                            }
                            ConnectedThread connectedThread2 = (ConnectedThread) found;
                            if (connectedThread2 != null) {
                                // The flag is cleared and the thread interrupted before its socket
                                // is closed. An IOException from close is ignored, so the
                                // connection is still removed from the list.
                                connectedThread2.running = false;
                                connectedThread2.interrupt();
                                try {
                                    connectedThread2.socket.close();
                                } catch (IOException unused) {
                                }
                                connections.remove(connectedThread2);
                            }
                        }
                        break;
                    case WIFI_DIRECT:
                        WifiDirectManager wifiDirectManager = DeviceStore.wifiDirect;
                        if (wifiDirectManager != null) {
                            WifiP2pManager p2pManager = wifiDirectManager.getP2pManager();
                            if (p2pManager != null) {
                                // removeGroup is called with no listener, and disconnectAll runs
                                // at once without waiting for its result.
                                p2pManager.removeGroup(wifiDirectManager.channel, null);
                            }
                            wifiDirectManager.disconnectAll();
                        }
                        break;
                    default:
                        break;
                }
                viewModel2.statusMessages.postValue("Disconnected from " + device2.getName());
                break;
            default:
                // Passes the device's display name, not its address, to openChat.
                Device device3 = (Device) obj;
                Intrinsics.checkNotNullParameter(device3, "device");
                MainActivity.openChat(this.activity, device3.getName());
                break;
        }
        return Unit.INSTANCE;
    }
}
