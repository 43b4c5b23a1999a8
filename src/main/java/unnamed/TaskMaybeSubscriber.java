/*
 * Holds one Play services Task for two roles. As an RxJava MaybeOnSubscribe, it hands that task
 * and the subscriber's emitter to InAppMessageStreamManager.E. As a task Continuation, it passes
 * the held task and the completed task to FirebaseRemoteConfig.h.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;

public final class TaskMaybeSubscriber implements MaybeOnSubscribe, Continuation {
    public final Task sourceTask;

    public TaskMaybeSubscriber(Task task) {
        sourceTask = task;
    }

    @Override // io.reactivex.MaybeOnSubscribe
    public final void subscribe(MaybeEmitter maybeEmitter) {
        InAppMessageStreamManager.E(this.sourceTask, maybeEmitter);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        // sourceTask is the captured task, separate from the task argument this continuation
        // receives.
        return FirebaseRemoteConfig.h(this.sourceTask, task);
    }
}
