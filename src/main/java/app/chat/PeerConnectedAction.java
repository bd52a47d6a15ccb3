/*
 * Coroutine step that records a peer connection through PeerEvents.logConnected, but only while
 * the owning Wi-Fi Direct manager has a chatSink.
 */
package app.chat;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import mesh.PeerEvents;

public final class PeerConnectedAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WifiDirectManager owner;

    public PeerConnectedAction(WifiDirectManager wifiDirectManager, Continuation continuation) {
        super(2, continuation);
        this.owner = wifiDirectManager;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create makes a new instance holding the same owner, and its body runs once with Unit as
        // the resumed result.
        PeerConnectedAction peerConnectedAction = (PeerConnectedAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        peerConnectedAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PeerConnectedAction(this.owner, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // throwOnFailure rethrows a failed resume value; Unit passes through, so the outcome
        // depends only on chatSink.
        ResultKt.throwOnFailure(obj);
        if (this.owner.chatSink != null) {
            PeerEvents.logConnected("Peer Connected");
        }
        return Unit.INSTANCE;
    }
}
