/*
 * A context-available listener that ignores the context it is given and passes its held n_2 to the
 * static n_2.a.
 */
package androidx.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class f_2 implements OnContextAvailableListener {
    public final n_2 a;

    public f_2(n_2 activity) {
        this.a = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        n_2.a(this.a);
    }
}
