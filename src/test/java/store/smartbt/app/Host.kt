package store.smartbt.app

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManagerGlobal
import io.dcloud.uts.UTSAndroid
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The host's part in the example and the tests, and a finger on the windows the modules show. */
object Host {
    /** Hands an activity to the host stand-in, once, as the host does before a module is loaded. */
    fun start(): Activity {
        UTSAndroid.getUniActivity()?.let { return it }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        UTSAndroid.setUniActivity(activity)
        return activity
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The root views of the windows now shown. */
    fun windows(): List<View> = WindowManagerGlobal.getInstance().windowViews

    /** A finger's [action] at ([x], [y]) of [view], given to the window that holds it. */
    fun touch(view: View, action: Int, x: Float, y: Float) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + x, at[1] + y, 0))
    }

    fun tap(view: View, x: Float, y: Float) {
        touch(view, MotionEvent.ACTION_DOWN, x, y)
        touch(view, MotionEvent.ACTION_UP, x, y)
        idle()
    }
}
