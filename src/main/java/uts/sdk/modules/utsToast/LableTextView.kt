/*
 * Text label for the panel, drawn in black and centred horizontally, with its size set from 38 px
 * converted to sp by pxToSp.
 */
package uts.sdk.modules.utsToast

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView

open class LableTextView(context: Context? ,labelText : String ) : TextView(context) {
    init {
        setText(labelText)
        setTextColor(Color.parseColor("#000000"))
        setTextSize(pxToSp(38f).toFloat())
        setGravity(Gravity.CENTER_HORIZONTAL)
    }
}
