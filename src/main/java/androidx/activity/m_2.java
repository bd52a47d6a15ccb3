/*
 * An executor that delays a runnable until the next draw of the n_2's decor view. execute stores
 * the runnable in b and then either posts an animation callback or invalidates the view. onDraw
 * runs the runnable, then posts this object so that run removes the draw listener. Removal happens
 * once the reporter's flag is set, or, when nothing is pending, once the deadline in a passes. c
 * records that the listener has been added and not yet scheduled for removal.
 */
package androidx.activity;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import lambda.IndexedRunnable;

public final class m_2 implements l_2, ViewTreeObserver.OnDrawListener, Runnable {
    public Runnable b;
    public final n_2 d;
    // Time after which drawing no longer waits for a fully drawn report.
    public final long a;
    public boolean c;

    @Override
    public final void c(View view) {
        // The flag makes repeated calls add the listener only once; onDraw clears it when it
        // schedules removal.
        if (!this.c) {
            this.c = true;
            view.getViewTreeObserver().addOnDrawListener(this);
        }
    }

    @Override
    public final void onDraw() {
        Runnable pendingAction = this.b;
        if (pendingAction != null) {
            pendingAction.run();
            // b is cleared after running, so one execute call runs its runnable at most once.
            this.b = null;
            p_2 reporter = this.d.mFullyDrawnReporter;
            boolean fullyDrawnReported;
            synchronized (reporter.a) {
                fullyDrawnReported = reporter.b;
            }
            // While the reporter's b, read under its lock a, is still false, the listener stays
            // attached for later draws.
            if (!fullyDrawnReported) {
                return;
            }
        } else if (SystemClock.uptimeMillis() <= this.a) {
            return;
        }
        // c is reset before posting so a later c(View) can add the listener again; the posted run
        // then removes it on the UI thread.
        this.c = false;
        this.d.getWindow().getDecorView().post(this);
    }

    public m_2(n_2 activity) {
        this.d = activity;
        // The deadline is 10 seconds after construction in uptime milliseconds. Example: built at
        // uptime 5000, a is 15000, so a draw at 14000 with nothing pending keeps the listener and
        // a draw at 15001 schedules its removal.
        this.a = SystemClock.uptimeMillis() + 10000L;
        this.c = false;
    }

    @Override
    public final void execute(Runnable runnable) {
        this.b = runnable;
        View v = this.d.getWindow().getDecorView();
        // Without the listener, an animation callback is posted. Otherwise a redraw is requested:
        // invalidate is only allowed on the main thread, so postInvalidate is used from any other
        // thread.
        if (!this.c) {
            v.postOnAnimation(new IndexedRunnable(4, this));
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            v.invalidate();
        } else {
            v.postInvalidate();
        }
    }

    @Override
    public final void run() {
        this.d.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
    }
}
