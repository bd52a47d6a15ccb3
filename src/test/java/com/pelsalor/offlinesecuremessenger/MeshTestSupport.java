/*
 * Static helpers shared by the test classes: reset the process-wide DeviceStore, poll a condition
 * while idling the main looper, make Bluetooth devices and act as the remote phone on a shadow
 * Bluetooth socket. A test resets the store, makes or accepts a link, fetches its socket with
 * socketTo and then trades length-prefixed frames through peerSends and peerReceives.
 */
package com.pelsalor.offlinesecuremessenger;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.chat.ConnectedThread;
import app.chat.DeviceStore;
import app.chat.WifiDirectManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowBluetoothSocket;

/** Shared set-up: a fresh DeviceStore, waiting on link threads, and playing the other phone. */
final class MeshTestSupport {
    private MeshTestSupport() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** DeviceStore is a process-wide singleton: each test starts from its first state. */
    static void resetStore() {
        // Closes any Wi-Fi Direct links through the old manager before the reference is dropped.
        WifiDirectManager wifi = DeviceStore.wifiDirect;
        if (wifi != null) {
            wifi.disconnectAll();
        }
        DeviceStore.bluetoothHelper = null;
        DeviceStore.wifiDirect = null;
        DeviceStore.activeSockets.clear();
        DeviceStore.messages.setValue(Collections.emptyList());
        DeviceStore.devices.setValue(Collections.emptyList());
        DeviceStore.status.setValue("Disconnected");
        DeviceStore.searching.setValue(false);
        DeviceStore.connectionCount.setValue(0);
        // Every test starts with the Bluetooth adapter switched on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** Runs the main looper until the condition holds, while link threads run on their own. */
    static void waitFor(BooleanSupplier condition) {
        // A fixed 10-second budget; if the condition never holds, the failure text carries the
        // store's messages, status and count.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // idle() runs only tasks posted to the main looper; link threads run on their own, and
            // the 20 ms sleep between checks gives them time.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last check after the deadline, so a condition that became true during the final
        // sleep still passes.
        assertTrue("timed out; messages " + DeviceStore.messages.getValue() + " status " + DeviceStore.status.getValue() + " count " + DeviceStore.connectionCount.getValue(), condition.getAsBoolean());
    }

    static BluetoothDevice peer(String name, String address) {
        // getRemoteDevice throws IllegalArgumentException on an address that is not a valid MAC,
        // so callers must pass well-formed addresses.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        return device;
    }

    /** The device is found by discovery, as the adapter's broadcast would report it. */
    static void found(BluetoothDevice device) {
        Intent intent = new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        DeviceStore.bluetoothHelper.receiver.onReceive(app(), intent);
    }

    /** The socket of the live Bluetooth link to the address. */
    static BluetoothSocket socketTo(String address) {
        // Waits until a ConnectedThread for the address is among the helper's connections; the
        // elements are handled as Object, hence the casts.
        waitFor(() -> DeviceStore.bluetoothHelper.connections.stream()
                .anyMatch(c -> ((ConnectedThread) c).remoteAddress.equals(address)));
        for (Object c : DeviceStore.bluetoothHelper.connections) {
            if (((ConnectedThread) c).remoteAddress.equals(address)) {
                return ((ConnectedThread) c).socket;
            }
        }
        // Reached only if the link left connections between the wait and the search.
        throw new AssertionError();
    }

    /** The other phone sends a frame: 4-byte big-endian length, then the bytes. */
    static void peerSends(BluetoothSocket socket, String payload) throws IOException {
        ShadowBluetoothSocket shadow = shadowOf(socket);
        // Bytes written to the feeder become what this phone's socket reads; writeInt gives the
        // 4-byte big-endian length, so a 5-byte payload goes out as 00 00 00 05 and then the 5
        // bytes.
        DataOutputStream out = new DataOutputStream(shadow.getInputStreamFeeder());
        byte[] bytes = payload.getBytes(StandardCharsets.UTF_8);
        out.writeInt(bytes.length);
        out.write(bytes);
        out.flush();
    }

    /** The next frame that this phone wrote on the link, as its raw bytes. */
    static String peerReceives(BluetoothSocket socket) throws IOException {
        // readInt and readFully block until this phone has written a whole frame.
        DataInputStream in = new DataInputStream(shadowOf(socket).getOutputStreamSink());
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
