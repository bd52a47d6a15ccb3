package app.chat;

import app.common.Logger;

/**
 * Coroutine step posted to the owner's scope. It logs only while chatSink is set, so events after
 * it is cleared are dropped.
 */
public final class HostConnectedAction extends f0.i_2 implements l0.p_2 {
    public final WifiDirectManager owner;

    public HostConnectedAction(WifiDirectManager wifiDirectManager, d0.d_2 continuation) {
        super(continuation);
        this.owner = wifiDirectManager;
    }

    @Override
    public final Object c(Object obj, Object obj2) {
        // Builds a fresh copy bound to the given continuation and runs it at once.
        HostConnectedAction hostConnectedAction = (HostConnectedAction) e((t0.r_2) obj, (d0.d_2) obj2);
        b0.e_2 unit = b0.e_2.c;
        hostConnectedAction.g(unit);
        return unit;
    }

    @Override
    public final d0.d_2 e(Object obj, d0.d_2 continuation) {
        return new HostConnectedAction(this.owner, continuation);
    }

    @Override
    public final Object g(Object obj) {
        B.g.b0(obj);
        if (this.owner.chatSink != null) {
            Logger.logConnected("Connected to Host");
        }
        return b0.e_2.c;
    }
}
