package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.data.preferences.WaifuPreferences
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Waifu mode: replies are sent as separate messages with a typing delay per character,
 * optionally without punctuation, with emoticons and with selfies drawn from a prompt.
 * [onHandleNavigationAction] opens the custom emoji page; null leaves that entry out.
 */
@Composable
fun WaifuModeSettings(onNavigateBack: () -> Unit, onHandleNavigationAction: (() -> Unit)? = null) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val preferences = remember { WaifuPreferences.getInstance(context) }
    val enabled by preferences.enableWaifuMode.collectAsState(initial = false)
    val removePunctuation by preferences.removePunctuation.collectAsState(initial = false)
    val emoticons by preferences.enableEmoticons.collectAsState(initial = false)
    val selfie by preferences.enableSelfie.collectAsState(initial = false)
    val delay = remember { mutableStateOf(500f) }
    val prompt = remember { mutableStateOf("") }
    LaunchedEffect(Unit) {
        delay.value = preferences.charDelay.first().toFloat()
        prompt.value = preferences.selfiePrompt.first()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        WaifuSwitch(R.string.waifu_mode_enable, enabled) { scope.launch { SetWaifuEnabled(preferences, it)() } }
        if (enabled) {
            Text(stringResource(R.string.typing_speed_settings), fontWeight = FontWeight.SemiBold)
            Text(stringResource(R.string.waifu_char_delay_value, delay.value.toInt()))
            Slider(
                value = delay.value,
                onValueChange = { delay.value = it },
                onValueChangeFinished = { scope.launch { WaifuDelaySaveAction(delay.value, preferences) } },
                valueRange = 0f..2000f
            )
            WaifuSwitch(R.string.waifu_remove_punctuation, removePunctuation) { scope.launch { SetWaifuEnabledAction(preferences, it)() } }
            WaifuSwitch(R.string.waifu_enable_emoticons, emoticons) { scope.launch { SetWaifuEnabledJob(preferences, it)() } }
            WaifuSwitch(R.string.waifu_enable_selfie, selfie) { scope.launch { SetWaifuEnabledAction2(preferences, it) } }
            if (selfie) {
                OutlinedTextField(
                    value = prompt.value,
                    onValueChange = { prompt.value = it },
                    label = { Text(stringResource(R.string.waifu_selfie_prompt)) },
                    modifier = Modifier.fillMaxWidth()
                )
                TextButton(onClick = { scope.launch { SaveWaifuTextAction(preferences, prompt.value)() } }) {
                    Text(stringResource(R.string.save))
                }
            }
            onHandleNavigationAction?.let { open ->
                Text(
                    stringResource(R.string.waifu_custom_emoji),
                    color = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.fillMaxWidth().clickable(onClick = open).padding(vertical = 8.dp)
                )
            }
        }
    }
}

@Composable
private fun WaifuSwitch(titleRes: Int, checked: Boolean, onChange: (Boolean) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(titleRes), modifier = Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = onChange)
    }
}
