package app.chat;

import app.common.Logger;

/**
 * Logs "Peer Connected" through chatSink, or does nothing if chatSink is null.
 */
public final class PeerConnectedAction extends f0.i_2 implements l0.p_2 {
    public final WifiDirectManager owner;

    public PeerConnectedAction(WifiDirectManager wifiDirectManager, d0.d_2 continuation) {
        super(continuation);
        this.owner = wifiDirectManager;
    }

    @Override
    public final Object c(Object obj, Object obj2) {
        // Builds a fresh copy bound to the given continuation and runs it at once.
        PeerConnectedAction peerConnectedAction = (PeerConnectedAction) e((t0.r_2) obj, (d0.d_2) obj2);
        b0.e_2 unit = b0.e_2.c;
        peerConnectedAction.g(unit);
        return unit;
    }

    @Override
    public final d0.d_2 e(Object obj, d0.d_2 continuation) {
        return new PeerConnectedAction(this.owner, continuation);
    }

    @Override
    public final Object g(Object obj) {
        B.g.b0(obj);
        if (this.owner.chatSink != null) {
            Logger.logConnected("Peer Connected");
        }
        return b0.e_2.c;
    }
}
