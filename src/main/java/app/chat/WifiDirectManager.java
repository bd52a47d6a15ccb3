/*
 * Coordinates one Wi-Fi Direct session once the system reports a group. When connection info
 * arrives, it starts an AcceptThread if this device is the group owner, or otherwise a
 * ConnectThread aimed at the owner's address, and keeps a reference to whichever one started. The
 * reader created for the accepted or connected socket is kept in connectionThread. disconnectAll
 * closes all three and clears the fields. The coroutine scope is shared with those threads, which
 * use it to launch work such as the peer-connected action.
 */
package app.chat;

import android.content.Context;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.SupervisorKt;
import mesh.PeerEvents;

/**
 * Wi-Fi Direct (P2P) manager:
 * - Creates either a Group Owner server (ServerSocket) or a client (ConnectThread) after a group forms
 * - Maintains a single ConnectionReader (I/O handler) for the active socket
 */
public final class WifiDirectManager implements WifiP2pManager.ConnectionInfoListener {
    public WifiP2pManager.Channel channel;
    /**
     * Runs on the default dispatcher under a supervisor job, so one failing child coroutine does
     * not cancel the others.
     */
    public final CoroutineScope scope;
    public final Lazy managerProvider;
    public final Context context;
    public PeerEvents chatSink;
    public NetworkStateReceiver receiver;
    public ConnectThread clientThread;
    public ConnectionReader connectionThread;
    public AcceptThread serverThread;

    public final WifiP2pManager getP2pManager() {
        return (WifiP2pManager) managerProvider.getValue();
    }

    public final void disconnectAll() {
        AcceptThread acceptThread = this.serverThread;
        if (acceptThread != null) {
            try {
                // serverSocket is set only once AcceptThread.run has opened it, so before that
                // there is nothing to close. Closing it makes a blocked accept throw, which ends
                // the AcceptThread.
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
            // The reader is told to stop and interrupted, and then its socket is closed to unblock
            // any read in progress.
            readerThread.running = false;
            readerThread.interrupt();
            try {
                readerThread.socket.close();
            } catch (IOException iOException) {
            }
        }
        // Clearing the fields drops the references to the closed threads, so a repeated call finds
        // nulls and does nothing.
        this.serverThread = null;
        this.clientThread = null;
        this.connectionThread = null;
    }

    @Override
    public final void onConnectionInfoAvailable(WifiP2pInfo info) {
        // A null info is ignored, and when no group has formed neither thread is started.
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
        this.managerProvider = LazyKt.lazy(new ServiceLookup(3, this));
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        CompletableJob supervisorJob = SupervisorKt.SupervisorJob(null);
        CoroutineContext coroutineContext = defaultDispatcher.plus(supervisorJob);
        // Add a job to the scope's context unless it already has one
        this.scope = CoroutineScopeKt.CoroutineScope(coroutineContext.get(Job.Key) == null ? coroutineContext.plus(JobKt.Job(null)) : coroutineContext);
    }
}
