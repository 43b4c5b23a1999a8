/*
 * Firebase Provider that holds a ComponentRegistrar and calls a static method with it on every
 * get. Variant 0 uses ComponentRuntime.b; any other value uses ComponentRuntime.Builder.a.
 */
package unnamed;

import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.inject.Provider;

public final class ComponentRuntimeProvider implements Provider {
    public final int variant;
    /**
     * The registrar is the only input passed to either method.
     */
    public final ComponentRegistrar registrar;

    public ComponentRuntimeProvider(ComponentRegistrar registrar, int variant) {
        this.variant = variant;
        this.registrar = registrar;
    }

    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        switch (this.variant) {
            case 0:
                return ComponentRuntime.b(this.registrar);
            default:
                return ComponentRuntime.Builder.a(this.registrar);
        }
    }
}
