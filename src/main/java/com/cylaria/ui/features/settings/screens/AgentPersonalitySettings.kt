package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.edit
import com.cylaria.R
import com.cylaria.data.preferences.CUSTOM_AGENT_AVATAR_URI_KEY
import com.cylaria.data.preferences.CUSTOM_AGENT_NAME_KEY
import com.cylaria.data.preferences.PersonalityPreferencesEditor
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.data.preferences.USE_LOCAL_TTS_KEY
import com.cylaria.data.preferences.VOICE_PITCH_KEY
import com.cylaria.data.preferences.VOICE_RATE_KEY
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The agent's personality: its name, voice pitch and rate and whether it speaks through the local
 * TTS engine, saved together through [PersonalityPreferencesEditor].
 */
@Composable
fun AgentPersonalitySettings() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val preferences = remember { PreferencesManager.getInstance(context) }
    val agentName = remember { mutableStateOf("") }
    val avatarUri = remember { mutableStateOf<String?>(null) }
    val pitch = remember { mutableStateOf(1.0f) }
    val rate = remember { mutableStateOf(1.0f) }
    val useLocalTts = remember { mutableStateOf(false) }
    val saved = remember { mutableStateOf(false) }
    val loaded = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        val prefs = preferences.dataStore.data.first()
        agentName.value = prefs[preferences.CUSTOM_AGENT_NAME_KEY] ?: ""
        avatarUri.value = prefs[preferences.CUSTOM_AGENT_AVATAR_URI_KEY]
        pitch.value = prefs[preferences.VOICE_PITCH_KEY] ?: 1.0f
        rate.value = prefs[preferences.VOICE_RATE_KEY] ?: 1.0f
        useLocalTts.value = prefs[preferences.USE_LOCAL_TTS_KEY] ?: false
        loaded.value = true
    }
    // The form shows the stored values only, so it waits for them.
    if (!loaded.value) return

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Text(stringResource(R.string.agent_personality_tab_ai), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
        OutlinedTextField(
            value = agentName.value,
            onValueChange = { agentName.value = it; saved.value = false },
            label = { Text(stringResource(R.string.agent_personality_name)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        VoiceAdjustmentsCard(pitch.value, { pitch.value = it; saved.value = false }, rate.value, { rate.value = it; saved.value = false })
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.agent_personality_local_tts), modifier = Modifier.weight(1f))
            Switch(checked = useLocalTts.value, onCheckedChange = { useLocalTts.value = it; saved.value = false })
        }
        Button(onClick = {
            scope.launch {
                // The editor removes the avatar when given null, so the stored one is passed back.
                preferences.dataStore.edit(
                    PersonalityPreferencesEditor(
                        null, agentName.value.trim(), avatarUri.value, preferences,
                        null, pitch.value, rate.value, useLocalTts.value, null, null
                    )
                )
                saved.value = true
            }
        }) { Text(stringResource(R.string.save)) }
        if (saved.value) Text(stringResource(R.string.settings_saved), color = MaterialTheme.colorScheme.primary)
    }
}
