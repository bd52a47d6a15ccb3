/*
 * Supplies a saved-state Bundle chosen by kind: kind 0 casts the target to n_2 and delegates to
 * n_2.b, and any other kind casts it to N_2 and delegates to N_2.a. A target that does not match
 * its kind throws ClassCastException.
 */
package androidx.activity;

import android.os.Bundle;

import androidx.lifecycle.N_2;
import androidx.savedstate.SavedStateRegistry;

public final class e_2 implements SavedStateRegistry.SavedStateProvider {
    public final int a;
    public final Object b;

    public e_2(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final Bundle saveState() {
        switch (this.a) {
            case 0: {
                return n_2.b((n_2) this.b);
            }
        }
        return N_2.a((N_2) this.b);
    }
}
