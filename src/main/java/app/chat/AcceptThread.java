/*
 * Runs a listening loop on its own thread for one of two transports, chosen by which constructor
 * built it. In Bluetooth mode the RFCOMM server socket is opened in the constructor, and every
 * accepted socket is handed to BluetoothManager.handleIncoming until accept fails or the thread is
 * interrupted. In Wi-Fi Direct mode the TCP server socket is opened inside run, a single client is
 * accepted, and that socket is wired into a ConnectionReader stored on the WifiDirectManager.
 * serverSocket is shared with WifiDirectManager.disconnectAll, which closes it to unblock accept.
 */
package app.chat;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Listens for incoming connections: Bluetooth RFCOMM (mode 0) or a Wi-Fi Direct TCP server (mode 1).
 */
public final class AcceptThread extends Thread {

    /**
     * Holds either a BluetoothManager or a WifiDirectManager, and run casts it according to mode,
     * so the constructor used and mode always agree.
     */
    public final Object owner;

    /**
     * Typed as Closeable because it holds a BluetoothServerSocket in mode 0 and a ServerSocket in
     * mode 1. It stays null when there is no adapter or when listening fails.
     */
    public Closeable serverSocket;
    public final int mode;

    public AcceptThread(BluetoothManager manager) {
        super();
        this.mode = 0;
        this.owner = manager;
        try {
            BluetoothAdapter adapter = manager.getAdapter();
            this.serverSocket = adapter != null ? adapter.listenUsingInsecureRfcommWithServiceRecord("GhostTalkSecure", BluetoothManager.SERVICE_UUID) : null;
        } catch (IOException e) {
            // The failure is only logged, and construction still completes with serverSocket left
            // null.
            Log.e("BluetoothManager", "Listen failed", e);
        }
    }

    public AcceptThread(WifiDirectManager wifiDirectManager) {
        super();
        this.mode = 1;
        this.owner = wifiDirectManager;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                while (!isInterrupted()) {
                    BluetoothSocket accept;
                    try {
                        BluetoothServerSocket bluetoothServerSocket = (BluetoothServerSocket) this.serverSocket;
                        accept = bluetoothServerSocket != null ? bluetoothServerSocket.accept() : null;
                        if (accept == null) {
                            continue;
                        }
                    } catch (IOException unused) {
                        // Any IOException ends the listener for good, including the one thrown
                        // when the server socket is closed.
                        return;
                    }
                    BluetoothManager.handleIncoming((BluetoothManager) owner, accept);
                }
                return;
            default:
                try {
                    // The port is fixed, so the connecting side must target the same number. The
                    // socket is stored in serverSocket before accept blocks, so another thread can
                    // close it.
                    ServerSocket tcpServerSocket = new ServerSocket(8988);
                    serverSocket = tcpServerSocket;
                    Socket accept2 = tcpServerSocket.accept();
                    if (accept2 != null) {
                        WifiDirectManager wifiDirectManager = (WifiDirectManager) owner;
                        (wifiDirectManager.connectionThread = new ConnectionReader(wifiDirectManager, accept2)).start();
                        BuildersKt.launch(wifiDirectManager.scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new PeerConnectedAction(wifiDirectManager, null));
                        // The field is read again and null-checked because disconnectAll can set
                        // it to null from another thread.
                        ConnectionReader connectionReader = wifiDirectManager.connectionThread;
                        if (connectionReader != null) {
                            connectionReader.enqueue("__GHOST_HANDSHAKE_READY__");
                        }
                    }
                } catch (IOException e2) {
                    Log.e("WifiDirectManager", "Server error", e2);
                }
                return;
        }
    }
}
