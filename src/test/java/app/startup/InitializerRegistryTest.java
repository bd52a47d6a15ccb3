package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InitializerRegistryTest {
    static final List<String> created = new ArrayList<>();

    public static class Storage implements InitializerComponent<StringBuilder> {
        public StringBuilder create(Context context) {
            created.add("Storage");
            return new StringBuilder("storage");
        }

        public List<Class<? extends InitializerComponent<?>>> dependencies() {
            return List.of();
        }
    }

    public static class Mesh implements InitializerComponent<StringBuilder> {
        public StringBuilder create(Context context) {
            created.add("Mesh");
            return new StringBuilder("mesh");
        }

        public List<Class<? extends InitializerComponent<?>>> dependencies() {
            return List.of(Storage.class);
        }
    }

    public static class Loop implements InitializerComponent<Object> {
        public Object create(Context context) {
            return this;
        }

        public List<Class<? extends InitializerComponent<?>>> dependencies() {
            return List.of(LoopBack.class);
        }
    }

    public static class LoopBack implements InitializerComponent<Object> {
        public Object create(Context context) {
            return this;
        }

        public List<Class<? extends InitializerComponent<?>>> dependencies() {
            return List.of(Loop.class);
        }
    }

    public static class NotAComponent {
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final String marker = context.getString(2131755036);

    @Before
    public void setUp() {
        created.clear();
    }

    private Bundle metadata(String... classNames) {
        Bundle bundle = new Bundle();
        for (String name : classNames) {
            bundle.putString(name, marker);
        }
        return bundle;
    }

    @Test
    public void buildsEachNamedComponentOnceWithItsDependencyFirst() {
        Bundle bundle = metadata(Mesh.class.getName(), Storage.class.getName(), NotAComponent.class.getName());
        bundle.putString(Loop.class.getName(), "not an initializer");
        InitializerRegistry registry = new InitializerRegistry(context);
        registry.discoverInitializers(bundle);

        assertEquals(List.of("Storage", "Mesh"), created);
        Object mesh = registry.initializedComponents.get(Mesh.class);
        assertSame(mesh, registry.initialize(Mesh.class, new HashSet()));
        assertEquals(List.of("Storage", "Mesh"), created);
        assertEquals(2, registry.initializedComponents.size());
    }

    @Test
    public void aCycleOrAnUnknownClassThrows() {
        Throwable cause = assertThrows(InitializerException.class,
                () -> new InitializerRegistry(context).discoverInitializers(metadata(Loop.class.getName())));
        while (!(cause instanceof IllegalStateException) && cause.getCause() != null) {
            cause = cause.getCause();
        }
        assertTrue(cause instanceof IllegalStateException && cause.getMessage().contains("Cycle detected"));
        assertThrows(InitializerException.class,
                () -> new InitializerRegistry(context).discoverInitializers(metadata("app.startup.NoSuchComponent")));
    }
}
