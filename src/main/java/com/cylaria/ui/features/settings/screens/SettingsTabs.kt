package com.cylaria.ui.features.settings.screens

import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.cylaria.R

/** The prompts page's two tabs, character cards (0) and custom emojis (1); a tap selects its index. */
@Composable
fun SettingsTabs(selectedTab: MutableState<Int>) {
    Tab(selected = selectedTab.value == 0, onClick = { selectedTab.value = 0 }, text = { Text(stringResource(R.string.character_cards)) })
    Tab(selected = selectedTab.value == 1, onClick = { selectedTab.value = 1 }, text = { Text(stringResource(R.string.waifu_custom_emoji)) })
}
