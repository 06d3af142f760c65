/*
 * Tracks the activity that is currently resumed through lifecycle callbacks on one shared
 * instance, which only reports anything once it is registered with the Application. Only resume
 * and pause change the stored value.
 */
package com.yk.memo.whisper.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * 记录当前处于前台的 Activity
 */
class ActivityUtil private constructor() : Application.ActivityLifecycleCallbacks {

    private var current: Activity? = null

    companion object {
        private val instance = ActivityUtil()

        fun getInstance() = instance
    }

    fun currentActivity(): Activity? = current

    override fun onActivityResumed(activity: Activity) {
        current = activity
    }

    override fun onActivityPaused(activity: Activity) {
        // Because the check compares identity, a pause from any activity other than the stored one
        // leaves the stored one in place.
        if (current === activity) {
            current = null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
