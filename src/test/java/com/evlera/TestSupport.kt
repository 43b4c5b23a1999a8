package com.evlera

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the tests share: the main looper, and waiting for answers that arrive from other threads. */
object TestSupport {

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds (network and search answers come from other threads). */
    fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        idle()
        while (!done()) {
            // done() is checked before the deadline, so a condition met at the last moment still
            // passes; otherwise check throws IllegalStateException.
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            idle()
        }
    }

    /**
     * Draws each frame and runs the main looper with the clock moving, so that animations end (a drawer moves only
     * as it is drawn).
     */
    fun settle(activity: Activity, frames: Int = 60) {
        val root = activity.window.decorView
        // coerceAtLeast(1) is needed because createBitmap rejects a zero size, as happens before
        // the first layout.
        val canvas = Canvas(Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888))
        repeat(frames) {
            root.draw(canvas)
            // 32 ms a frame: the default 60 frames move the clock by 1920 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(32))
        }
    }
}
