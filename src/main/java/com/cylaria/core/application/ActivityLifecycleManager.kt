/*
 * Tracks which activity is resumed and how many activities are alive, using the Application
 * lifecycle callbacks, which arrive only once this object is registered with the Application. A
 * resume stores a weak reference to the activity. A pause or destroy of that same activity clears
 * it.
 */
package com.cylaria.core.application

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.cylaria.util.AppLog
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object ActivityLifecycleManager : Application.ActivityLifecycleCallbacks {

    /**
     * Each resume replaces this with a new WeakReference. Clearing empties the existing reference
     * object but leaves the property non-null, so callers must check get() as well as null.
     */
    var currentActivity: WeakReference<Activity>? = null
        private set

    /** The resumed activity, if any; a live reference means the app is in the foreground. */
    val currentActivityRef: WeakReference<Activity>? get() = currentActivity
    /**
     * Counts creates minus destroys, so stopped activities in the back stack are included. It is
     * only used in logs.
     */
    private var activityCount = 0
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activityCount++
        AppLog.debug("ActivityLifecycleManager", "Activity created: ${activity.javaClass.simpleName}, count=$activityCount")
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        currentActivity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        // The equality check keeps a pause of some other activity from clearing the reference held
        // for the resumed one.
        if (currentActivity?.get() == activity) {
            currentActivity?.clear()
        }
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity?.get() == activity) {
            currentActivity?.clear()
        }
        activityCount--
        AppLog.debug("ActivityLifecycleManager", "Activity destroyed: ${activity.javaClass.simpleName}, count=$activityCount")
    }
}
