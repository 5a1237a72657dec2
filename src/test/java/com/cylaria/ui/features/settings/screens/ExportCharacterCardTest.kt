package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.preferences.CharacterCardManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExportCharacterCardTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val manager = CharacterCardManager.getInstance(context)

    /** The export action gives the Tavern JSON and a PNG card that imports back. */
    @Test
    fun exportGivesJsonAndPngCard() = runBlocking {
        val id = manager.createCharacterCard(CharacterCard("", "Nova", characterSetting = "Bright", openingStatement = "Hey"))
        val cardId = mutableStateOf(id)
        val generating = mutableStateOf(false)
        val error = mutableStateOf("")
        val json = mutableStateOf("")
        val png = mutableStateOf<ByteArray?>(null)
        exportCharacterCard(manager, cardId, generating, error, mutableStateOf(null), json, png, context)

        assertTrue(json.value.contains("\"name\": \"Nova\""))
        val imported = manager.importFromPng(png.value!!.inputStream()).getOrThrow()
        assertEquals(listOf("Nova", "Bright", "Hey"), listOf(imported.name, imported.characterSetting, imported.openingStatement))

        // Exporting into an image that already is a card replaces its "chara" chunk.
        val renamed = manager.getCharacterCard(id).copy(name = "Nova II")
        manager.saveCharacterCard(renamed)
        val again = manager.exportTavernCardPng(id, png.value).getOrThrow()
        assertEquals("Nova II", manager.importFromPng(again.inputStream()).getOrThrow().name)
        assertEquals(1, Regex("chara\u0000").findAll(String(again, Charsets.ISO_8859_1)).count())

        // An unknown card reports an error and no result.
        cardId.value = "missing"
        exportCharacterCard(manager, cardId, generating, error, mutableStateOf(null), json, png, context)
        assertTrue(error.value.isNotEmpty())
        assertNull(png.value)
    }
}
