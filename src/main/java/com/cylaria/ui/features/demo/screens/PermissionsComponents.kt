package com.cylaria.ui.features.demo.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Cards of the permissions and account page. */
object PermissionsComponents {
    /** The account card shown while signed out; [content] is the sign-in form, which pads itself. */
    @Composable
    fun SignInCard(content: @Composable ColumnScope.() -> Unit) {
        Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp), content = content)
    }
}
