/*
 * Adapts a Kotlin one-argument function into a LiveData Observer by passing every new value to
 * that function. Both values of mode behave the same in every method.
 */
package app.chat;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Observer that forwards each value to a Kotlin function.
 */
public final class ObserverWrapper implements Observer {
    public final int mode;
    /**
     * Receives each observed value, and whatever it returns is discarded.
     */
    public final Function1 delegate;

    public ObserverWrapper(Function1 delegate, int mode) {
        this.mode = mode;
        this.delegate = delegate;
    }

    public final Function1 getDelegate() {
        switch (this.mode) {
            case 0:
                return this.delegate;
            default:
                return this.delegate;
        }
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.mode) {
            case 0:
                this.delegate.invoke(value);
                return;
            default:
                this.delegate.invoke(value);
                return;
        }
    }

    /**
     * Equality and hash depend only on the wrapped function. Two wrappers built around the same
     * function therefore count as the same observer in equality-based lookups.
     */
    @Override
    public final boolean equals(Object other) {
        switch (this.mode) {
            case 0:
                return other instanceof Observer && (other instanceof ObserverWrapper) && Intrinsics.areEqual(this.delegate, ((ObserverWrapper) other).getDelegate());
            default:
                return other instanceof Observer && (other instanceof ObserverWrapper) && Intrinsics.areEqual(this.delegate, ((ObserverWrapper) other).getDelegate());
        }
    }

    @Override
    public final int hashCode() {
        switch (this.mode) {
            case 0:
                return this.delegate.hashCode();
            default:
                return this.delegate.hashCode();
        }
    }
}
