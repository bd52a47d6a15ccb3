/*
 * Wraps the platform BackEvent API behind one shared instance. Method a builds a BackEvent from
 * touch position, progress and swipe edge, and b through e read those same four values back. Each
 * reader rejects a null event before touching it.
 */
package androidx.activity;

import android.window.BackEvent;

import kotlin.jvm.internal.Intrinsics;

public final class a_2 {
    /**
     * The single shared instance is created once when the class is initialized, and b_2 reads
     * every BackEvent value through it.
     */
    public static final a_2 a;

    public a_2() {
    }

    static {
        a = new a_2();
    }

    public final BackEvent a(float touchX, float touchY, float progress, int swipeEdge) {
        return new BackEvent(touchX, touchY, progress, swipeEdge);
    }

    public final float b(BackEvent backEvent) {
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        return backEvent.getProgress();
    }

    public final int c(BackEvent backEvent) {
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        return backEvent.getSwipeEdge();
    }

    public final float d(BackEvent backEvent) {
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        return backEvent.getTouchX();
    }

    public final float e(BackEvent backEvent) {
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        return backEvent.getTouchY();
    }
}
