/*
 * Coroutine step that, if the owning Wi-Fi Direct manager has a chatSink, records a host
 * connection through PeerEvents.logConnected.
 */
package app.chat;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import mesh.PeerEvents;

public final class HostConnectedAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WifiDirectManager owner;

    public HostConnectedAction(WifiDirectManager wifiDirectManager, Continuation continuation) {
        super(2, continuation);
        this.owner = wifiDirectManager;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh copy bound to the caller's continuation and runs its body once, with Unit
        // as the resumed result.
        HostConnectedAction hostConnectedAction = (HostConnectedAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        hostConnectedAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new HostConnectedAction(this.owner, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if resumed with a failure. With Unit it continues, and a null chatSink skips
        // the logging.
        ResultKt.throwOnFailure(obj);
        if (this.owner.chatSink != null) {
            PeerEvents.logConnected("Connected to Host");
        }
        return Unit.INSTANCE;
    }
}
