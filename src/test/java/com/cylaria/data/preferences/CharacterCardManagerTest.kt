package com.cylaria.data.preferences

import android.content.Context
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.model.CharacterCard
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CharacterCardManagerTest {
    private val manager = CharacterCardManager.getInstance(ApplicationProvider.getApplicationContext<Context>())

    /** A card is stored, exported as a Tavern card and imported back as a new card. */
    @Test
    fun cardIsStoredAndTravelsAsTavernCard() = runBlocking {
        manager.initializeIfNeeded()
        val id = manager.createCharacterCard(
            CharacterCard("", "Mira", description = "A guide", characterSetting = "Calm and kind", openingStatement = "Hello!")
        )
        manager.setActiveCharacterCard(id)
        assertEquals("Mira", manager.activeCharacterCardFlow.first().name)

        val json = manager.exportTavernCardJson(id).getOrThrow()
        assertTrue(json.contains("\"spec\": \"chara_card_v2\""))
        val imported = manager.importFromJson(json).getOrThrow()
        assertEquals(listOf("Mira", "A guide", "Calm and kind", "Hello!"),
            listOf(imported.name, imported.description, imported.characterSetting, imported.openingStatement))
        assertTrue(imported.id != id)

        manager.deleteCharacterCard(id)
        assertEquals(CharacterCardManager.DEFAULT_CHARACTER_CARD_ID, manager.activeCharacterCardIdFlow.first())
        assertTrue(id !in manager.characterCardIdsFlow.first())
    }

    /** A PNG card is read from its "chara" chunk; a PNG without one and a nameless card fail. */
    @Test
    fun pngCardsAndBadInput() = runBlocking {
        val chara = Base64.encodeToString("""{"name":"Pix","personality":"shy","first_mes":"Hi"}""".toByteArray(), Base64.NO_WRAP)
        val card = manager.importFromPng(ByteArrayInputStream(png("tEXt", "chara\u0000$chara"))).getOrThrow()
        assertEquals(listOf("Pix", "shy", "Hi"), listOf(card.name, card.characterSetting, card.openingStatement))
        assertTrue(manager.importFromPng(ByteArrayInputStream(png("IEND", ""))).isFailure)
        assertTrue(manager.importFromJson("""{"data":{"description":"x"}}""").isFailure)
    }

    private fun png(type: String, body: String): ByteArray {
        val out = ByteArrayOutputStream()
        DataOutputStream(out).apply {
            write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
            writeInt(body.length); writeBytes(type); writeBytes(body); writeInt(0)
            writeInt(0); writeBytes("IEND"); writeInt(0)
        }
        return out.toByteArray()
    }
}
