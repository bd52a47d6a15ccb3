package app.chat;

import android.content.Context;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import mesh.PeerEvents;
import t0.O_2;
import t0.a0_2;

/**
 * Wi-Fi Direct (P2P) manager:
 * - Creates either a Group Owner server (ServerSocket) or a client (ConnectThread) after a group forms
 * - Maintains a single ConnectionReader (I/O handler) for the active socket
 */
public final class WifiDirectManager implements WifiP2pManager.ConnectionInfoListener {
    public WifiP2pManager.Channel channel;
    public final x0.c_2 scope;
    public final b0.d_2 managerProvider;
    public final Context context;
    public PeerEvents chatSink;
    public NetworkStateReceiver receiver;
    public ConnectThread clientThread;
    public ConnectionReader connectionThread;
    public AcceptThread serverThread;

    public final WifiP2pManager getP2pManager() {
        return (WifiP2pManager) managerProvider.a();
    }

    public final void disconnectAll() {
        AcceptThread acceptThread = this.serverThread;
        if (acceptThread != null) {
            try {
                ServerSocket socket1 = (ServerSocket) acceptThread.serverSocket;
                if (socket1 != null) {
                    socket1.close();
                }
            } catch (IOException iOException) {
            }
        }
        ConnectThread connectThread = this.clientThread;
        if (connectThread != null) {
            try {
                Socket socket2 = (Socket) connectThread.socket;
                if (socket2 != null) {
                    socket2.close();
                }
            } catch (IOException iOException) {
            }
        }
        ConnectionReader readerThread = this.connectionThread;
        if (readerThread != null) {
            readerThread.running = false;
            readerThread.interrupt();
            try {
                readerThread.socket.close();
            } catch (IOException iOException) {
            }
        }
        this.serverThread = null;
        this.clientThread = null;
        this.connectionThread = null;
    }

    @Override
    public final void onConnectionInfoAvailable(WifiP2pInfo info) {
        if (info != null) {
            boolean groupFormed = info.groupFormed;
            if (groupFormed && info.isGroupOwner) {
                WifiDirectManager outerContext = this;
                AcceptThread server = new AcceptThread(outerContext);
                server.start();
                outerContext.serverThread = server;
            } else if (groupFormed) {
                WifiDirectManager outerContext = this;
                InetAddress groupOwnerAddress = info.groupOwnerAddress;
                ConnectThread client = new ConnectThread(1, outerContext, groupOwnerAddress);
                client.start();
                outerContext.clientThread = client;
            }
        }
    }

    public WifiDirectManager(Context context) {
        super();
        this.context = context;
        this.managerProvider = new b0.d_2(new ServiceLookup(3, this));
        y0.c_2 defaultDispatcher = t0.y_2.b;
        a0_2 supervisorJob = new a0_2(null);
        d0.i_2 coroutineContext = B.g.L(defaultDispatcher, supervisorJob);
        // Add a job to the scope's context unless it already has one
        this.scope = new x0.c_2(coroutineContext.e(t0.q_2.b) == null ? coroutineContext.g(new O_2(null)) : coroutineContext);
    }
}
