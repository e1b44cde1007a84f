/*
 * Builds a bottom-right floating panel when the file initializes, holding a vertical seek bar
 * above a text label, and wraps it in a screen-tall parent that becomes the content of one shared
 * XToast. The top-level run blocks execute in declaration order, so each block can rely on the
 * views that earlier blocks configured. The public setters change the shared views by posting the
 * change through runOnUiThread, and they return true before the change applies. showToast and
 * hideToast first confirm that the XToast class loads, then post UIRunnable or UIHideRunnable.
 * custCallback and bottom are shared with the click listener and setBottom.
 */
package uts.sdk.modules.utsToast

import android.util.DisplayMetrics
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import com.hjq.xtoast.XToast
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.jaygoo.widget.VerticalRangeSeekBar
import io.dcloud.uni_modules.uts_toast.R
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.console

/**
 * Stays null until setListening runs; the close listener calls it with a safe call, so taps before
 * registration send nothing.
 */
var custCallback : UTSCallback?=null
var verticalRangeSeekBar = VerticalRangeSeekBar(UTSAndroid.getUniActivity())
var linearLayout = LinearLayout(UTSAndroid.getUniActivity())
/**
 * Panel width starts at 270 px; setBottom overwrites it.
 */
var linearLayoutLayoutParams = ViewGroup.MarginLayoutParams(270, ViewGroup.LayoutParams.WRAP_CONTENT)

var  xToast =  XToast<XToast<*>>(UTSAndroid.getUniActivity())


val runBlock1 = run {
    linearLayout.layoutParams = linearLayoutLayoutParams
    linearLayout.orientation = LinearLayout.VERTICAL
    linearLayout.gravity = Gravity.CENTER_HORIZONTAL
    linearLayout.background = UTSAndroid.getUniActivity()!!.getDrawable(R.drawable.progress_wrap_bg)
    linearLayout.setPadding(0, Math.floor(100.0).toInt(), 0, Math.floor(100.0).toInt())
}

var layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, Math.floor(580.0).toInt())

val runBlock2 = run {
    verticalRangeSeekBar.layoutParams = layoutParams
    verticalRangeSeekBar.gravity = 2
    verticalRangeSeekBar.progressHeight = 90
    verticalRangeSeekBar.seekBarMode = 1
    verticalRangeSeekBar.setOnRangeChangedListener(CustomOnRangeChangedListener())
    verticalRangeSeekBar.progressDrawableId = R.drawable.progress_bg
    verticalRangeSeekBar.progressDefaultDrawableId = R.drawable.progress_default_bg
    verticalRangeSeekBar.leftSeekBar.thumbDrawableId = R.drawable.v_btn
    linearLayout.addView(verticalRangeSeekBar)
}

var lableTextView = LableTextView(UTSAndroid.getUniActivity(),"Audio\nVolume")

val runBlock3 = run {
    linearLayout.addView(lableTextView)
    // The empty listener makes the panel clickable, so a tap on it is consumed there instead of
    // reaching the toast-wide listener that closes the toast.
    linearLayout.setOnClickListener(noCloseOnClickListener())
}

var parentLinearLayout = LinearLayout(UTSAndroid.getUniActivity())
/**
 * Full width and one screen tall; getHeight gives 0 when no activity is available.
 */
var parentLayoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, getHeight())

val runBlock4 = run {
    parentLinearLayout.layoutParams = parentLayoutParams
    parentLinearLayout.addView(linearLayout)
    parentLinearLayout.setHorizontalGravity(Gravity.RIGHT)
    parentLinearLayout.setVerticalGravity(Gravity.BOTTOM)
}

//底部距离：以 750 设计稿换算 200rpx 后再乘以 3.65
@JvmField
var bottom = rpx2px(200) * 365 / 100

/**
 * Right padding is 6 dp in pixels and bottom padding is the bottom offset, e.g. rpx2px(200) = 96
 * gives 96 * 365 / 100 = 350.
 */
val runBlock5 = run {
    //调整位置
    parentLinearLayout.setPadding(0,0,dip2px(6f),bottom)
    xToast.setContentView(parentLinearLayout)
    // Taps anywhere on the toast outside the panel run custOnClickListener.
    xToast.setOnClickListener(custOnClickListener())
}

/**
 * rpx转px
 * @param rpx Int
 * @return Int
 */
