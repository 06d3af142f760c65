// Stand-in for the analytics service's MobclickAgent: no analytics service is reachable here,
// so an event is only written to the log.
package com.umeng.analytics

import android.content.Context
import android.util.Log

object MobclickAgent {

    @JvmStatic
    fun onEvent(context: Context?, eventId: String) {
        Log.d("MobclickAgent", eventId)
    }
}
