/*
 * One object acts as both the success and the failure listener of a Task, forwarding either
 * outcome to a static RemoteConfigManager method along with the stored manager.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.perf.config.RemoteConfigManager;

public final class RemoteConfigCallbacks implements OnSuccessListener, OnFailureListener {
    public final RemoteConfigManager manager;

    public RemoteConfigCallbacks(RemoteConfigManager remoteConfigManager) {
        this.manager = remoteConfigManager;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exception) {
        RemoteConfigManager.b(this.manager, exception);
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object result) {
        // The task result is cast to Boolean, so this listener only fits a task whose result is a
        // Boolean.
        RemoteConfigManager.a(this.manager, (Boolean) result);
    }
}
