// Stand-in for RangeSeekBar (com.jaygoo.widget), which no registry reached here serves: the
// members that the modules call, written from their calls. A single slider from 0 to 100.
package com.jaygoo.widget

import android.content.Context
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View

interface OnRangeChangedListener {
    fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean)
    fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean)
    fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean)
}

class SeekBar {
    var thumbDrawableId = 0
}

/** The slider's state and touch; VerticalRangeSeekBar lays it out from the bottom up. */
abstract class RangeSeekBar(context: Context?) : View(context) {
    /**
     * gravity and seekBarMode are stored but never read in this stub, while the library uses them
     * to place its thumbs and to choose one thumb or two.
     */
    var gravity = 0
    var seekBarMode = 1
    var progressHeight = 0
    var progressDrawableId = 0
    var progressDefaultDrawableId = 0
    val leftSeekBar = SeekBar()
    private var value = 0f
    val progress get() = value
    protected val max = 100f
    private var listener: OnRangeChangedListener? = null

    fun setOnRangeChangedListener(listener: OnRangeChangedListener) {
        this.listener = listener
    }

    fun setProgress(value: Float) {
        this.value = value.coerceIn(0f, max)
        invalidate()
    }

    /** The value under a touch at this event's position. */
    protected abstract fun valueAt(event: MotionEvent): Float

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                listener?.onStartTrackingTouch(this, true)
                drag(event)
            }
            MotionEvent.ACTION_MOVE -> drag(event)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> listener?.onStopTrackingTouch(this, true)
        }
        return true
    }

    private fun drag(event: MotionEvent) {
        setProgress(valueAt(event))
        listener?.onRangeChanged(this, progress, max, true)
    }

    protected fun draw(canvas: Canvas, id: Int, left: Int, top: Int, right: Int, bottom: Int) {
        if (id == 0) return
        val drawable = context.getDrawable(id) ?: return
        drawable.setBounds(left, top, right, bottom)
        drawable.draw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(resolveSize(progressHeight, widthMeasureSpec), resolveSize(progressHeight, heightMeasureSpec))
    }
}

class VerticalRangeSeekBar(context: Context?) : RangeSeekBar(context) {
    override fun valueAt(event: MotionEvent) = (height - event.y) / height * max

    override fun onDraw(canvas: Canvas) {
        val left = (width - progressHeight) / 2
        val end = height - (height * progress / max).toInt()
        draw(canvas, progressDefaultDrawableId, left, 0, left + progressHeight, height)
        draw(canvas, progressDrawableId, left, end, left + progressHeight, height)
        draw(canvas, leftSeekBar.thumbDrawableId, left, end - progressHeight / 2, left + progressHeight, end + progressHeight / 2)
    }
}
