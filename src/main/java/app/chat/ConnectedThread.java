/*
 * Owns one Bluetooth socket to a peer and reads length-prefixed encrypted frames on its own
 * thread, after starting a FrameWriter thread that is given this object. Each frame is an int
 * length followed by that many bytes of UTF-8 text, which is decrypted and stored in DeviceStore
 * as a peer message. When reading fails or running is cleared, the thread interrupts the writer,
 * updates DeviceStore, removes itself from the manager's connections and closes the socket. Other
 * code queues text on outgoing, as handleIncoming does with the handshake marker.
 */
package app.chat;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.pelsalor.offlinesecuremessenger.EncryptionUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import mesh.FrameWriter;

public final class ConnectedThread extends Thread {

    public final DataInputStream input;

    public final BluetoothSocket socket;

    /**
     * Captured once at construction. The manager compares it to detect a duplicate connection to
     * the same device.
     */
    public final String remoteAddress;

    /**
     * An unbounded queue, so offer from other threads never blocks.
     */
    public final LinkedBlockingQueue outgoing;
    public final BluetoothManager manager;
    public final DataOutputStream output;
    public boolean running;

    public ConnectedThread(BluetoothManager manager, BluetoothSocket socket) {
        super();
        this.manager = manager;
        try {
            this.socket = socket;
            this.input = new DataInputStream(socket.getInputStream());
            this.output = new DataOutputStream(socket.getOutputStream());
            this.outgoing = new LinkedBlockingQueue<>();
            this.running = true;
            this.remoteAddress = socket.getRemoteDevice().getAddress();
        } catch (Throwable thrown) {
            // Any failure while opening the streams is rethrown unchanged, checked IOException
            // included, so the constructor throws and no thread is created.
            throw rethrow(thrown);
        }
    }

    @Override
    public final void run() {
        Thread thread = new Thread(new FrameWriter(1, this));
        thread.start();
        while (this.running && this.socket.isConnected()) {
            try {
                int expectedLen = this.input.readInt();
                // A length of zero or less is skipped without reading a body, and the loop goes on
                // to read the next length.
                if (expectedLen > 0) {
                    byte[] buf = readFrame(expectedLen);
                    String base64Cipher = new String(buf, Charsets.UTF_8);
                    String decrypted = EncryptionUtils.INSTANCE.decryptMessage(base64Cipher);
                    // The handshake marker, empty results and results starting with "Error" are
                    // dropped, so only real text reaches the chat history.
                    if (Intrinsics.areEqual(decrypted, "__GHOST_HANDSHAKE_READY__") || decrypted.length() <= 0 || decrypted.startsWith("Error")) {
                        continue;
                    } else if (this.manager.chatSink != null) {
                        DeviceStore.addMessage(decrypted, "Peer (" + this.remoteAddress + ")", false);
                    }
                }
            } catch (Exception unused) {
                // Any exception ends the loop and falls through to the cleanup below, including an
                // EOFException from a peer that closes mid-frame.
                break;
            }
        }
        this.running = false;
        // The writer thread is interrupted so that it stops along with the reader.
        thread.interrupt();
        if (manager.chatSink != null) {
            BluetoothDevice remoteDevice = this.socket.getRemoteDevice();
            DeviceStore.activeSockets.remove(remoteDevice.getAddress());
            String address = remoteDevice.getAddress();
            DeviceStore.setDeviceConnected(address, false);
            DeviceStore.updateConnectionCount();
        }
        // Removing itself lets a later connection to the same address pass the duplicate check in
        // BluetoothManager.
        manager.connections.remove(this);
        this.running = false;
        interrupt();
        try {
            this.socket.close();
        } catch (IOException unused2) {
        }
    }

    /** Reads exactly {@code length} bytes, growing the buffer only as data arrives. */
    private byte[] readFrame(int length) throws IOException {
        // For a length of 20000 the buffer starts at 8192 bytes, and reads request at most 8192,
        // 8192 and then 3616 bytes. A short read just leaves more for the next pass, so memory
        // grows with the data actually received rather than with the claimed length.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 8192));
        byte[] chunk = new byte[8192];
        int remaining = length;
        while (remaining > 0) {
            int n = this.input.read(chunk, 0, Math.min(remaining, chunk.length));
            if (n < 0) {
                throw new EOFException();
            }
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
