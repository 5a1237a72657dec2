package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import callbacks.NullaryFunction
import com.cylaria.R

/**
 * kind 0 builds the TextButton variant with ChatButtonLabelLambda1 kind 0. Any other kind builds the
 * Button variant with kind 22.
 */
class ChatActionButtonLambda(
    val onClick: NullaryFunction,
    val enabled: MutableState<Any?>,
    val context: Context,
    val kind: Int,
) {
    @Composable
    operator fun invoke() {
        val onClick = this.onClick
        val mutableState = this.enabled
        when (kind) {
            0 -> {
                // Recreate the remembered handler when onClick changed or nothing is remembered yet
                // This branch uses the (state, onClick) constructor, while the other branch
                // uses (onClick, state, 5). Keep them distinct when editing either.
                val next = remember(onClick) { DismissAction(mutableState, onClick) }
                TextButton(onClick = { next.invoke() }) { ChatButtonLabelLambda1(context, 0)() }
            }
            else -> {
                // Same rule as the first branch: the action is rebuilt only for a changed onClick
                // or when nothing is remembered yet.
                val action = remember(onClick) { DismissAction(onClick, mutableState, 5) }
                Button(onClick = { action.invoke() }, colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error)) {
                    ChatButtonLabelLambda1(context, 22)()
                }
            }
        }
    }
}

/**
 * The label of a chat action button, by [kind]: 0 the dismissing text button's cancel, 22 the
 * error-coloured button's confirm (ChatActionButtonLambda's two kinds).
 */
class ChatButtonLabelLambda1(private val context: Context, private val kind: Int) {
    @Composable
    operator fun invoke() {
        Text(context.getString(if (kind == 0) R.string.cancel else R.string.confirm))
    }
}
