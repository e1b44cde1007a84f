/*
 * Tests the toast module's panel: show and hide, slider events sent to a page's callback, a tap
 * outside closing it, progress, label and bottom set from another thread, and the size helpers.
 * Each test first hands a new activity to the host, and the @After hides the panel and drains the
 * main looper, so no panel stays shown into the next test. shown() idles before it reads
 * isAttachedToWindow, so any queued show or hide has run.
 */
package uts.sdk.modules.utsToast

import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSJSONObject
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import store.smartbt.app.Host
import store.smartbt.app.Page

@RunWith(RobolectricTestRunner::class)
class UtsToastTest {
    private val page = Page()

    @Before
    fun start() {
        Host.start()
    }

    @After
    fun hide() {
        hideToastByJs()
        Host.idle()
    }

    private fun shown(): Boolean {
        Host.idle()
        return parentLinearLayout.isAttachedToWindow
    }

    /** Runs [calls] on a thread of its own, as a page's script does, and then the UI thread's work. */
    private fun fromScript(calls: () -> Unit) {
        // get() waits for the calls and rethrows any failure, a failed assertion included, on the
        // test thread, wrapped in an ExecutionException; UI work the calls queued runs in the
        // idle() after.
        Executors.newSingleThreadExecutor().submit(calls).get()
        Host.idle()
    }

    private fun eventTypes() = page.got.map { (it as UTSJSONObject)["eventType"] }

    @Test
    fun showsAndHidesThePanel() {
        assertTrue(showToastByJs())
        assertTrue(shown())
        assertTrue(hideToastByJs())
        assertFalse(shown())
    }

    @Test
    fun sendsSliderEventsAndClosesOnATapOutsideThePanel() {
        setListeningByJs(page)
        showToastByJs()
        assertTrue(shown())
        // valueAt is (height - y) / height × 100, so the down gives a value near 0 and the move,
        // at half height, gives 50.
        Host.drag(verticalRangeSeekBar, verticalRangeSeekBar.height - 1f, verticalRangeSeekBar.height / 2f)
        assertEquals(listOf("onStartTrackingTouch", "onRangeChanged", "onRangeChanged", "onStopTrackingTouch"), eventTypes())
        // Index 2 is the change from the move; index 1 came from the down.
        assertEquals(50f, (page.got[2] as UTSJSONObject)["value"])
        Host.tap(parentLinearLayout, 1f, 1f)
        assertEquals("onToastClose", eventTypes().last())
        assertFalse(shown())
    }

    @Test
    fun movesTheSliderAndSetsTheLabel() {
        showToastByJs()
        assertTrue(shown())
        fromScript {
            setProgressByJs(40)
            setLabelTextByJs("Volume 40")
        }
        assertEquals(40f, verticalRangeSeekBar.progress)
        assertEquals("Volume 40", lableTextView.text)
    }

    @Test
    fun setBottomMovesAndSizesThePanel() {
        showToastByJs()
        assertTrue(shown())
        fromScript { assertTrue(setBottomByJs(400, 300)) }
        assertEquals(400, parentLinearLayout.paddingBottom)
        assertEquals(300, linearLayout.width)
    }

    @Test
    fun tapsOnThePanelAndEventsWithoutACallbackChangeNothing() {
        showToastByJs()
        assertTrue(shown())
        custCallback = null
        Host.drag(verticalRangeSeekBar, 1f, 2f)
        setListeningByJs(page)
        Host.tap(linearLayout, 5f, 5f)
        assertTrue(page.got.isEmpty())
        assertTrue(shown())
    }

    @Test
    fun sizeRules() {
        // robolectric.properties: a 411 dp wide screen at 440 dpi (density 2.75).
        assertEquals(17, dip2px(6f))
        // 38 / 2.75 ≈ 13.8, which rounds to 14, as 6 × 2.75 = 16.5 gave 17 above.
        assertEquals(14, pxToSp(38f))
        assertEquals(410, rpx2px(750))
        val activity = UTSAndroid.getUniActivity()
        // Without an activity both helpers give their input back, and the finally restores the
        // activity for later tests.
        UTSAndroid.setUniActivity(null)
        try {
            assertEquals(6, dip2px(6f))
            assertEquals(200, rpx2px(200))
        } finally {
            UTSAndroid.setUniActivity(activity)
        }
    }
}
