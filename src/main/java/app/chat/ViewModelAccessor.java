/*
 * Returns one of the activity's ViewModel inputs each time it is invoked, chosen by kind. Kinds 0
 * and 3 give the default factory, 1 and 4 the ViewModelStore, and 2 or any other value the default
 * creation extras.
 */
package app.chat;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies an activity's ViewModel store, factory and creation extras.
 */
public final class ViewModelAccessor extends Lambda implements Function0 {
    public final int kind;
    public final ComponentActivity owner;

    public ViewModelAccessor(ComponentActivity owner, int kind) {
        // Arity 0 matches Function0, so invoke takes no arguments and acts as a supplier.
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return owner.getDefaultViewModelProviderFactory();
            case 1:
                return owner.getViewModelStore();
            case 2:
                return owner.getDefaultViewModelCreationExtras();
            case 3:
                return owner.getDefaultViewModelProviderFactory();
            case 4:
                return owner.getViewModelStore();
            default:
                return owner.getDefaultViewModelCreationExtras();
        }
    }
}
