/*
 * Does nothing on click; it is attached to the panel so that taps there do not close the toast.
 */
package uts.sdk.modules.utsToast

import android.view.View

/**
 * linearlayout不关闭的占位
 */
open class noCloseOnClickListener : View.OnClickListener {
    override fun onClick(view: View) {
    }
}
