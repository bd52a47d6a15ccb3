package app.startup;

import android.content.Context;

import java.util.List;

/**
 * A component that InitializerRegistry builds once, after the components it depends on.
 */
public interface InitializerComponent<T> {
    T create(Context context);

    List<Class<? extends InitializerComponent<?>>> dependencies();
}
