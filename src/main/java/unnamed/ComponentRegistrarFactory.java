/*
 * Supplies the Firebase ComponentFactory create step for three registrars from one class. The
 * registrar passed in must match the kind: 0 expects a CrashlyticsRegistrar, 1 a
 * FirebaseInAppMessagingRegistrar, and any other value a FirebaseInAppMessagingDisplayRegistrar;
 * otherwise the cast throws ClassCastException. The container is passed through unchanged, and the
 * static method's result is returned as the component.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.crashlytics.CrashlyticsRegistrar;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingRegistrar;
import com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplayRegistrar;

public final class ComponentRegistrarFactory implements ComponentFactory {

    public final int kind;
    /**
     * The field is typed only as the interface; the concrete class is recovered by the cast in the
     * matching case.
     */
    public final ComponentRegistrar registrar;

    public ComponentRegistrarFactory(ComponentRegistrar registrar, int kind) {

        this.kind = kind;
        this.registrar = registrar;
    }

    @Override
    public final Object create(ComponentContainer container) {

        switch(kind) {
            case 0: {
                return CrashlyticsRegistrar.a((CrashlyticsRegistrar) registrar, container);
            }
            case 1: {
                return FirebaseInAppMessagingRegistrar.a(
                        (FirebaseInAppMessagingRegistrar) registrar, container);
            }
            default: {
                return FirebaseInAppMessagingDisplayRegistrar.a(
                        (FirebaseInAppMessagingDisplayRegistrar) registrar, container);
            }
        }
    }
}
