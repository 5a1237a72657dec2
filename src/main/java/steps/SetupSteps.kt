package steps

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.data.model.ModelOption

/** The setup's first step: the API key, with a button that moves on to the next step. */
@Composable
fun ApiKeySection(onContinue: () -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(R.string.api_key), style = MaterialTheme.typography.titleMedium)
        Button(onClick = onContinue) { Text(stringResource(R.string.setup_next_step)) }
    }
}

/** Setup steps 1 to 6: the step's entries, one line each (a model option shows its name). */
@Composable
fun ListSection(index: Int, items: List<*>) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text("${index + 1}", style = MaterialTheme.typography.labelMedium)
        items.forEach { Text((it as? ModelOption)?.name ?: it.toString()) }
    }
}
