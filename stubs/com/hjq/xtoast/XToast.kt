// Stand-in for XToast (com.hjq.xtoast), which no registry reached here serves: the members that
// the modules call, written from their calls. Made on an activity, its window lies over that
// activity; made on another context (the application), it is an overlay over other apps.
package com.hjq.xtoast

import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

open class XToast<X>(private val context: Context?) {
    interface OnClickListener<V : View> {
        fun onClick(xToast: XToast<*>, view: V)
    }

    private var contentView: View? = null
    private val windowManager = context!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    fun setContentView(view: View) {
        contentView = view
    }

    /** A tap on the content view calls the listener; set it after the content view. */
    fun setOnClickListener(listener: OnClickListener<View>) {
        contentView?.setOnClickListener { listener.onClick(this, it) }
    }

    fun show() {
        val view = contentView ?: return
        if (view.parent != null) return
        val type = if (context is Activity) WindowManager.LayoutParams.TYPE_APPLICATION
        else WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        val size = view.layoutParams
        windowManager.addView(view, WindowManager.LayoutParams(
            size?.width ?: ViewGroup.LayoutParams.WRAP_CONTENT, size?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT,
            type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT))
    }

    fun cancel() {
        val view = contentView ?: return
        if (view.parent != null) windowManager.removeViewImmediate(view)
    }
}
