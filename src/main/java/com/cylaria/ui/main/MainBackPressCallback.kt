/*
 * Handles a back press in one of three ways, chosen by `kind` when the callback is built. Kind 0
 * exits the activity on a double press, kind 1 hands the press to a lambda, and any other kind
 * pops a NavController's back stack. The one-argument constructors fix both `kind` and the type of
 * `target`. The two-argument constructor takes any pair, so its `target` must match what
 * `handleOnBackPressed` will cast it to for that kind.
 */
package com.cylaria.ui.main

import android.widget.Toast
import com.cylaria.R
import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController

/** Back-press callback; [kind] selects how a press is handled and what [target] is. */
class MainBackPressCallback : OnBackPressedCallback {
    @JvmField
    val kind: Int

    @JvmField
    val target: Any

    /**
     * This passes false to the callback, while the other two constructors pass true.
     */
    constructor(kind: Int, target: Any) : super(false) {
        this.kind = kind
        this.target = target
    }

    /**
     * Gives double-press-to-exit on the given activity.
     */
    constructor(activity: MainActivity) : super(true) {
        kind = 0
        target = activity
    }

    /**
     * Receives the callback itself, so the lambda can act on it.
     */
    constructor(onBackPressed: (OnBackPressedCallback) -> Unit) : super(true) {
        kind = 1
        target = onBackPressed
    }

    override fun handleOnBackPressed() {
        // Only the two-argument constructor can reach the NavController branch, since the other
        // constructors fix `kind` at 0 or 1.
        when (kind) {
            0 -> {
                val activity = target as MainActivity
                val currentTime = System.currentTimeMillis()
                // A press more than `backPressIntervalMs` after the last recorded one counts as a
                // first press. It records the time and shows the hint. A closer press finishes the
                // activity. With an interval of 2000, presses 1500 ms apart exit the activity, but
                // presses 2500 ms apart only show the hint again.
                if (currentTime - activity.lastBackPressTime > activity.backPressIntervalMs) {
                    activity.lastBackPressTime = currentTime
                    Toast
                        .makeText(
                            activity,
                            activity.getString(R.string.press_back_again_to_exit),
                            Toast.LENGTH_SHORT
                        )
                        .show()
                } else {
                    activity.finish()
                }
            }

            1 -> {
                (target as (OnBackPressedCallback) -> Unit).invoke(this)
            }

            else -> {
                (target as NavController).popBackStack()
            }
        }
    }
}
