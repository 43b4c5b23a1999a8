/*
 * ComponentFactory that builds a Firebase component from the container by delegating to one of
 * seven static factory methods, the choice fixed by the case number given at construction.
 */
package unnamed;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatInfo;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

public final class RegistrarComponentFactory implements ComponentFactory {
    public final int caseIndex;

    public RegistrarComponentFactory(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        // Cases 0 to 5 are matched explicitly; 6 and every other value, including negatives, reach
        // RemoteConfigRegistrar. The container is passed through unchanged, and create() keeps no
        // state of its own, so one instance can be called repeatedly.
        switch (this.caseIndex) {
            case 0:
                return AbtRegistrar.a(componentContainer);
            case 1:
                return TransportRegistrar.a(componentContainer);
            case 2:
                return DefaultHeartBeatInfo.e(componentContainer);
            case 3:
                return FirebaseInstallationsRegistrar.a(componentContainer);
            case 4:
                return FirebasePerfRegistrar.a(componentContainer);
            case 5:
                return DefaultUserAgentPublisher.a(componentContainer);
            default:
                return RemoteConfigRegistrar.a(componentContainer);
        }
    }
}
