/*
 * Runs both modules end to end as a page would and prints each result, asserting nothing: the
 * toast panel with its slider, label and bottom, a drag and an outside tap, the overlay modal
 * cancelled, then a floating window for one device. Host.idle() follows each call whose work is
 * queued for the main thread, so the views exist before they are touched.
 */
package store.smartbt.app

import android.app.AlertDialog
import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import uts.sdk.modules.utsFloatingPopup.*
import uts.sdk.modules.utsToast.*

/** The start: does the host's part, calls each module as a page would, and prints what comes back. */
@RunWith(RobolectricTestRunner::class)
class HostExample {
    private val page = object : UTSCallback() {
        override fun invoke(vararg args: Any?) = println("page's callback got ${args.toList()}")
    }

    @Test
    fun run() {
        Host.start()
        println("setListeningByJs: ${setListeningByJs(page)}")
        println("showToastByJs: ${showToastByJs()}")
        Host.idle()
        println("setProgressByJs(40): ${setProgressByJs(40)}")
        println("setLabelTextByJs(\"Volume 40\"): ${setLabelTextByJs("Volume 40")}")
        println("setBottomByJs(400, 300): ${setBottomByJs(400, 300)}")
        Host.idle()
        println("a finger drags the slider from its bottom to its middle:")
        // From one pixel above the bottom to half height, so the value goes from near 0 to 50.
        Host.drag(verticalRangeSeekBar, verticalRangeSeekBar.height - 1f, verticalRangeSeekBar.height / 2f)
        println("a tap on the window outside the panel:")
        Host.tap(parentLinearLayout, 1f, 1f)
        println("panel shown: ${parentLinearLayout.isAttachedToWindow}")
        println("showToastByJs: ${showToastByJs()}, then hideToastByJs: ${hideToastByJs()}")

        println("checkOverlaysByJs: ${checkOverlaysByJs()}")
        Host.idle()
        // Null if no modal was shown, and the ?. calls below then skip the cancel.
        val modal = ShadowAlertDialog.getLatestAlertDialog()
        println("modal: ${modal?.let { org.robolectric.Shadows.shadowOf(it).message }}; the user cancels")
        modal?.getButton(AlertDialog.BUTTON_NEGATIVE)?.performClick()
        println("startActivityByJs: ${startActivityByJs()}")

        val device = UTSJSONObject().apply { this["name"] = "Speaker 2" }
        println("startFloatingByJs($device): ${startFloatingByJs(device, page)}")
        Host.idle()
        println("a tap on the floating window:")
        // The newest root view, the last in the list, is taken as the floating window.
        Host.tap(Host.windows().last(), 1f, 1f)
    }
}
