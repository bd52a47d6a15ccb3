/*
 * Keeps the suspended state of GhostCenterActivity.sendMorse between resumptions. invokeSuspend
 * stores the resumed value and calls sendMorse again with the same owner, the saved string L$0 and
 * this object.
 */
package app.chat;

import com.pelsalor.offlinesecuremessenger.GhostCenterActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds sendMorse's suspended state. The I$ fields keep int locals across a suspension.
 */
public final class GhostCenterContinuation extends ContinuationImpl {
    public GhostCenterActivity activity;
    public String L$0;
    public int I$0;
    public int I$1;
    public Object value;
    public int label;
    public final GhostCenterActivity owner;

    public GhostCenterContinuation(GhostCenterActivity $activity, Continuation $completion) {
        super($completion);
        this.owner = $activity;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.value = $result;
        // Sets label's sign bit, the marker Kotlin suspend functions use to tell a resumption with
        // this continuation from a fresh call; the lower bits keep the saved step.
        this.label |= Integer.MIN_VALUE;
        return GhostCenterActivity.sendMorse(this.owner, this.L$0, this);
    }
}
