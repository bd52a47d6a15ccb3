/*
 * Finds startup components named in a metadata bundle and creates each one once, building its
 * declared dependencies first. getInstance hands out one shared registry built on the application
 * context. discoverInitializers collects the matching classes, then calls initialize for each.
 * initialize creates dependencies depth-first, caches every created object by class and detects
 * cycles through the set of classes still being built.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import com.pelsalor.offlinesecuremessenger.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class InitializerRegistry {
    public static final Object lock = new Object();
    /**
     * volatile so the double-checked getInstance never sees a half-built registry from another
     * thread.
     */
    public static volatile InitializerRegistry instance;
    public final Context appContext;
    public final HashSet initializerClasses;
    public final HashMap initializedComponents;

    public InitializerRegistry(Context context) {
        // The application context outlives any single activity, so keeping it in the singleton
        // does not keep an activity alive.
        this.appContext = context.getApplicationContext();
        this.initializerClasses = new HashSet();
        this.initializedComponents = new HashMap();
    }

    public static InitializerRegistry getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new InitializerRegistry(context);
                }
            }
        }
        return instance;
    }

    public final void discoverInitializers(Bundle bundle) {
        // Metadata entries whose value equals this string name initializer classes
        String initializerValue = this.appContext.getString(R.string.androidx_startup);
        if (bundle == null) {
            return;
        }
        try {
            HashSet initializing = new HashSet();
            for (String key : bundle.keySet()) {
                // Only keys whose string value equals the resource count. A key that is not a
                // loadable class aborts discovery with an InitializerException.
                if (initializerValue.equals(bundle.getString(key, null))) {
                    Class<?> cls = Class.forName(key);
                    // Classes that do not implement InitializerComponent are skipped without
                    // error.
                    if (InitializerComponent.class.isAssignableFrom(cls)) {
                        this.initializerClasses.add(cls);
                    }
                }
            }
            Iterator it = this.initializerClasses.iterator();
            while (it.hasNext()) {
                Class initializerClass = (Class) it.next();
                initialize(initializerClass, initializing);
            }
        } catch (ClassNotFoundException e) {
            throw new InitializerException(e);
        }
    }

    /**
     * Returns the cached object if cls was already created. initializing holds the classes on the
     * current dependency path, so meeting one of them again means a cycle.
     */
    public final Object initialize(Class cls, HashSet initializing) {
        try {
            boolean traceEnabled = androidx.tracing.Trace.isEnabled();
            if (traceEnabled) {
                Trace.beginSection(cls.getSimpleName());
            }
            if (initializing.contains(cls)) {
                throw new IllegalStateException("Cannot initialize " + cls.getName() + ". Cycle detected.");
            }
            Object obj;
            // A class reached both from discovery and as a dependency is created only once because
            // of this cache.
            if (this.initializedComponents.containsKey(cls)) {
                obj = this.initializedComponents.get(cls);
            } else {
                initializing.add(cls);
                try {
                    // Every component needs a no-argument constructor. Any failure here, in a
                    // dependency or in create is wrapped in an InitializerException.
                    Object created = cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    InitializerComponent initializerComponent = (InitializerComponent) created;
                    List dependencies = initializerComponent.dependencies();
                    if (!dependencies.isEmpty()) {
                        Iterator it = dependencies.iterator();
                        while (it.hasNext()) {
                            Class dependency = (Class) it.next();
                            if (!this.initializedComponents.containsKey(dependency)) {
                                // Example: if A depends on B, initialize(A) marks A, builds B with
                                // A still marked, caches B, then creates and caches A. If B also
                                // depended on A, B's call would find A marked and throw the cycle
                                // error, which each enclosing frame wraps again.
                                initialize(dependency, initializing);
                            }
                        }
                    }
                    obj = initializerComponent.create(this.appContext);
                    initializing.remove(cls);
                    this.initializedComponents.put(cls, obj);
                } catch (Throwable th) {
                    throw new InitializerException(th);
                }
            }
            return obj;
        } finally {
            Trace.endSection();
        }
    }
}
