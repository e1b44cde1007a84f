// Stand-in for the uni-app host (not served by any registry here): the activity that the host
// hands to the modules, and the types that pass between a page and a module.
package io.dcloud.uts

import android.app.Activity
import java.lang.reflect.Modifier

object UTSAndroid {
    private var activity: Activity? = null

    /** The host's part: hands over the activity that the modules run on. */
    fun setUniActivity(activity: Activity?) {
        this.activity = activity
    }

    fun getUniActivity(): Activity? = activity
}

/** A page's callback, as the host hands it to a module. */
abstract class UTSCallback {
    abstract fun invoke(vararg args: Any?)
}

/** Keys set by the host, or the properties of an `object : UTSJSONObject() { var … }`. */
open class UTSJSONObject {
    private val keys = LinkedHashMap<String, Any?>()

    operator fun set(key: String, value: Any?) {
        keys[key] = value
    }

    operator fun get(key: String): Any? = toMap()[key]

    fun toMap(): Map<String, Any?> = javaClass.declaredFields
        .filter { it.declaringClass != UTSJSONObject::class.java && !it.name.contains('$') && !Modifier.isStatic(it.modifiers) }
        .associate { it.isAccessible = true; it.name to it.get(this) } + keys

    override fun toString() = toMap().toString()
}

object console {
    fun log(vararg args: Any?) = println(args.joinToString(" "))
}
