/*
 * Abstract ViewGroup base with one protected no-argument constructor.
 */
package app.view;

import android.view.ViewGroup;

public abstract class BaseViewGroup extends ViewGroup {
    protected BaseViewGroup() {
        super(null);
    }
}
