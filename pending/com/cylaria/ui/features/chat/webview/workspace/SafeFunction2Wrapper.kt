package com.cylaria.ui.features.chat.webview.workspace

import android.content.Intent
import androidx.compose.runtime.m
import androidx.compose.runtime.q_2
import callbacks.n
import java.io.File
import java.io.IOException

class SafeFunction2Wrapper(
    val delegate: n,
    val mode: Int
) : n {
    override fun invoke(p1: Any?, p2: Any?): Any {
        // The mode decides how both arguments are cast before delegating, so a mode that does not
        // match the arguments fails the cast.
        when (mode) {
            0 -> delegate.invoke(p1 as Int, p2 as Intent?)
            1 -> delegate.invoke(p1 as String, p2 as String?)
            2 -> {
                val composer = p1 as m
                // Skip the group when nothing changed and the composer is skipping
                if (((p2 as Int) and 3) == 2 && (composer as q_2).F()) {
                    (composer as q_2).S()
                } else {
                    // The delegate always receives 0 as its second argument here.
                    delegate.invoke(composer, 0)
                }
            }
            // Abort the file walk when the error handler asks to terminate
            else -> if (delegate.invoke(p1 as File, p2 as IOException) == ni.n.TERMINATE) {
                throw ni.o_2(p1, null, null)
            }
        }
        return Unit
    }
}
