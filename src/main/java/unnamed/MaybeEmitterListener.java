/*
 * Connects a Play services Task to an RxJava MaybeEmitter. When registered as both success and
 * failure listener, it passes the task's value or exception, with the held emitter, to one of two
 * static InAppMessageStreamManager methods.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;

import io.reactivex.MaybeEmitter;

public final class MaybeEmitterListener implements OnSuccessListener, OnFailureListener {
    /**
     * The same emitter serves both callbacks.
     */
    public final MaybeEmitter emitter;

    public MaybeEmitterListener(MaybeEmitter emitter) {
        this.emitter = emitter;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exception) {
        InAppMessageStreamManager.t(this.emitter, exception);
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        InAppMessageStreamManager.G(this.emitter, obj);
    }
}
