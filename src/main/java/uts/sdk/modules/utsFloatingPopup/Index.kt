/*
 * Provides floating-window helpers around the host uni activity. The helpers check whether the app
 * process has left the foreground, prompt the user toward the overlay-permission settings screen,
 * bring the activity back to the front, and show a floating XToast label. The ByJs functions
 * forward directly to their counterparts and return the same result. startFloating shows a text
 * view with the device name, and a click hands the same deviceInfo back through the callback and
 * closes the window. The prompt's text language follows getAppBaseInfo's appLanguage.
 */
package uts.sdk.modules.utsFloatingPopup

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.hjq.xtoast.XToast

import io.dcloud.uniapp.extapi.getAppBaseInfo
import io.dcloud.uniapp.extapi.showModal
import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.android.uniActivity
import io.dcloud.uts.console

import uts.sdk.modules.DCloudUniPrompt.ShowModalOptions

/**
 * Finds the running process whose name equals the package name and returns true when its
 * importance is anything other than foreground; it returns false when that process is foreground
 * or when no entry matches.
 */
fun isBackground(): Boolean {
    var activityManager = uniActivity?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    var appProcesses = activityManager.getRunningAppProcesses()
    for (appProcess in appProcesses) {
        if (appProcess.processName == uniActivity?.getPackageName()) {
            if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true
            } else {
                return false
            }
        }
    }
    return false
}

fun isChinese(): Boolean {
    var result = getAppBaseInfo(null)
    console.log(result, " at uni_modules/uts-floating-popup/utssdk/app-android/index.uts:424")

    // Only the exact tag "zh-Hans" picks the Chinese text; any other tag, including other Chinese
    // variants, falls back to the English strings.
    return result.appLanguage == "zh-Hans"
}

fun overlays() {
    var main = uniActivity
    var intent = Intent(
        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
        Uri.parse("package:" + uniActivity?.getPackageName())
    )
    // The modal appears only when overlays cannot be drawn yet; when permission is already
    // granted, nothing is shown or started.
    if (!Settings.canDrawOverlays(main)) {

        console.log("未给权限", " at uni_modules/uts-floating-popup/utssdk/app-android/index.uts:445")
        showModal(ShowModalOptions(title = if (isChinese()) "温馨提示"
        else "Tips", content = if (isChinese()) "请先打开悬浮窗权限，带来更好的体验" else "Please open the floating window permission first to bring a better experience", showCancel = true, success = { res ->
            if (res.confirm) {
                // The settings screen opens only after the user confirms, and the package URI
                // points it at this app's own entry.
                main?.startActivityForResult(intent, 5004)
            }
        }, fail = { res ->
            console.log(res, " at uni_modules/uts-floating-popup/utssdk/app-android/index.uts:467")
        }
        ))
        console.log("这里应该弹窗", " at uni_modules/uts-floating-popup/utssdk/app-android/index.uts:470")
    }
}

fun startActivity(): Boolean {
    if (isBackground()) {
        // Relaunches the host activity's own class so the app comes back to the front; in the
        // foreground nothing starts, yet true is returned either way.
        uniActivity?.startActivity(Intent(uniActivity as Context, uniActivity!!.javaClass))
    }
    return true
}

fun checkOverlays(): Boolean {
    // The result is true whatever the permission state, because overlays() only prompts and
    // returns nothing.
    overlays()
    return true
}

fun startFloatingByJs(deviceInfo: UTSJSONObject, success: UTSCallback): Boolean {
    return startFloating(deviceInfo, success)
}

fun startActivityByJs(): Boolean {
    return startActivity()
}

fun checkOverlaysByJs(): Boolean {
    return checkOverlays()
}

fun startFloating(deviceInfo: UTSJSONObject, success: UTSCallback): Boolean {
    // Made on the application, the window floats over other apps.
    var xToast = XToast<XToast<*>>(uniActivity!!.application)
    var textView = TextView(uniActivity!!.application)
    textView.text = deviceInfo["name"].toString()
    xToast.setContentView(textView)
    xToast.setOnClickListener(object : XToast.OnClickListener<View> {
        override fun onClick(xToast: XToast<*>, view: View) {
            // The original deviceInfo object is passed back unchanged, then the window is
            // cancelled.
            success.invoke(deviceInfo)
            xToast.cancel()
        }
    })
    // The show call is posted to the activity's UI thread, since Android views may only be shown
    // from that thread.
    uniActivity!!.runOnUiThread { xToast.show() }
    return true
}
