/*
 * Firebase Provider that builds its value on each get call. Variant 0 passes the argument as a
 * String to ComponentDiscovery; any other variant passes it as a Context to DefaultHeartBeatInfo.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.components.ComponentDiscovery;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatInfo;
import com.google.firebase.inject.Provider;

public final class ComponentDiscoveryProvider implements Provider {
    public final int variant;
    /**
     * The runtime type must match the variant, or the cast in get throws ClassCastException.
     */
    public final Object argument;

    public ComponentDiscoveryProvider(Object argument, int variant) {
        this.variant = variant;
        this.argument = argument;
    }

    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        switch (this.variant) {
            case 0:
                return ComponentDiscovery.a((String) this.argument);
            default:
                return DefaultHeartBeatInfo.c((Context) this.argument);
        }
    }
}
