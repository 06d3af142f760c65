// Stand-in for the interstitial ad: no ad service exists here, so no ad is shown and the action
// that follows the ad runs at once.
package com.yk.memo.whisper.app

import android.app.Activity

fun Activity.loadGGInter(action: () -> Unit) {
    action()
}

@JvmName("loadGGInterFor")
fun loadGGInter(activity: Activity, action: () -> Unit) = activity.loadGGInter(action)
