package common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Full-size themed surface a feature screen draws into. [modifier] is added to the surface; null
 * keeps it plain.
 */
@Composable
fun ScreenContainer(modifier: Modifier?, content: @Composable () -> Unit) {
    Surface(
        modifier = (modifier ?: Modifier).fillMaxSize(),
        color = MaterialTheme.colorScheme.background,
    ) {
        Box(modifier = Modifier.fillMaxSize()) { content() }
    }
}
