/*
 * Copies a BackEvent's touch x, touch y, progress and swipe edge into final fields once, read
 * through the shared a_2 helper, so the snapshot stays fixed afterward.
 */
package androidx.activity;

import android.window.BackEvent;

import kotlin.jvm.internal.Intrinsics;

public final class b_2 {
    public final float a;
    public final float b;
    public final float c;
    public final int d;

    public b_2(BackEvent backEvent) {
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        a_2 helper = a_2.a;
        float touchX = helper.d(backEvent);
        float touchY = helper.e(backEvent);
        float progress = helper.b(backEvent);
        int swipeEdge = helper.c(backEvent);
        this.a = touchX;
        this.b = touchY;
        this.c = progress;
        this.d = swipeEdge;
    }

    @Override
    public final String toString() {
        // Example: touchX 10, touchY 20, progress 0.5 and swipeEdge 0 print as
        // BackEventCompat{touchX=10.0, touchY=20.0, progress=0.5, swipeEdge=0}.
        return "BackEventCompat{touchX=" + this.a + ", touchY=" + this.b + ", progress=" + this.c + ", swipeEdge=" + this.d + "}";
    }
}
