/*
 * A no-argument function that calls reportFullyDrawn on the held n_2 each time it is invoked, then
 * returns null.
 */
package androidx.activity;

import kotlin.jvm.functions.Function0;

public final class d_2 implements Function0 {
    public final n_2 a;

    public d_2(n_2 activity) {
        this.a = activity;
    }

    @Override
    public final Object invoke() {
        this.a.reportFullyDrawn();
        return null;
    }
}
