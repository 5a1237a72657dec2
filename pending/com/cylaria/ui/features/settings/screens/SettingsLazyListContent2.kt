/*
 * Builds a settings list in a fixed order: header, a permissions section, a chat settings section,
 * an optional tools panel, a plugins section, an optional plugin panel, optional service rows, an
 * empty-state row and a footer. Whether each optional part appears depends on the value of its
 * state read while this block runs. The state holders are passed on to the section renderers,
 * which share them.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.d1_2
import app.chat.SettingsCallbacks
import com.cylaria.auth.SettingsContentLambda
import com.cylaria.ui.features.chat.components.ChatSettingsContent
import com.cylaria.ui.features.chat.components.part.ListItemRenderer
import com.cylaria.ui.features.chat.webview.workspace.SettingsPanelContent
import com.cylaria.ui.features.packages.screens.IndexedItemAccessor
import kotlinx.coroutines.CoroutineScope
import q0.b_2

internal class SettingsLazyListContent2(
  private val nameState: d1_2,
  private val valueState: d1_2,
  private val permissionsState: MutableState<Map<String, PermissionState>>,
  private val selectedItemsState: MutableState<Set<String>>,
  private val expandedState: MutableState<List<String>>,
  private val toolsState: MutableState<List<ToolPermission>>,
  private val toolsSearchState: MutableState<String>,
  private val pluginsState: MutableState<Map<String, PluginPermissionState>>,
  private val pluginsListState: MutableState<List<Plugin>>,
  private val servicesState: MutableState<List<ExternalService>>,
  private val loadingState: MutableState<Boolean>,
  private val scope: CoroutineScope,
  private val callbacks: SettingsCallbacks,
) : Function1<LazyListScope, Unit> {
  override fun invoke(lazyListScope: LazyListScope) {
    // The header is always the first row.
    lazyListScope.item(content = SettingsStrings.headerItem)
    lazyListScope.item(
      content = b_2(SettingsContentLambda(permissionsState, 28), true, -341188679),
    )
    lazyListScope.item(
      content = b_2(
        ChatSettingsContent(
          scope,
          callbacks,
          nameState,
          valueState,
          selectedItemsState,
          expandedState,
        ),
        true,
        -91087400,
      ),
    )
    // The tools panel is added only when the tools list has entries; it gets both the tool list
    // and the search text state.
    val list = toolsState.value
    if (!list.isEmpty()) {
      lazyListScope.item(
        content = b_2(
          SettingsPanelContent(
            toolsState,
            toolsSearchState,
            13,
          ),
          true,
          -194334187,
        ),
      )
    }
    lazyListScope.item(
      content = b_2(SettingsContentLambda(pluginsState, 29), true, 159013879),
    )
    // The plugin panel is added only when the plugin list has entries, and it also gets
    // permissionsState, the same state the permissions section uses.
    val list2 = pluginsListState.value
    if (!list2.isEmpty()) {
      lazyListScope.item(
        content = b_2(
          SettingsPanelContent(
            pluginsListState,
            permissionsState,
            14,
          ),
          true,
          5300862,
        ),
      )
    }
    // The services part is a header row followed by one row per service; the key argument is null,
    // so only the content type comes from IndexedItemAccessor.
    val list3 = servicesState.value
    if (!list3.isEmpty()) {
      lazyListScope.item(content = SettingsStrings.servicesHeaderItem)
      lazyListScope.items(
        list3.size,
        null,
        IndexedItemAccessor(list3, 23),
        b_2(
          ListItemRenderer(list3, 6),
          true,
          -632812321,
        ),
      )
    }
    // Empty state once loading is done and neither list has entries.
    if (!loadingState.value &&
      pluginsListState.value.isEmpty() &&
      servicesState.value.isEmpty()) {
      // Example: loading false, no plugins and no services gives this row even if tools exist;
      // while loading is true it is never shown.
      lazyListScope.item(content = SettingsStrings.emptyStateItem)
    }
    // The footer is always the last row, whatever sections came before it.
    lazyListScope.item(content = SettingsStrings.footerItem)
  }
}
