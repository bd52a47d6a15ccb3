/*
 * A continuation shaped like GhostCenterContinuation but without int slots. Resuming it also calls
 * GhostCenterActivity.sendMorse again with its owner, L$0 and itself.
 */
package app.chat;

import com.pelsalor.offlinesecuremessenger.GhostCenterActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GhostCenterScanContinuation extends ContinuationImpl {
    public GhostCenterActivity activity;
    public String L$0;
    public Object result;
    public int label;
    public final GhostCenterActivity owner;

    public GhostCenterScanContinuation(GhostCenterActivity $activity, Continuation $completion) {
        super($completion);
        this.owner = $activity;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The result is stored first so that sendMorse can read the resumed value from this
        // object; the sign bit then marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return GhostCenterActivity.sendMorse(this.owner, this.L$0, this);
    }
}
