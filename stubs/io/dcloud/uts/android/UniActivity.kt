// Stand-in for the uni-app host (see io.dcloud.uts.UTSAndroid): the activity it handed over.
package io.dcloud.uts.android

import android.app.Activity
import io.dcloud.uts.UTSAndroid

val uniActivity: Activity?
    get() = UTSAndroid.getUniActivity()
