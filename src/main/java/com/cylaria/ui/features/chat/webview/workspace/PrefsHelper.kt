package com.cylaria.ui.features.chat.webview.workspace

import android.content.Context
import app.core2.PreferenceKeys
import app.nav.DataStoreProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Reads the workspace screens' stored values as they change. */
object PrefsHelper {
    /** The JSON text stored under [key] (the floating menu's offset), null while none is stored. */
    fun observeFabOffsetJson(context: Context, key: String): Flow<String?> =
        DataStoreProvider.getDataStore(context).data.map { it[PreferenceKeys.stringKey(key)] }
}
