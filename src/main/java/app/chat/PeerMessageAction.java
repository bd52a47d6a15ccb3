package app.chat;

/**
 * Delivers one decrypted Wi-Fi message to the shared chat list, marked as from "WiFi Peer" rather
 * than the user. The message is dropped when chatSink is null.
 */
public final class PeerMessageAction extends f0.i_2 implements l0.p_2 {

    public final WifiDirectManager owner;

    public final String message;

    public PeerMessageAction(WifiDirectManager wifiDirectManager, String str, d0.d_2 continuation) {
        super(continuation);
        this.owner = wifiDirectManager;
        this.message = str;
    }

    @Override
    public final Object c(Object obj, Object obj2) {
        PeerMessageAction peerMessageAction = (PeerMessageAction) e((t0.r_2) obj, (d0.d_2) obj2);
        b0.e_2 unit = b0.e_2.c;
        peerMessageAction.g(unit);
        return unit;
    }

    @Override
    public final d0.d_2 e(Object obj, d0.d_2 continuation) {
        // The message is carried into each new copy so it survives being re-created for a
        // continuation.
        return new PeerMessageAction(this.owner, this.message, continuation);
    }

    @Override
    public final Object g(Object obj) {
        B.g.b0(obj);
        if (this.owner.chatSink != null) {
            String message = this.message;
            m0.f_2.e(message, "message");
            androidx.lifecycle.D_2 messages = DeviceStore.messages;
            DeviceStore.addMessage(message, "WiFi Peer", false);
        }
        return b0.e_2.c;
    }
}
