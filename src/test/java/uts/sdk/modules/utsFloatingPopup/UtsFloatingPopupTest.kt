/*
 * Tests the floating-popup module on a Robolectric activity: the overlay-permission modal and its
 * two buttons, its Chinese title, the activity restart, and the device window. modal() turns
 * overlay permission off, runs the check and returns the newest dialog. inBackground() makes the
 * activity manager list only this app's process, cached or in the foreground, and the tests set it
 * before calling startActivityByJs.
 */
package uts.sdk.modules.utsFloatingPopup

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.app.AlertDialog
import android.content.Context
import android.provider.Settings
import android.widget.TextView
import io.dcloud.uts.UTSJSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowSettings
import store.smartbt.app.Host
import store.smartbt.app.Page

@RunWith(RobolectricTestRunner::class)
class UtsFloatingPopupTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own activity handed
     * to the host.
     */
    private val activity = Host.start()

    private fun modal(): AlertDialog? {
        ShadowSettings.setCanDrawOverlays(false)
        checkOverlaysByJs()
        // Runs the work that the check queued on the main thread before the latest dialog is read.
        Host.idle()
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    private fun inBackground(background: Boolean) {
        val process = RunningAppProcessInfo()
        process.processName = activity.packageName
        process.importance = if (background) RunningAppProcessInfo.IMPORTANCE_CACHED else RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        shadowOf(activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setProcesses(listOf(process))
    }

    @Test
    fun confirmingTheModalOpensTheOverlaySettings() {
        val dialog = modal()!!
        assertEquals("Tips", shadowOf(dialog).title)
        assertEquals("Please open the floating window permission first to bring a better experience", shadowOf(dialog).message)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Host.idle()
        // The settings screen must be started for a result, with request code 5004 and a package:
        // URI naming this app.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(5004, started.requestCode)
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, started.intent.action)
        assertEquals("package:store.smartbt.app", started.intent.dataString)
    }

    @Test
    fun cancellingTheModalStartsNothingAndWithPermissionNoModalShows() {
        modal()!!.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        Host.idle()
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        // Forgets the cancelled dialog, so the null below shows that no new one was made.
        ShadowAlertDialog.reset()
        ShadowSettings.setCanDrawOverlays(true)
        checkOverlaysByJs()
        Host.idle()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    /**
     * +zh-rCN makes the default locale Chinese for China, which getAppBaseInfo names zh-Hans.
     */
    @Test
    @Config(qualifiers = "+zh-rCN")
    fun theModalIsInChineseForZhHans() {
        assertEquals("温馨提示", shadowOf(modal()!!).title)
    }

    @Test
    fun startActivityRestartsTheActivityOnlyFromTheBackground() {
        inBackground(false)
        startActivityByJs()
        assertNull(shadowOf(activity).nextStartedActivity)
        inBackground(true)
        startActivityByJs()
        assertEquals(activity.javaClass.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theFloatingWindowHandsTheTappedDeviceToSuccess() {
        val device = UTSJSONObject()
        device["name"] = "Speaker 2"
        val page = Page()
        startFloatingByJs(device, page)
        Host.idle()
        val window = Host.windows().last() as TextView
        assertEquals("Speaker 2", window.text.toString())
        Host.tap(window, 1f, 1f)
        // UTSJSONObject does not override equals, so this holds only if the very same object
        // reaches the callback.
        assertEquals(listOf(device), page.got)
        assertFalse(window.isAttachedToWindow)
    }
}
