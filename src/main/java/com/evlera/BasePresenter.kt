package com.evlera

import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Base of the presenters. It observes the view's lifecycle: an action saved while the view is
 * resumed runs at once; one saved before waits, in order, until the subclass's onResume consumes
 * the waiting actions (after super.onResume). The time the view spends resumed is handed to
 * amendAppUsageTimeMs when it pauses. Once the view is destroyed, [view] is null and nothing waits.
 */
abstract class BasePresenter<V : LifecycleOwner>(view: V) : DefaultLifecycleObserver {

    var view: V? = view
        private set

    /**
     * The two queues are separate, each consumed on its own in the order actions were saved.
     */
    private val onPendingActionRunnables = mutableListOf<Runnable>()
    private val onNewIntentRunnables = mutableListOf<Runnable>()

    private var resumedAtMs = 0L

    init {
        view.lifecycle.addObserver(this)
    }

    abstract fun amendAppUsageTimeMs(milliSeconds: Long)

    fun saveOnPendingActionRunnable(runnable: Runnable) = save(onPendingActionRunnables, runnable)

    fun saveOnNewIntentRunnable(runnable: Runnable) = save(onNewIntentRunnables, runnable)

    fun consumeOnPendingActionRunnable() = consume(onPendingActionRunnables)

    fun consumeOnNewIntentRunnable() = consume(onNewIntentRunnables)

    /**
     * Nothing here saves actions for an activity result; kept for the presenters that consume it
     * with the others.
     */
    fun consumeOnActivityResultRunnable() {
    }

    fun areAllActionListEmpty(): Boolean =
        onPendingActionRunnables.isEmpty() && onNewIntentRunnables.isEmpty()

    private fun save(runnables: MutableList<Runnable>, runnable: Runnable) {
        // RESUMED is the highest state, so this is true only while the view is resumed, as checked
        // at save time.
        if (view?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true) {
            runnable.run()
        } else {
            runnables.add(runnable)
        }
    }

    private fun consume(runnables: MutableList<Runnable>) {
        // Each action is removed before it runs, and actions saved while the loop runs are run in
        // the same pass.
        while (runnables.isNotEmpty()) {
            runnables.removeAt(0).run()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        // elapsedRealtime keeps counting through sleep and ignores wall-clock changes.
        resumedAtMs = SystemClock.elapsedRealtime()
    }

    override fun onPause(owner: LifecycleOwner) {
        // Resumed at 10000 ms and paused at 13500 ms, this adds 3500.
        amendAppUsageTimeMs(SystemClock.elapsedRealtime() - resumedAtMs)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Observing stops first, so no further lifecycle callbacks reach this presenter.
        owner.lifecycle.removeObserver(this)
        onPendingActionRunnables.clear()
        onNewIntentRunnables.clear()
        view = null
    }
}
