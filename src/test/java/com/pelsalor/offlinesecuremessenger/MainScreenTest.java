/*
 * Drives MainActivity through Robolectric as a user would. Each test launches it from the
 * package's launcher intent, builds the MeshForegroundService that the launch started, then clicks
 * buttons, fires Bluetooth and Wi-Fi Direct broadcasts and reads the list rows, label and toasts.
 * The activity and the service share the static DeviceStore, which holds the helpers, device list
 * and counters, so setUp and tearDown both reset it. Results that arrive later on the main looper
 * or on link threads are awaited with waitFor rather than asserted at once.
 */
package com.pelsalor.offlinesecuremessenger;

import static com.pelsalor.offlinesecuremessenger.MeshTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.chat.DeviceStore;
import app.chat.WifiDirectManager;

import com.pelsalor.offlinesecuremessenger.databinding.ItemDeviceBinding;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.ShadowWifiP2pRadio;

/**
 * row() reads the RecyclerView's laid-out children, and a RecyclerView only creates views for rows
 * that fit on screen, so the screen size bounds how many rows a test can read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class MainScreenTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private MeshForegroundService service;
    /**
     * The permission request the activity started during set-up. It must be taken in setUp,
     * because getNextStartedActivity pops a queue and nextStarted would otherwise return this
     * intent first.
     */
    private Intent permissionRequest;

    @Before
    public void setUp() throws Exception {
        // Clears state that another test class may have left, before the launch fills
        // DeviceStore's helpers again.
        resetStore();
        // Launched as a phone launches it, and the service it starts is started by the host.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // Fails early if the manifest's launcher entry stops naming MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup() runs create, start, post-create, resume and visible, so the screen is laid out
        // before any test clicks.
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        activity = controller.get();
        // Taking this intent here keeps it out of nextStarted() in the tests.
        permissionRequest = shadowOf(activity).getNextStartedActivity();
        // Robolectric only records the start request, so the service is built by hand from that
        // same intent; only create() runs, not startCommand, so tests see the service as onCreate
        // leaves it.
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(MeshForegroundService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(MeshForegroundService.class, started).create().get();
    }

    @After
    public void tearDown() {
        // Takes the activity through pause, stop and destroy while the store still holds the
        // helpers it was set up with, and only then clears the store.
        controller.pause().stop().destroy();
        resetStore();
    }

    /**
     * Waits until the RecyclerView has more than index children, since rows appear through adapter
     * updates posted to the main looper, then binds the generated row binding to that child.
     */
    private ItemDeviceBinding row(int index) {
        waitFor(() -> activity.binding.recyclerViewDevices.getChildCount() > index);
        return ItemDeviceBinding.bind(activity.binding.recyclerViewDevices.getChildAt(index));
    }

    private String label() {
        return activity.binding.textViewNearbyLabel.getText().toString();
    }

    /**
     * Waits with peek so the intent is not consumed, then pops it; each call uses up exactly one
     * started activity.
     */
    private Intent nextStarted() {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launchShowsTheMainScreenAndTheServiceKeepsTheMeshUp() {
        assertTrue(activity.binding.getRoot().isShown());
        // With an empty store the label shows a count of 0.
        assertEquals("Nearby Mesh Nodes (0)", label());
        // Reading this notification requires the service's onCreate to have put it in the
        // foreground.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Ghost Mesh is active", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The notification's tap target is the intent saved in its PendingIntent.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertNotNull(DeviceStore.bluetoothHelper);
        assertNotNull(DeviceStore.wifiDirect);
        // Only checks that these four names are among those requested, so the request may ask for
        // more.
        assertTrue(List.of(permissionRequest.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"))
                .containsAll(List.of("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT",
                        "android.permission.ACCESS_FINE_LOCATION", "android.permission.POST_NOTIFICATIONS")));
    }

    @Test
    public void bluetoothScanListsFoundDevicesAndStops() {
        // Choosing Wi-Fi first and then Bluetooth shows that the later choice wins; alpha marks
        // the choice, 1.0 for the chosen button and 0.5 for the other.
        activity.binding.buttonWifiDiscover.performClick();
        activity.binding.buttonBluetoothDiscover.performClick();
        assertEquals(ConnectionType.BLUETOOTH, activity.selectedConnectionType);
        assertEquals(1.0f, activity.binding.buttonBluetoothDiscover.getAlpha(), 0);
        assertEquals(0.5f, activity.binding.buttonWifiDiscover.getAlpha(), 0);

        // With Bluetooth chosen, Discover starts adapter discovery and registers the helper's
        // receiver on the application context.
        activity.binding.buttonDiscover.performClick();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        assertTrue(adapter.isDiscovering());
        assertTrue(shadowOf(app()).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver == DeviceStore.bluetoothHelper.receiver));

        // The test sends the adapter's broadcasts itself; from the started broadcast until the
        // finished one the label shows searching and Discover is disabled.
        app().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
        waitFor(() -> label().equals("Searching Mesh Nodes..."));
        assertFalse(activity.binding.buttonDiscover.isEnabled());
        app().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, peer("Pixel", "00:11:22:33:44:55")));
        waitFor(() -> activity.binding.recyclerViewDevices.getChildCount() == 1);
        // A device with a null name still gets a row, labelled Unknown Device.
        app().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, peer(null, "66:77:88:99:AA:BB")));
        waitFor(() -> activity.binding.recyclerViewDevices.getChildCount() == 2);
        // The count label only replaces the searching text once discovery finishes.
        assertEquals("Searching Mesh Nodes...", label());
        app().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        waitFor(() -> label().equals("Nearby Mesh Nodes (2)"));

        assertEquals("Pixel", row(0).textViewDeviceName.getText().toString());
        assertEquals("00:11:22:33:44:55", row(0).textViewDeviceAddress.getText().toString());
        // The row icon is checked by a resource-id literal; Wi-Fi rows are checked against a
        // different literal.
        assertEquals(2131165327, shadowOf(row(0).imageViewDeviceType.getDrawable()).getCreatedFromResId());
        assertEquals("Unknown Device", row(1).textViewDeviceName.getText().toString());
        // An unconnected row offers Connect and hides Enter Chat.
        assertEquals("Connect", row(1).buttonConnect.getText().toString());
        assertEquals(View.GONE, row(1).buttonEnterChat.getVisibility());

        // The first toast shows during the click; the second arrives later through the looper,
        // after which the helper's started flag is false.
        activity.binding.buttonStopScan.performClick();
        assertTrue(ShadowToast.showedToast("Scanning Stopped"));
        assertFalse(adapter.isDiscovering());
        waitFor(() -> ShadowToast.showedToast("Discovery stopped"));
        assertFalse(DeviceStore.bluetoothHelper.started);

        // Refresh restarts discovery with the Bluetooth choice still in force.
        activity.binding.buttonRefresh.performClick();
        assertTrue(adapter.isDiscovering());
        assertTrue(DeviceStore.bluetoothHelper.started);
    }

    @Test
    public void wifiDirectScanListsPeers() {
        activity.binding.buttonWifiDiscover.performClick();
        assertEquals(ConnectionType.WIFI_DIRECT, activity.selectedConnectionType);
        activity.binding.buttonDiscover.performClick();
        // The shadow's static flag shows that discoverPeers was called.
        assertTrue(ShadowWifiP2pRadio.isDiscovering());

        WifiP2pDevice tablet = new WifiP2pDevice();
        tablet.deviceName = "Tablet";
        tablet.deviceAddress = "02:00:00:00:00:01";
        WifiP2pDevice noName = new WifiP2pDevice();
        // A peer with a null name is shown as WiFi Device.
        noName.deviceName = null;
        noName.deviceAddress = "02:00:00:00:00:02";
        // setPeers fixes what the next requestPeers returns; the peers-changed broadcast makes the
        // app ask for them.
        ShadowWifiP2pRadio.setPeers(tablet, noName);
        app().sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION));
        waitFor(() -> label().equals("Nearby Mesh Nodes (2)"));

        // The radio keeps its peers by address, so the rows come in no set order.
        int unnamed = row(0).textViewDeviceName.getText().toString().equals("WiFi Device") ? 0 : 1;
        assertEquals("Tablet", row(1 - unnamed).textViewDeviceName.getText().toString());
        assertEquals("02:00:00:00:00:02", row(unnamed).textViewDeviceAddress.getText().toString());
        // The Wi-Fi icon uses a different resource-id literal than the Bluetooth row.
        assertEquals(2131165356, shadowOf(row(unnamed).imageViewDeviceType.getDrawable()).getCreatedFromResId());

        activity.binding.buttonStopScan.performClick();
        // With Wi-Fi chosen, Stop Scan calls stopPeerDiscovery.
        assertFalse(ShadowWifiP2pRadio.isDiscovering());
    }

    @Test
    public void scanWithLocationOffOffersTheLocationSettings() {
        // With location off, Discover starts no scan and shows a dialog instead; its positive
        // button opens the system location settings.
        shadowOf(app().getSystemService(LocationManager.class)).setLocationEnabled(false);
        activity.binding.buttonDiscover.performClick();
        assertFalse(BluetoothAdapter.getDefaultAdapter().isDiscovering());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", nextStarted().getAction());
    }

    @Test
    public void bluetoothRowConnectsOpensTheChatAndDisconnects() throws Exception {
        // Calls the helper's receiver directly instead of broadcasting, so the row appears without
        // any scan.
        DeviceStore.bluetoothHelper.receiver.onReceive(app(), new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, peer("Pixel", "00:11:22:33:44:55")));
        // The connection completes on another thread; waitFor keeps idling the main looper until
        // the toast shows.
        row(0).buttonConnect.performClick();
        waitFor(() -> ShadowToast.showedToast("Connecting to Pixel..."));

        // After connecting, the app opens ChatActivity itself and passes the device name as an
        // extra.
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("Pixel", chat.getStringExtra("device_name"));
        // Once linked, the row switches to Disconnect, shows Enter Chat and the store counts one
        // connection.
        waitFor(() -> row(0).buttonConnect.getText().toString().equals("Disconnect")
                && row(0).buttonEnterChat.getVisibility() == View.VISIBLE && DeviceStore.connectionCount.getValue() == 1);

        row(0).buttonEnterChat.performClick();
        assertEquals("Pixel", nextStarted().getStringExtra("device_name"));

        // The same button now disconnects; afterwards the helper's connections are empty and the
        // count is back to 0.
        row(0).buttonConnect.performClick();
        waitFor(() -> ShadowToast.showedToast("Disconnected from Pixel"));
        waitFor(() -> row(0).buttonConnect.getText().toString().equals("Connect")
                && DeviceStore.bluetoothHelper.connections.isEmpty() && DeviceStore.connectionCount.getValue() == 0);
    }

    @Test
    public void connectToAnInvalidBluetoothAddressFails() {
        // The address is not a valid MAC, so connecting fails; only the toast's prefix is checked.
        DeviceStore.addOrUpdateDevice(new Device("Ghost", "not-an-address", ConnectionType.BLUETOOTH, false));
        row(0).buttonConnect.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Connection failed:"));
        assertTrue(DeviceStore.bluetoothHelper.connections.isEmpty());
    }

    @Test
    public void wifiDirectRowConnectAsksTheRadioToConnectToItsAddress() {
        List<String> asked = new ArrayList<>();
        // Records each address it is asked to connect to and never calls the listener.
        WifiP2pManager radio = new WifiP2pManager(null) {
            @Override
            public void connect(WifiP2pManager.Channel channel, WifiP2pConfig config, WifiP2pManager.ActionListener listener) {
                asked.add(config.deviceAddress);
            }
        };
        // A context whose WIFI_P2P_SERVICE is the recording radio; replacing
        // DeviceStore.wifiDirect routes the row's Connect through it.
        DeviceStore.wifiDirect = new WifiDirectManager(new ContextWrapper(app()) {
            @Override
            public Object getSystemService(String name) {
                return Context.WIFI_P2P_SERVICE.equals(name) ? radio : super.getSystemService(name);
            }
        });
        DeviceStore.addOrUpdateDevice(new Device("Tablet", "02:00:00:00:00:01", ConnectionType.WIFI_DIRECT, false));
        row(0).buttonConnect.performClick();
        // Asserted with no wait, so connect must be called during the click itself.
        assertEquals(List.of("02:00:00:00:00:01"), asked);
        waitFor(() -> ShadowToast.showedToast("Connecting to WiFi device Tablet..."));
    }

    @Test
    public void ghostCenterAndAboutOpenFromTheMainScreen() {
        activity.binding.buttonGhostCenter.performClick();
        assertEquals(GhostCenterActivity.class.getName(), nextStarted().getComponent().getClassName());
        activity.binding.buttonAbout.performClick();
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        // The About dialog is recognised by the profile image in its layout.
        assertNotNull(about.findViewById(R.id.profileImage));
    }
}
