package resources

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** Reads the app's string resources from composable code. */
object StringResources {
    @Composable
    fun getString(@StringRes id: Int): String = stringResource(id)
}
