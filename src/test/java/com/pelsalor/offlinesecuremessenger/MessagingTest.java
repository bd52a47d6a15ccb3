/*
 * Tests messaging end to end over real link threads, with the test playing the remote phone: over
 * a shadow Bluetooth socket for a link accepted by the server, and over a loopback socket pair for
 * Wi-Fi Direct, where owner and client managers both run in this process. Each test starts from a
 * reset DeviceStore initialised with the application, and the assertions read the store's message
 * list, status and connection count. The Bluetooth case shows the wire format: a plain handshake
 * marker first, then each chat message as one encrypted frame, expected the same way from the
 * peer.
 */
package com.pelsalor.offlinesecuremessenger;

import static com.pelsalor.offlinesecuremessenger.MeshTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.net.wifi.p2p.WifiP2pInfo;

import app.chat.AcceptThread;
import app.chat.DeviceStore;
import app.chat.MainViewModel;
import app.chat.WifiDirectManager;

import java.net.InetAddress;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
    /**
     * Sent and expected in plain text, ahead of any encrypted frame.
     */
    private static final String MARKER = "__GHOST_HANDSHAKE_READY__";

    @Before
    public void setUp() {
        resetStore();
        // init fills the helpers that resetStore cleared; the Bluetooth test uses its
        // bluetoothHelper and the Wi-Fi test its wifiDirect manager as the owner.
        DeviceStore.init(app());
    }

    @After
    public void tearDown() {
        resetStore();
    }

    /**
     * Renders each message as sender, colon, content, so an outgoing one reads "You: meet at the
     * bridge".
     */
    private static List<String> shown() {
        return DeviceStore.messages.getValue().stream()
                .map(m -> m.getSender() + ": " + m.getContent()).collect(Collectors.toList());
    }

    private static boolean connected(String address) {
        return DeviceStore.devices.getValue().stream().anyMatch(d -> d.getAddress().equals(address) && d.isConnected());
    }

    /** A link carries an encrypted frame each way, counts while up and is uncounted when the peer closes. */
    private static void exchange(BluetoothSocket socket, String address, String name) throws Exception {
        // The first frame on a new link is the marker; after it the status reads JOINED: and the
        // name, the count is 1 and the device is marked connected.
        assertEquals(MARKER, peerReceives(socket));
        waitFor(() -> ("JOINED:" + name).equals(DeviceStore.status.getValue())
                && DeviceStore.connectionCount.getValue() == 1 && connected(address));

        // The frame the peer receives differs from the text and decrypts back to it with
        // EncryptionUtils.
        assertTrue(new MainViewModel().sendMessage("meet at the bridge"));
        String frame = peerReceives(socket);
        assertNotEquals("meet at the bridge", frame);
        assertEquals("meet at the bridge", EncryptionUtils.INSTANCE.decryptMessage(frame));
        waitFor(() -> shown().size() == 1);

        // The peer sends its own marker before its encrypted message, as this phone did.
        peerSends(socket, MARKER);
        peerSends(socket, EncryptionUtils.INSTANCE.encryptMessage("on my way"));
        waitFor(() -> shown().size() == 2);
        // Incoming messages are labelled with the peer's Bluetooth address.
        assertEquals(List.of("You: meet at the bridge", "Peer (" + address + "): on my way"), shown());

        // Closing the feeder ends the reading thread's stream as if the peer hung up; the link
        // then leaves the count, the status and the device list.
        shadowOf(socket).getInputStreamFeeder().close();
        waitFor(() -> DeviceStore.connectionCount.getValue() == 0
                && "Disconnected".equals(DeviceStore.status.getValue()) && !connected(address));
    }

    @Test
    public void bluetoothLinkAcceptedByServerCarriesMessagesBothWays() throws Exception {
        BluetoothDevice device = peer("Galaxy", "66:77:88:99:AA:BB");
        found(device);
        // The test starts the accept thread itself and connects the device through its shadow
        // server socket, so the link under test is the one the server accepted.
        AcceptThread server = new AcceptThread(DeviceStore.bluetoothHelper);
        server.start();
        shadowOf((BluetoothServerSocket) server.serverSocket).deviceConnected(device);
        exchange(socketTo("66:77:88:99:AA:BB"), "66:77:88:99:AA:BB", "Galaxy");
    }

    @Test
    public void wifiDirectLinkBetweenOwnerAndClientCarriesMessagesBothWays() throws Exception {
        WifiDirectManager owner = DeviceStore.wifiDirect;
        WifiDirectManager client = new WifiDirectManager(app());
        // The client's chatSink is replaced with a lambda that ignores every message.
        client.chatSink = message -> { };
        WifiP2pInfo ownerInfo = new WifiP2pInfo();
        ownerInfo.groupFormed = true;
        ownerInfo.isGroupOwner = true;
        // As group owner the manager starts a server thread; the wait is for its server socket to
        // exist before the client dials.
        owner.onConnectionInfoAvailable(ownerInfo);
        waitFor(() -> owner.serverThread.serverSocket != null);

        WifiP2pInfo clientInfo = new WifiP2pInfo();
        clientInfo.groupFormed = true;
        // The owner's address is loopback, so the client's connection reaches the owner's server
        // in this same process.
        clientInfo.groupOwnerAddress = InetAddress.getLoopbackAddress();
        client.onConnectionInfoAvailable(clientInfo);
        waitFor(() -> owner.connectionThread != null && client.connectionThread != null
                && DeviceStore.connectionCount.getValue() == 1 && DeviceStore.status.getValue().startsWith("JOINED:"));

        assertTrue(owner.connectionThread.enqueue("hello client"));
        // Each message is awaited before the next is sent, so the two appear in send order.
        waitFor(() -> shown().size() == 1);
        assertTrue(client.connectionThread.enqueue("hello owner"));
        waitFor(() -> shown().size() == 2);
        assertEquals(List.of("WiFi Peer: hello client", "WiFi Peer: hello owner"), shown());

        // Disconnecting only the client also ends the owner's thread, and the count drops to 0.
        client.disconnectAll();
        waitFor(() -> owner.connectionThread == null && DeviceStore.connectionCount.getValue() == 0);
    }

    @Test
    public void sendMessageRefusesBlankText() {
        MainViewModel model = new MainViewModel();
        // Whitespace-only text is refused with an error message and adds nothing to the list.
        assertFalse(model.sendMessage("  "));
        waitFor(() -> "Message cannot be empty".equals(model.errorMessages.getValue()));
        assertTrue(shown().isEmpty());
    }
}
