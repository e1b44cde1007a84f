/*
 * On a tap, sends an object with eventType onToastClose to custCallback when one is registered,
 * then cancels the toast that was tapped.
 */
package uts.sdk.modules.utsToast

import android.view.View
import com.hjq.xtoast.XToast
import io.dcloud.uts.UTSJSONObject

/**
 * xtoast点击事件响应
 */
open class custOnClickListener : XToast.OnClickListener<View> {
    override fun onClick(xToast:XToast<*>, view: View ) {
        custCallback?.invoke(object : UTSJSONObject(){
            var eventType = "onToastClose"
        })
        xToast.cancel()
    }
}
