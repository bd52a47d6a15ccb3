/*
 * Reacts to lifecycle events of the n_2 it holds, with the kind fixed at construction choosing the
 * branch in a. Kinds 0, 1 and the default each act on only one event and ignore all others. Kind 2
 * acts on any event: it calls ensureViewModelStore and then passes itself to the lifecycle's b.
 */
package androidx.activity;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.window.OnBackInvokedDispatcher;

import kotlin.jvm.internal.Intrinsics;

public final class h_2 implements androidx.lifecycle.t_2 {
    public final int a;
    public final n_2 b;

    public h_2(n_2 activity, int kind) {
        this.a = kind;
        this.b = activity;
    }

    @Override
    public final void a(androidx.lifecycle.v_2 source, androidx.lifecycle.m_2 event) {
        switch (this.a) {
            case 0: {
                // Release context, view models and the fully drawn executor on destroy.
                if (event == androidx.lifecycle.m_2.ON_DESTROY) {
                    this.b.mContextAwareHelper.b = null;
                    // The store's a() is called only when the destroy is not part of a
                    // configuration change, so stored models survive rotation-style recreation.
                    if (!this.b.isChangingConfigurations()) {
                        this.b.getViewModelStore().a();
                    }
                    // The cast requires mReportFullyDrawnExecutor to be an m_2. Removing both its
                    // posted run callback and its draw listener leaves the decor view holding no
                    // reference to the executor.
                    m_2 executor = (m_2) this.b.mReportFullyDrawnExecutor;
                    Activity activity = executor.d;
                    activity.getWindow().getDecorView().removeCallbacks(executor);
                    activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(executor);
                }
                break;
            }
            case 1: {
                // Drop pending input events once the activity stops.
                if (event == androidx.lifecycle.m_2.ON_STOP) {
                    Window window = this.b.getWindow();
                    View view;
                    // getWindow can return null, and peekDecorView returns null without creating a
                    // decor view when none exists yet, so both are checked instead of forcing
                    // creation.
                    if (window != null) {
                        view = window.peekDecorView();
                    } else {
                        view = null;
                    }
                    if (view != null) {
                        view.cancelPendingInputEvents();
                    }
                }
                break;
            }
            case 2: {
                // This branch has no event check, so it runs on whichever event is delivered
                // first.
                n_2 activity = this.b;
                activity.ensureViewModelStore();
                activity.getLifecycle().b(this);
                break;
            }
            default: {
                // Hand the platform back dispatcher to the back pressed dispatcher on API 33+.
                if (event == androidx.lifecycle.m_2.ON_CREATE && Build.VERSION.SDK_INT >= 33) {
                    z_2 dispatcher = this.b.mOnBackPressedDispatcher;
                    OnBackInvokedDispatcher invoker = j_2.a((n_2) source);
                    // The null check throws before e is replaced, so a null invoker leaves the
                    // dispatcher's earlier value in place.
                    Intrinsics.checkNotNullParameter(invoker, "invoker");
                    dispatcher.e = invoker;
                    // c is called only after e is set, so it runs with the new invoker.
                    dispatcher.c(dispatcher.g);
                }
            }
        }
    }
}
