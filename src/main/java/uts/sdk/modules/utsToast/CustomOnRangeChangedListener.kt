/*
 * Relays RangeSeekBar events to custCallback, when it is set, as a UTSJSONObject carrying an
 * eventType naming the event and a value. Range changes report leftValue only, while rightValue is
 * just logged. Touch start and stop report a null value, and isLeft is only logged.
 */
package uts.sdk.modules.utsToast

import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar

import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.console

open class CustomOnRangeChangedListener : OnRangeChangedListener {
    override open fun onRangeChanged(rangeSeekBar: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
        console.log(leftValue, " at uni_modules/uts-toast/utssdk/app-android/index.uts:194")
        console.log(rightValue, " at uni_modules/uts-toast/utssdk/app-android/index.uts:195")
        if (custCallback != null) {
            // Only leftValue is sent, so the right end never reaches the callback; for example, a
            // range of 20 to 80 sends value 20.
            custCallback!!.invoke(object : UTSJSONObject() {
                var eventType = "onRangeChanged"

                var value = leftValue
            })
        }
    }

    override open fun onStartTrackingTouch(rangeSeekBar: RangeSeekBar, isLeft: Boolean) {
        console.log(isLeft, " at uni_modules/uts-toast/utssdk/app-android/index.uts:203")
        if (custCallback != null) {
            // isLeft is not forwarded, so the callback cannot tell which thumb was touched.
            custCallback!!.invoke(object : UTSJSONObject() {
                var eventType = "onStartTrackingTouch"

                var value = null
            })
        }
    }

    override open fun onStopTrackingTouch(rangeSeekBar: RangeSeekBar, isLeft: Boolean) {
        console.log(isLeft, " at uni_modules/uts-toast/utssdk/app-android/index.uts:211")
        if (custCallback != null) {
            custCallback!!.invoke(object : UTSJSONObject() {
                var eventType = "onStopTrackingTouch"

                var value = null
            })
        }
    }
}
