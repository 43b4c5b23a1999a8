/*
 * Firebase ComponentFactory whose create call passes the held instance and the component container
 * to one of three static Component methods. The variant given at construction picks the method.
 */
package unnamed;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ComponentCreator implements ComponentFactory {
    public final int variant;
    public final Object instance;

    public ComponentCreator(Object instance, int variant) {
        this.variant = variant;
        this.instance = instance;
    }

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        // 0 selects c and 1 selects a; any other value, such as 2 or -1, takes b.
        switch (this.variant) {
            case 0:
                return Component.c(this.instance, componentContainer);
            case 1:
                return Component.a(this.instance, componentContainer);
            default:
                return Component.b(this.instance, componentContainer);
        }
    }
}
