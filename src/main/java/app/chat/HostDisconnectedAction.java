package app.chat;

import app.common.Logger;

/**
 * Posted when a Wi-Fi read loop ends. It logs the disconnect only while chatSink is set.
 */
public final class HostDisconnectedAction extends f0.i_2 implements l0.p_2 {
    public final WifiDirectManager owner;

    public HostDisconnectedAction(WifiDirectManager wifiDirectManager, d0.d_2 continuation) {
        super(continuation);
        this.owner = wifiDirectManager;
    }

    @Override
    public final Object c(Object obj, Object obj2) {
        // Builds a fresh copy bound to the given continuation and runs it at once.
        HostDisconnectedAction hostDisconnectedAction = (HostDisconnectedAction) e((t0.r_2) obj, (d0.d_2) obj2);
        b0.e_2 unit = b0.e_2.c;
        hostDisconnectedAction.g(unit);
        return unit;
    }

    @Override
    public final d0.d_2 e(Object obj, d0.d_2 continuation) {
        return new HostDisconnectedAction(this.owner, continuation);
    }

    @Override
    public final Object g(Object obj) {
        B.g.b0(obj);
        if (this.owner.chatSink != null) {
            Logger.logDisconnected();
        }
        return b0.e_2.c;
    }
}
