/*
 * Packs two callbacks into one function object. The integer mode picks the branch, and the three
 * untyped fields plus flag carry captured values that are cast to that branch's types on each
 * call.
 */
package com.cylaria.api.chat.llmprovider

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.google.gson.JsonObject

/**
 * One-argument callback whose behaviour is selected by [mode].
 */
class ProviderAction(
    val `mode`: Int,
    val `first`: Any?,
    val `second`: Any?,
    val third: Any?,
    val flag: Boolean
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun `invoke`(input: Any?): Any? {
        // Any mode other than 0 takes the second branch. The fields must match the chosen branch
        // or the casts throw ClassCastException.
        when (mode) {
            0 -> {
                val endpoint = `first` as LinkedHashMap<String, String>
                val self = `second` as MNNProvider
                val toolsAccumulator = third as java.util.ArrayList<JsonObject>
                val toolName = input as String
                // The result is whatever processToolName returns for this tool name.
                return MNNProvider.processToolName(flag, endpoint, self, toolsAccumulator,
                        toolName)
            }
            else -> {
                val launchBrowser = `first` as Context
                val closeBrowser = `second` as MutableState<String?>
                val notifyLoginComplete = third as MutableState<Boolean>
                val url = input as String
                // With flag set, the URL is stored in closeBrowser, notifyLoginComplete becomes
                // true and nothing is launched.
                if (flag) {
                    closeBrowser.value = url
                    notifyLoginComplete.value = true
                }
                else {
                    try {
                        val mappedDomain = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                            // NEW_TASK lets startActivity run from a Context that is not an
                            // Activity.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        // Any exception from parsing or launching is caught, and the call still
                        // returns Unit.
                        launchBrowser.startActivity(mappedDomain)
                    }
                    catch (fileTag: Exception) {
                    }
                }
                return Unit
            }
        }
    }
}
