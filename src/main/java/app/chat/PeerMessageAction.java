/*
 * Carries one decrypted Wi-Fi Direct message from ConnectionReader's thread to the main
 * dispatcher. There it is stored in DeviceStore with "WiFi Peer" as sender, provided the owning
 * manager has a chatSink.
 */
package app.chat;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class PeerMessageAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public final WifiDirectManager owner;

    /**
     * Text already filtered by ConnectionReader: non-empty, not the handshake marker and not
     * starting with "Error".
     */
    public final String message;

    public PeerMessageAction(WifiDirectManager wifiDirectManager, String str, Continuation continuation) {
        super(2, continuation);
        this.owner = wifiDirectManager;
        this.message = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PeerMessageAction peerMessageAction = (PeerMessageAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        peerMessageAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The message is copied into each new instance, so the copy that actually runs still holds
        // the text.
        return new PeerMessageAction(this.owner, this.message, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        if (this.owner.chatSink != null) {
            String message = this.message;
            Intrinsics.checkNotNullParameter(message, "message");
            // Passes false where MainViewModel passes true for the user's own messages.
            DeviceStore.addMessage(message, "WiFi Peer", false);
        }
        return Unit.INSTANCE;
    }
}
