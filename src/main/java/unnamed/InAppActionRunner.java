/*
 * RxJava Action whose only state is an id. For ids 0 to 2, run calls one of three no-argument
 * static DisplayCallbacksImpl methods; any other id calls InAppMessageStreamManager.C.
 */
package unnamed;

import com.google.firebase.inappmessaging.internal.DisplayCallbacksImpl;
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;

import io.reactivex.functions.Action;

public final class InAppActionRunner implements Action {
    public final int actionId;

    public InAppActionRunner(int actionId) {
        this.actionId = actionId;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        // Ids of 3 or more, and negative ids, all take the default branch.
        switch (this.actionId) {
            case 0:
                DisplayCallbacksImpl.k();
                return;
            case 1:
                DisplayCallbacksImpl.g();
                return;
            case 2:
                DisplayCallbacksImpl.e();
                return;
            default:
                InAppMessageStreamManager.C();
                return;
        }
    }
}
