/*
 * Builds the content of a theme settings list and shows it. SettingsLazyColumnContent2 turns the
 * numbers, the states, the collections and the map into list content, which is cached with
 * remember and passed to ModelListView. The state objects and collections are passed through
 * unchanged.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.core2.ModelListView

@Composable
private fun ThemeSettingsContent3(
    paddingValues: PaddingValues,
    doubleValue: Double,
    firstInt: Int,
    secondInt: Int,
    thirdInt: Int,
    fourthInt: Int,
    fifthInt: Int,
    firstState: MutableState<*>,
    secondState: MutableState<*>,
    thirdState: MutableState<*>,
    fourthState: MutableState<*>,
    fifthState: MutableState<*>,
    sixthState: MutableState<*>,
    readState: androidx.compose.runtime.z2_2<*>,
    firstStateCollection: androidx.compose.runtime.snapshots.w_2<*>,
    secondStateCollection: androidx.compose.runtime.snapshots.w_2<*>,
    thirdStateCollection: androidx.compose.runtime.snapshots.w_2<*>,
    fourthStateCollection: androidx.compose.runtime.snapshots.w_2<*>,
    fifthStateCollection: androidx.compose.runtime.snapshots.w_2<*>,
    entryMap: LinkedHashMap<*, *>,
) {
    // The list content is rebuilt only when the plain values or the map change.
    val content = remember(firstInt, secondInt, thirdInt, fourthInt, fifthInt, doubleValue, entryMap) {
        // Only the plain values and the map are keys, so the states and collections captured here
        // stay the ones from the composition that built the entry, even if different instances
        // arrive later with the same keys.
        SettingsLazyColumnContent2(doubleValue, firstInt, secondInt, thirdInt, fourthInt, fifthInt, firstState, secondState, thirdState, fourthState, fifthState, sixthState, readState, firstStateCollection, secondStateCollection, thirdStateCollection, fourthStateCollection, fifthStateCollection, entryMap)
    }
    // The padding stacks: the caller's insets come first, then 16dp inside them. A 56dp top inset
    // puts the first item 72dp from the top, and items sit 12dp apart.
    ModelListView(modifier = Modifier.fillMaxSize().padding(paddingValues).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp), content = content)
}
