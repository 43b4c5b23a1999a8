/*
 * Wraps a FirebaseRemoteConfig call as a Callable so it can run on an executor: type 0 returns the
 * result of the static helper d, and any other type returns getInfo().
 */
package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.concurrent.Callable;

public final class RemoteConfigCallable implements Callable {
    public final int type;
    public final FirebaseRemoteConfig remoteConfig;

    public RemoteConfigCallable(FirebaseRemoteConfig firebaseRemoteConfig, int type) {
        this.type = type;
        this.remoteConfig = firebaseRemoteConfig;
    }

    @Override
    public final Object call() {
        switch (this.type) {
            case 0:
                return FirebaseRemoteConfig.d(this.remoteConfig);
            default:
                // Evaluated when call runs, so it reflects the config state at that moment, not
                // when the callable was built.
                return this.remoteConfig.getInfo();
        }
    }
}
