/*
 * Runs one Wi-Fi Direct socket connection. run starts a FrameWriter thread that is given this
 * reader, then reads length-prefixed frames and decrypts each payload. For readable text it
 * launches a PeerMessageAction on the owner's scope. enqueue lets other code add outgoing text to
 * the outbound queue. The running flag is shared by both paths, and when the loop ends the writer
 * is interrupted, the owner disconnects everything and a HostDisconnectedAction is launched.
 */
package app.chat;

import android.util.Log;

import mesh.FrameWriter;

import com.pelsalor.offlinesecuremessenger.EncryptionUtils;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ConnectionReader extends Thread {
    public final WifiDirectManager owner;

    public final Socket socket;

    public final InputStream input;

    public final OutputStream output;

    /**
     * Created without a capacity bound, so offer refuses nothing until Integer.MAX_VALUE items are
     * waiting.
     */
    public final LinkedBlockingQueue outbound;

    public boolean running;

    public ConnectionReader(WifiDirectManager wifiDirectManager, Socket socket) throws IOException {
        super();
        this.owner = wifiDirectManager;
        this.socket = socket;
        InputStream inputStream = socket.getInputStream();
        Intrinsics.checkNotNullExpressionValue(inputStream, "getInputStream(...)");
        this.input = inputStream;
        OutputStream outputStream = socket.getOutputStream();
        Intrinsics.checkNotNullExpressionValue(outputStream, "getOutputStream(...)");
        this.output = outputStream;
        this.outbound = new LinkedBlockingQueue();
        this.running = true;
    }

    /**
     * Refuses when the reader has stopped or the socket is unconnected or closed; otherwise
     * returns the queue's offer result.
     */
    public final boolean enqueue(String str) {
        Intrinsics.checkNotNullParameter(str, "msg");
        if (!this.running || !this.socket.isConnected() || this.socket.isClosed()) {
            return false;
        }
        return this.outbound.offer(str);
    }

    @Override
    public final void run() {
        Thread thread = new Thread(new FrameWriter(2, this));
        thread.start();
        while (this.running && this.socket.isConnected() && !this.socket.isClosed()) {
            try {
                // Each frame is a length prefix followed by the encrypted payload
                DataInputStream dataInputStream = new DataInputStream(this.input);
                int length = dataInputStream.readInt();
                // A length of zero, a negative length or one over 100000 bytes ends the connection
                // before anything is allocated; exactly 100000 is accepted.
                if (length <= 0 || length > 100000) {
                    Log.e("WifiDirectManager", "Invalid message length: " + length);
                    break;
                }
                byte[] buffer = new byte[length];
                int offset = 0;
                // read can return fewer bytes than asked, so this loops until the frame is full. A
                // result of -1 means the peer closed mid-frame and leaves offset short, which the
                // else branch below logs.
                while (offset < length && this.running) {
                    int read = dataInputStream.read(buffer, offset, length - offset);
                    if (read == -1) {
                        break;
                    } else {
                        offset += read;
                    }
                }
                if (offset == length) {
                    String str = new String(buffer, 0, length, Charsets.UTF_8);
                    String decrypted = EncryptionUtils.INSTANCE.decryptMessage(str);
                    // Handshake markers, empty results and results starting with "Error" never
                    // reach the chat.
                    if (!decrypted.equals("__GHOST_HANDSHAKE_READY__") && decrypted.length() > 0 && !decrypted.startsWith("Error")) {
                        BuildersKt.launch(this.owner.scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new PeerMessageAction(this.owner, decrypted, null));
                    }
                } else {
                    Log.e("WifiDirectManager", "Incomplete message: " + offset + "/" + length + " bytes");
                    break;
                }
            } catch (EOFException unused) {
                break;
            } catch (IOException e) {
                // Once running is false the error is expected; the loop condition then ends
                // reading without a break.
                if (this.running) {
                    Log.e("WifiDirectManager", "Read error - Connection lost", e);
                    break;
                }
            } catch (Exception e2) {
                if (this.running) {
                    Log.e("WifiDirectManager", "Unexpected read error", e2);
                    break;
                }
            }
        }
        this.running = false;
        thread.interrupt();
        try {
            // Waits at most 500 ms for the writer before the owner's connections are torn down.
            thread.join(500L);
        } catch (InterruptedException unused2) {
        }
        this.owner.disconnectAll();
        WifiDirectManager wifiDirectManager = this.owner;
        BuildersKt.launch(wifiDirectManager.scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new HostDisconnectedAction(wifiDirectManager, null));
    }
}
