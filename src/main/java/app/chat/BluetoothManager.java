/*
 * Tracks Bluetooth Classic peer connections, one ConnectedThread per remote device address, in a
 * list that each thread removes itself from when it ends. Incoming sockets arrive through
 * handleIncoming from AcceptThread, and outbound attempts start through connectTo. Both refuse a
 * second connection to an address that is already in the list. The adapter is resolved lazily on
 * first use, and events are reported to PeerEvents only while chatSink is set.
 */
package app.chat;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import mesh.PeerEvents;

/**
 * Bluetooth Classic manager:
 * - Starts a server socket (listen for incoming)
 * - Allows outbound connect via ConnectThread
 * - Opens a ConnectedThread to exchange messages via BluetoothSocket streams
 */
public final class BluetoothManager {
    public final Context context;
    /**
     * Kotlin Lazy whose value getAdapter casts to the adapter, so the first call does the lookup
     * and later calls reuse the result.
     */
    public final Lazy managerProvider;
    public PeerEvents chatSink;
    public final NetworkStateReceiver receiver;
    /**
     * Copy-on-write, so iteration here is not disturbed when a ConnectedThread removes itself on
     * another thread.
     */
    public final CopyOnWriteArrayList connections;
    public AcceptThread serverThread;
    public boolean started;
    /**
     * Used as the service record UUID when AcceptThread opens the RFCOMM listener.
     */
    public static final UUID SERVICE_UUID;

    static {
        SERVICE_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    }

    public final BluetoothAdapter getAdapter() {
        return (BluetoothAdapter) managerProvider.getValue();
    }

    public static final void handleIncoming(BluetoothManager bluetoothManager, BluetoothSocket socket) {
        // Locking on the manager makes the duplicate check and the add a single step for
        // concurrent incoming sockets. connectTo does not take this lock.
        synchronized (bluetoothManager) {
            CopyOnWriteArrayList copyOnWriteArrayList = bluetoothManager.connections;
            boolean alreadyConnected = false;
            for (Object connection : copyOnWriteArrayList) {
                if (Intrinsics.areEqual(((ConnectedThread) connection).remoteAddress, socket.getRemoteDevice().getAddress())) {
                    alreadyConnected = true;
                    break;
                }
            }
            if (!alreadyConnected) {
                ConnectedThread connectedThread = new ConnectedThread(bluetoothManager, socket);
                bluetoothManager.connections.add(connectedThread);
                connectedThread.start();
                if (bluetoothManager.chatSink != null) {
                    BluetoothDevice remoteDevice = socket.getRemoteDevice();
                    PeerEvents.onDeviceConnected(remoteDevice);
                }
                // running is true from construction and is cleared only when the thread's read
                // loop ends. The handshake marker is therefore queued only if the new connection
                // has not already dropped.
                if (connectedThread.running) {
                    connectedThread.outgoing.offer("__GHOST_HANDSHAKE_READY__");
                }
            } else {
                // A second socket to an address that is already connected is closed, and any close
                // failure is ignored, so the first connection stays in use.
                try {
                    socket.close();
                } catch (Exception unused) {
                }
            }
        }
    }

    /**
     * Returns without acting if any ConnectedThread already has this address. Otherwise a
     * ConnectThread makes the attempt in the background.
     */
    public final void connectTo(BluetoothDevice device) {
        for (Object connection : this.connections) {
            if (Intrinsics.areEqual(((ConnectedThread) connection).remoteAddress, device.getAddress())) {
                return;
            }
        }
        new ConnectThread(0, this, device).start();
    }

    public BluetoothManager(Context context) {
        super();
        this.context = context;

        this.managerProvider = LazyKt.lazy(new ServiceLookup(0, this));
        this.connections = new CopyOnWriteArrayList<>();
        this.receiver = new NetworkStateReceiver(0, this);

    }

}
