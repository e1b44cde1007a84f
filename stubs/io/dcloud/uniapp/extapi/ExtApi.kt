// Stand-in for the uni-app host's APIs (see io.dcloud.uts.UTSAndroid) that the modules call.
package io.dcloud.uniapp.extapi

import android.app.AlertDialog
import io.dcloud.uts.UTSAndroid
import java.util.Locale
import uts.sdk.modules.DCloudUniPrompt.ShowModalFail
import uts.sdk.modules.DCloudUniPrompt.ShowModalOptions
import uts.sdk.modules.DCloudUniPrompt.ShowModalSuccess

data class GetAppBaseInfoResult(val appLanguage: String)

/** The app's language from the device's locale, named as the host names it ("zh-Hans", "en"). */
fun getAppBaseInfo(options: Any?): GetAppBaseInfoResult {
    /**
     * This stub reads only the device's default locale, whereas uni-app's appLanguage follows the
     * language set for the app, which can differ from the system's.
     */
    val locale = Locale.getDefault()
    val language = when {
        locale.language != "zh" -> locale.language
        locale.script == "Hant" || locale.country in setOf("TW", "HK", "MO") -> "zh-Hant"
        else -> "zh-Hans"
    }
    return GetAppBaseInfoResult(language)
}

fun showModal(options: ShowModalOptions) {
    val activity = UTSAndroid.getUniActivity()
    if (activity == null) {
        options.fail?.invoke(ShowModalFail("showModal:fail no activity"))
        return
    }
    activity.runOnUiThread {
        val builder = AlertDialog.Builder(activity).setTitle(options.title).setMessage(options.content)
            .setPositiveButton(android.R.string.ok) { _, _ -> options.success?.invoke(ShowModalSuccess(true)) }
        if (options.showCancel) {
            builder.setNegativeButton(android.R.string.cancel) { _, _ -> options.success?.invoke(ShowModalSuccess(false)) }
        }
        builder.setCancelable(false).show()
    }
}
