/*
 * Connects Tasks callbacks to two FirebaseRemoteConfig helpers without a type switch; which method
 * runs depends only on whether the instance is used as a SuccessContinuation or as a Continuation.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class RemoteConfigContinuation implements SuccessContinuation, Continuation {
    public final FirebaseRemoteConfig remoteConfig;

    public RemoteConfigContinuation(FirebaseRemoteConfig firebaseRemoteConfig) {
        this.remoteConfig = firebaseRemoteConfig;
    }

    @Override
    public final Task then(Object result) {
        return FirebaseRemoteConfig.f(this.remoteConfig, (Void) result);
    }

    @Override
    public final Object then(Task task) {
        return FirebaseRemoteConfig.i(this.remoteConfig, task);
    }
}
