/*
 * Callable that defers one of six Firebase calls on a single stored object, casting that object to
 * the type the case number names and returning the callee's result.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatInfo;
import com.google.firebase.inappmessaging.internal.CampaignCacheClient;
import com.google.firebase.inappmessaging.internal.DisplayCallbacksImpl;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.FirebaseInstallationsException;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class InstallationsCallable implements Callable {
    public final int caseIndex;
    public final Object target;

    public InstallationsCallable(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws FirebaseInstallationsException, IOException {
        // Cases 0 to 3 go to static methods that take the target as their argument. Case 4 calls
        // getDefault() on a RemoteConfigComponent, and every other value calls read() on a
        // ConfigStorageClient. A target of the wrong type for its case raises ClassCastException.
        switch (this.caseIndex) {
            case 0:
                return DefaultHeartBeatInfo.b((DefaultHeartBeatInfo) this.target);
            case 1:
                return CampaignCacheClient.a((CampaignCacheClient) this.target);
            case 2:
                return DisplayCallbacksImpl.a((TaskCompletionSource) this.target);
            case 3:
                return FirebaseInstallations.d((FirebaseInstallations) this.target);
            case 4:
                return ((RemoteConfigComponent) this.target).getDefault();
            default:
                return ((ConfigStorageClient) this.target).read();
        }
    }
}
