package mesh;

import app.chat.ConnectedThread;
import app.chat.ConnectionReader;

import com.pelsalor.offlinesecuremessenger.EncryptionUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The writing half of a link: kind 1 serves a Bluetooth ConnectedThread, any other kind a Wi-Fi
 * Direct ConnectionReader. Each queued text is encrypted (the handshake marker passes as it is) and
 * written as a 4-byte big-endian length, then the bytes. It ends when its link stops.
 */
public final class FrameWriter implements Runnable {
    public final int kind;
    public final Object link;

    public FrameWriter(int kind, Object link) {
        this.kind = kind;
        this.link = link;
    }

    @Override
    public final void run() {
        try {
            switch (kind) {
                case 1: {
                    ConnectedThread thread = (ConnectedThread) link;
                    while (thread.running) {
                        write(thread.output, (String) thread.outgoing.take());
                    }
                    break;
                }
                default: {
                    ConnectionReader reader = (ConnectionReader) link;
                    DataOutputStream output = new DataOutputStream(reader.output);
                    while (reader.running) {
                        write(output, (String) reader.outbound.take());
                    }
                }
            }
        } catch (InterruptedException | IOException e) {
            // The link has stopped; its reading thread closes the socket.
        }
    }

    private static void write(DataOutputStream output, String text) throws IOException {
        byte[] frame = EncryptionUtils.INSTANCE.encryptMessage(text).getBytes(StandardCharsets.UTF_8);
        output.writeInt(frame.length);
        output.write(frame);
        output.flush();
    }
}
