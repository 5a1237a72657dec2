package com.cylaria.terminal.utils

import android.content.Context
import android.content.SharedPreferences
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import terminal.data.MirrorSource
import terminal.data.PackageManagerType

/**
 * Download sources of the environment's package managers (apt, pip, npm): the built-in ones,
 * those the user added, and the one selected for each manager.
 */
class PackageSourceRepository(context: Context) {
    val prefs: SharedPreferences =
        context.getSharedPreferences("package_sources", Context.MODE_PRIVATE)

    val aptSources = listOf(
        MirrorSource("ubuntu-ports", "Ubuntu Ports", "http://ports.ubuntu.com/ubuntu-ports/", false),
        MirrorSource("ubuntu", "Ubuntu", "http://archive.ubuntu.com/ubuntu/", false),
    )
    val pipSources = listOf(
        MirrorSource("pypi", "PyPI", "https://pypi.org/simple", true),
    )
    val npmSources = listOf(
        MirrorSource("npmjs", "npm", "https://registry.npmjs.org/", true),
    )

    private fun key(type: PackageManagerType) = type.name.lowercase()

    /** Sources the user added for [type]. */
    fun customSources(type: PackageManagerType): List<MirrorSource> {
        val json = prefs.getString("custom_${key(type)}_sources", null) ?: return emptyList()
        return try {
            Json.decodeFromString(ListSerializer(MirrorSource.serializer()), json)
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun addCustomSource(type: PackageManagerType, source: MirrorSource) {
        val list = customSources(type).filter { it.id != source.id } + source
        prefs.edit().putString("custom_${key(type)}_sources", Json.encodeToString(ListSerializer(MirrorSource.serializer()), list)).apply()
    }

    /** Id of the selected source of [type] (the first built-in one until one is chosen). */
    fun pathFor(type: PackageManagerType): String {
        val builtIn = when (type) {
            PackageManagerType.APT -> aptSources
            PackageManagerType.PIP -> pipSources
            PackageManagerType.NPM -> npmSources
        }
        return prefs.getString("selected_${key(type)}_source", null) ?: builtIn.first().id
    }
}