fun rpx2px(rpx:Int):Int{
    val metric: DisplayMetrics? = UTSAndroid.getUniActivity()?.resources?.displayMetrics
    val height = metric?.heightPixels // 屏幕高度（像素）
    val width = metric?.widthPixels // 屏幕宽度（像素）
    val dpi = metric?.densityDpi // 屏幕密度DPI（120 / 160 / 240）
    console.log(dpi, 0, " at uni_modules/uts-toast/utssdk/app-android/index.uts:112");
    console.log(height, 0, " at uni_modules/uts-toast/utssdk/app-android/index.uts:113");
    console.log(width, 0, " at uni_modules/uts-toast/utssdk/app-android/index.uts:114");
    if(height == null  || width == null || dpi == null ){
        console.log(height, 22, " at uni_modules/uts-toast/utssdk/app-android/index.uts:132");
        // Without display metrics the input is returned unscaled.
        return rpx;
    }
    // Converts pixels to dp with 160 / dpi, then scales rpx against a 750-unit width in dp; e.g.
    // width 1080 at 480 dpi gives 360, and 200 rpx gives 200 * 360 / 750 = 96, all with truncating
    // integer division.
    val realHeight = height * 160 / dpi
    val realWidth = width * 160 / dpi
    var v = ((rpx * realWidth) / 750)
    console.log(realHeight, " at uni_modules/uts-toast/utssdk/app-android/index.uts:125");
    console.log(realWidth, " at uni_modules/uts-toast/utssdk/app-android/index.uts:126");
    console.log(v, " at uni_modules/uts-toast/utssdk/app-android/index.uts:127");
    return v
}

/**
 * dip转px
 * @param dpValue Float
 * @return Int
 */
fun dip2px( dpValue:Float):Int {
    val  scale = UTSAndroid.getUniActivity()?.resources?.displayMetrics?.density
    if(scale != null){
        // Adding 0.5 before truncation rounds a positive value to the nearest integer, e.g. 6 dp
        // at density 2.625 gives 15.75 + 0.5, truncated to 16.
        return (dpValue * scale + 0.5f).toInt();
    }
    return dpValue.toInt()
}

/**
 * 将px值转换为sp值，保证文字大小不变
 *
 * @param pxValue 像素值
 * @return Int
 */
fun  pxToSp(pxValue:Float):Int{
    val  scale = UTSAndroid.getUniActivity()?.resources?.displayMetrics?.scaledDensity
    if(scale != null)
        // Divides by scaledDensity and rounds, e.g. 38 px at 3.0 gives 12.67 + 0.5, truncated to
        // 13.
        return (pxValue / scale + 0.5f).toInt();
    return pxValue.toInt()
}
fun  getHeight():Int{
    val metric: DisplayMetrics? = UTSAndroid.getUniActivity()?.resources?.displayMetrics
    val height: Int? = metric?.heightPixels
    if (height==null) return 0
    return height
}

fun setListening(callback: UTSCallback):Boolean{
    custCallback = callback
    return true
}
fun setLabelText(text:String):Boolean{
    // The !! throws when no activity is attached, and the text changes later on the UI thread.
    UTSAndroid.getUniActivity()!!.runOnUiThread { lableTextView.text = text }
    return true
}

fun setProgress(value:Number):Boolean{
    UTSAndroid.getUniActivity()!!.runOnUiThread { verticalRangeSeekBar.setProgress(value.toFloat()) }
    return true
}
fun setBottom(value:Number,width:Number):Boolean{
    // bottom and width are stored before the post, so the UI block reads the new values.
    bottom = value.toInt()
    linearLayoutLayoutParams.width = width.toInt()
    UTSAndroid.getUniActivity()!!.runOnUiThread {
        // Copies the margin params into new LinearLayout.LayoutParams, so the parent LinearLayout
        // gets params of its own type.
        linearLayout.layoutParams = LinearLayout.LayoutParams(linearLayoutLayoutParams)
        parentLinearLayout.setPadding(0,0,dip2px(6f),bottom)
    }
    return true
}
fun showToast():Boolean{
    var flag = true
    try {
        // The reflection lookup only checks that XToast loads; a failure returns false without
        // posting anything.
        val myClass = Class.forName("com.hjq.xtoast.XToast");
        console.log(myClass, " at uni_modules/uts-toast/utssdk/app-android/index.uts:407");
    } catch (e: Exception) {
        console.log(e.message, " at uni_modules/uts-toast/utssdk/app-android/index.uts:409");
        flag = false
    }
    if(!flag){
        return false
    }
    val runnable = UIRunnable()
    UTSAndroid.getUniActivity()!!.runOnUiThread(runnable)
    return true
}
fun hideToast():Boolean{
    var flag = true
    try {
        val myClass = Class.forName("com.hjq.xtoast.XToast");
        console.log(myClass, " at uni_modules/uts-toast/utssdk/app-android/index.uts:426");
    } catch (e: Exception) {
        console.log(e.message, " at uni_modules/uts-toast/utssdk/app-android/index.uts:428");
        flag = false
    }
    if(!flag){
        return false
    }
    val runnable = UIHideRunnable()
    UTSAndroid.getUniActivity()!!.runOnUiThread(runnable)
    return true
}

/**
 * The ByJs wrappers forward unchanged to the matching functions.
 */
fun setBottomByJs(value: Number,width: Number):Boolean {
    return setBottom(value,width)
}

fun setListeningByJs(callback: UTSCallback):Boolean {
    return setListening(callback)
}

fun setLabelTextByJs(text: String):Boolean {
    return setLabelText(text)
}

fun setProgressByJs(value: Number):Boolean {
    return setProgress(value)
}

fun showToastByJs():Boolean {
    return showToast()
}

fun hideToastByJs():Boolean {
    return hideToast()
}
