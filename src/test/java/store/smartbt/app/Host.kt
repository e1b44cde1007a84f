/*
 * Stands in for the uni-app host in tests: start() hands a fresh activity to UTSAndroid over one
 * window manager kept for the whole run, idle() drains the main looper, and touch, drag and tap
 * send motion events through a view's root, as a finger would. Page records what a module passes
 * back.
 */
package store.smartbt.app

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManagerGlobal
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSCallback
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The host's part in the example and the tests, and a finger on the windows the modules show. */
object Host {
    /**
     * Robolectric makes a new WindowManagerGlobal for each test, while an app has one: utsToast's
     * window, made once, stays with the first, so each test gets that one back.
     */
    private val global = WindowManagerGlobal.getInstance()

    /**
     * Hands a new activity to the host stand-in. utsToast's views keep the activity of their first
     * load, as they do in the host.
     */
    fun start(): Activity {
        // getInstance() returns this static field once it is set, so writing it before the
        // activity is built makes every later window, the new activity's too, use the kept
        // manager.
        WindowManagerGlobal::class.java.getDeclaredField("sDefaultWindowManager").apply { isAccessible = true }.set(null, global)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        UTSAndroid.setUniActivity(activity)
        return activity
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The root views of the windows now shown. */
    fun windows(): List<View> = WindowManagerGlobal.getInstance().windowViews

    /** A finger's [action] at ([x], [y]) of [view], given to the window that holds it. */
    fun touch(view: View, action: Int, x: Float, y: Float) {
        // Event coordinates are in the root view's frame, so the view's offset is added: a view at
        // (0, 120) tapped at (1, 1) gets (1, 121).
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + x, at[1] + y, 0))
    }

    /** A finger pressed at [fromY] of [view]'s middle line, dragged to [toY] and lifted. */
    fun drag(view: View, fromY: Float, toY: Float) {
        touch(view, MotionEvent.ACTION_DOWN, view.width / 2f, fromY)
        touch(view, MotionEvent.ACTION_MOVE, view.width / 2f, toY)
        touch(view, MotionEvent.ACTION_UP, view.width / 2f, toY)
    }

    /**
     * View posts its click on ACTION_UP rather than running it, so the closing idle() is what
     * makes a click listener run.
     */
    fun tap(view: View, x: Float, y: Float) {
        touch(view, MotionEvent.ACTION_DOWN, x, y)
        touch(view, MotionEvent.ACTION_UP, x, y)
        idle()
    }
}

/** A page's callback that keeps what it gets. */
class Page : UTSCallback() {
    val got = mutableListOf<Any?>()

    override fun invoke(vararg args: Any?) {
        got.addAll(args)
    }
}
