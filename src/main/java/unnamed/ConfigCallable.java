/*
 * Callable that defers one of three Firebase static calls. It holds a target, one argument and a
 * case number, and call() casts both stored objects to the types that case expects and returns the
 * callee's result.
 */
package unnamed;

import com.google.firebase.heartbeatinfo.DefaultHeartBeatInfo;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class ConfigCallable implements Callable {
    public final int caseIndex;
    public final Object target;
    public final Object value;

    public ConfigCallable(Object target, Object value, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.value = value;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException {
        // Only 0 and 1 are matched explicitly, so every other value reaches the ConfigCacheClient
        // call. Stored objects whose types do not match the case raise ClassCastException when
        // call() runs.
        int index = this.caseIndex;
        if (index == 0) {
            return DefaultHeartBeatInfo.d((DefaultHeartBeatInfo) this.target, (String) this.value);
        }
        if (index == 1) {
            return FirebaseRemoteConfig.b((FirebaseRemoteConfig) this.target, (FirebaseRemoteConfigSettings) this.value);
        }
        return ConfigCacheClient.a((ConfigCacheClient) this.target, (ConfigContainer) this.value);
    }
}
