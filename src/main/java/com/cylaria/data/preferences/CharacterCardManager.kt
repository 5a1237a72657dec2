package com.cylaria.data.preferences

import android.content.Context
import android.util.Base64
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import app.support.BackupDirectories
import com.cylaria.R
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.model.TavernCardWrapper
import com.cylaria.data.model.TavernCharacterData
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.zip.CRC32
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

/**
 * Character cards kept in the "character_cards" DataStore: the set of card ids, the active card id
 * and each card's fields under "character_card_<id>_<field>". The card "default_character" always
 * exists. Cards move in and out as Tavern character cards (chara_card_v2 JSON, or a PNG whose
 * "chara" text chunk holds that JSON in Base64).
 */
class CharacterCardManager private constructor(private val context: Context) {

    private val dataStore: DataStore<Preferences> get() = context.characterCardDataStore

    val characterCardIdsFlow: Flow<List<String>> = flow { dataStore.data.collect(CharacterCardIdsMapper(this)) }

    val activeCharacterCardIdFlow: Flow<String> = flow { dataStore.data.collect(CharacterIdFlow(this)) }

    /** The ids of the active cards (one card is active at a time). */
    val activeCardIdFlow: Flow<List<String>> get() = activeCharacterCardIdFlow.map { listOf(it) }

    val activeCharacterCardFlow: Flow<CharacterCard> =
        dataStore.data.map { readCharacterCard(it, it[ACTIVE_CHARACTER_CARD_ID_KEY] ?: DEFAULT_CHARACTER_CARD_ID) }

    /** All cards, oldest first. */
    val characterCardsFlow: Flow<List<CharacterCard>> = dataStore.data.map { prefs ->
        (prefs[CHARACTER_CARD_IDS_KEY] ?: setOf(DEFAULT_CHARACTER_CARD_ID))
            .map { readCharacterCard(prefs, it) }
            .sortedWith(compareBy<CharacterCard> { !it.isDefault }.thenBy { it.createdAt })
    }

    private fun defaultCard(): CharacterCard =
        CharacterCard(
            id = DEFAULT_CHARACTER_CARD_ID,
            name = context.getString(R.string.character_card_default_name),
            isDefault = true,
            createdAt = 0L,
            updatedAt = 0L
        )

    internal fun readCharacterCard(prefs: Preferences, id: String): CharacterCard {
        fun text(field: String) = prefs[stringPreferencesKey("character_card_${id}_$field")]
        val name = text("name") ?: return if (id == DEFAULT_CHARACTER_CARD_ID) defaultCard() else CharacterCard(id, "")
        return CharacterCard(
            id = id,
            name = name,
            description = text("description").orEmpty(),
            characterSetting = text("character_setting").orEmpty(),
            openingStatement = text("opening_statement").orEmpty(),
            otherContent = text("other_content").orEmpty(),
            attachedTagIds = prefs[stringSetPreferencesKey("character_card_${id}_attached_tag_ids")]?.toList().orEmpty(),
            advancedCustomPrompt = text("advanced_custom_prompt").orEmpty(),
            marks = text("marks").orEmpty(),
            isDefault = prefs[booleanPreferencesKey("character_card_${id}_is_default")] ?: (id == DEFAULT_CHARACTER_CARD_ID),
            createdAt = prefs[longPreferencesKey("character_card_${id}_created_at")] ?: 0L,
            updatedAt = prefs[longPreferencesKey("character_card_${id}_updated_at")] ?: 0L
        )
    }

    /** The card stored under [id] in [prefs], as [CharacterMapCollector] resolves the current one. */
    internal fun resolveCharacter(prefs: Preferences, id: String): CharacterCard = readCharacterCard(prefs, id)

    /** Writes the default card's values into an edit that has just seeded the card list. */
    internal suspend fun persist(prefs: MutablePreferences) = SaveCharacterCardAction(defaultCard()).invoke(prefs)

    /** Empties the store in one edit ([ClearPreferencesLambda]). */
    internal fun updatePreferences(prefs: MutablePreferences) = prefs.clear()

    /** Stores the default card on first use. */
    suspend fun initializeIfNeeded() {
        if (dataStore.data.first()[CHARACTER_CARD_IDS_KEY] == null) {
            saveCharacterCard(defaultCard())
        }
    }

    suspend fun getCharacterCard(id: String): CharacterCard = readCharacterCard(dataStore.data.first(), id)

    suspend fun getAllCharacterCards(): List<CharacterCard> = characterCardsFlow.first()

    /** Reads the card stored under [id] (the default card when none is). */
    suspend fun load(id: String): CharacterCard = getCharacterCard(id)

    /** All cards (another name of [getAllCharacterCards]). */
    suspend fun loadAllCards(): List<CharacterCard> = getAllCharacterCards()

    suspend fun findCharacterCardByName(name: String): CharacterCard? =
        getAllCharacterCards().firstOrNull { it.name == name }

    /** Stores the card under its id (adding the id to the set) and stamps its update time. */
    suspend fun saveCharacterCard(card: CharacterCard) {
        dataStore.edit { prefs ->
            SaveCharacterCardAction(card).invoke(prefs)
            prefs[booleanPreferencesKey("character_card_${card.id}_is_default")] = card.isDefault
            prefs[longPreferencesKey("character_card_${card.id}_created_at")] = card.createdAt
            prefs[CHARACTER_CARD_IDS_KEY] = (prefs[CHARACTER_CARD_IDS_KEY] ?: emptySet()) + card.id
        }
    }

    /** Stores a new card with a fresh id and returns that id. */
    suspend fun createCharacterCard(card: CharacterCard): String {
        val id = UUID.randomUUID().toString()
        saveCharacterCard(card.copy(id = id, isDefault = false, createdAt = System.currentTimeMillis()))
        return id
    }

    /** Gives the card [targetId] the appearance stored for the card [sourceId]. */
    suspend fun copyCardData(sourceId: String, targetId: String) {
        PreferencesManager.getInstance(context).copyCharacterCardPreferences(sourceId, targetId)
    }

    /** Removes a card; the default card stays. Removing the active card makes the default active. */
    suspend fun deleteCharacterCard(id: String) {
        if (id == DEFAULT_CHARACTER_CARD_ID) return
        dataStore.edit { CharacterCardDeleter(id).invoke(it) }
    }

    suspend fun setActiveCharacterCard(id: String) {
        dataStore.edit { it[ACTIVE_CHARACTER_CARD_ID_KEY] = id }
    }

    /** The card as a Tavern chara_card_v2 JSON text. */
    suspend fun exportTavernCardJson(id: String): Result<String> = runCatching {
        val card = getCharacterCard(id)
        require(card.name.isNotEmpty()) { context.getString(R.string.character_card_not_found, id) }
        val data = TavernCardWrapper(
            TavernCharacterData(
                name = card.name,
                description = card.characterSetting,
                first_mes = card.openingStatement,
                mes_example = card.otherContent,
                creator_notes = card.description,
                system_prompt = card.advancedCustomPrompt,
                post_history_instructions = card.marks
            )
        ).data
        val json = buildJsonObject {
            put("spec", "chara_card_v2")
            put("spec_version", "2.0")
            putJsonObject("data") {
                put("name", data.name)
                put("description", data.description)
                put("personality", "")
                put("scenario", "")
                put("first_mes", data.first_mes)
                put("mes_example", data.mes_example)
                put("creator_notes", data.creator_notes)
                put("system_prompt", data.system_prompt)
                put("post_history_instructions", data.post_history_instructions)
                putJsonArray("alternate_greetings") {}
                putJsonArray("tags") { data.tags.forEach { add(JsonPrimitive(it)) } }
                put("creator", "")
                put("character_version", "")
                putJsonObject("extensions") {}
            }
        }
        prettyJson.encodeToString(JsonObject.serializer(), json)
    }

    /** The card as Tavern JSON, the text the export screen shows. */
    suspend fun exportCard(id: String): Result<String> = exportTavernCardJson(id)

    /**
     * The card as a Tavern PNG card: [image] (a PNG; a plain square when null) with the card's
     * JSON, base64-encoded, in a "chara" tEXt chunk before IEND. A "chara" chunk the image
     * already holds is replaced.
     */
    suspend fun exportTavernCardPng(id: String, image: ByteArray? = null): Result<ByteArray> =
        exportTavernCardJson(id).mapCatching { json ->
            val png = image ?: placeholderPng()
            require(png.size > 8 && png.copyOf(8).contentEquals(PNG_SIGNATURE)) {
                context.getString(R.string.character_card_invalid_png)
            }
            val out = ByteArrayOutputStream()
            out.write(PNG_SIGNATURE)
            val stream = DataInputStream(png.inputStream(8, png.size - 8))
            while (true) {
                val length = stream.readInt()
                val type = ByteArray(4).also { stream.readFully(it) }.toString(Charsets.ISO_8859_1)
                val body = ByteArray(length).also { stream.readFully(it) }
                stream.readInt() // CRC
                val isChara = type == "tEXt" && body.indexOf(0).let { it > 0 && String(body, 0, it, Charsets.ISO_8859_1) == "chara" }
                if (type == "IEND") {
                    val encoded = Base64.encodeToString(json.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
                    writeChunk(out, "tEXt", "chara".toByteArray(Charsets.ISO_8859_1) + 0 + encoded.toByteArray(Charsets.ISO_8859_1))
                    writeChunk(out, type, body)
                    break
                }
                if (!isChara) writeChunk(out, type, body)
            }
            out.toByteArray()
        }

    private fun writeChunk(out: ByteArrayOutputStream, type: String, body: ByteArray) {
        val typeBytes = type.toByteArray(Charsets.ISO_8859_1)
        val crc = CRC32().apply { update(typeBytes); update(body) }
        DataOutputStream(out).apply {
            writeInt(body.size)
            write(typeBytes)
            write(body)
            writeInt(crc.value.toInt())
        }
    }

    /** A 256x256 PNG in one colour, the card image when none is given. */
    private fun placeholderPng(): ByteArray {
        val size = 256
        val row = ByteArray(1 + size * 3) { i -> if (i == 0) 0 else PLACEHOLDER_RGB[(i - 1) % 3] }
        val raw = ByteArrayOutputStream().apply { repeat(size) { write(row) } }.toByteArray()
        val ihdr = ByteArrayOutputStream().apply {
            DataOutputStream(this).apply { writeInt(size); writeInt(size); write(byteArrayOf(8, 2, 0, 0, 0)) }
        }.toByteArray()
        val deflater = Deflater()
        val idat = ByteArrayOutputStream().apply { DeflaterOutputStream(this, deflater).use { it.write(raw) } }.toByteArray()
        deflater.end()
        val out = ByteArrayOutputStream()
        out.write(PNG_SIGNATURE)
        writeChunk(out, "IHDR", ihdr)
        writeChunk(out, "IDAT", idat)
        writeChunk(out, "IEND", ByteArray(0))
        return out.toByteArray()
    }

    /**
     * Reads a Tavern card (v2 with a "data" object, or v1 with the fields at the top) and stores it
     * as a new card. personality and scenario, when present, are appended to the character setting.
     */
    suspend fun importFromJson(jsonText: String): Result<CharacterCard> = runCatching {
        val root = Json.parseToJsonElement(jsonText).jsonObject
        val data = root["data"]?.jsonObject ?: root
        fun text(key: String) = (data[key] as? JsonPrimitive)?.takeIf { it.isString }?.content.orEmpty()
        val name = text("name")
        require(name.isNotBlank()) { context.getString(R.string.character_card_invalid_tavern) }
        val tavern = TavernCharacterData(
            name = name,
            description = text("description"),
            first_mes = text("first_mes"),
            mes_example = text("mes_example"),
            creator_notes = text("creator_notes"),
            system_prompt = text("system_prompt"),
            post_history_instructions = text("post_history_instructions"),
            tags = (data["tags"] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.content }.orEmpty()
        )
        val setting = listOf(tavern.description, text("personality"), text("scenario"))
            .filter { it.isNotBlank() }
            .joinToString("\n\n")
        val card = CharacterCard(
            id = "",
            name = tavern.name,
            description = tavern.creator_notes,
            characterSetting = setting,
            openingStatement = tavern.first_mes,
            otherContent = tavern.mes_example,
            advancedCustomPrompt = tavern.system_prompt,
            marks = tavern.post_history_instructions
        )
        val id = createCharacterCard(card)
        getCharacterCard(id)
    }

    /** Reads the "chara" text chunk of a Tavern PNG card and imports its JSON. */
    suspend fun importFromPng(input: InputStream): Result<CharacterCard> {
        val json = runCatching { readCharaChunk(input) }.getOrElse { return Result.failure(it) }
            ?: return Result.failure(IllegalArgumentException(context.getString(R.string.character_card_invalid_tavern)))
        return importFromJson(json)
    }

    private fun readCharaChunk(input: InputStream): String? {
        val stream = DataInputStream(input)
        val signature = ByteArray(8)
        stream.readFully(signature)
        require(signature.contentEquals(PNG_SIGNATURE)) { context.getString(R.string.character_card_invalid_tavern) }
        while (true) {
            val length = stream.readInt()
            val type = ByteArray(4).also { stream.readFully(it) }.toString(Charsets.ISO_8859_1)
            val body = ByteArray(length).also { stream.readFully(it) }
            stream.readInt() // CRC
            if (type == "tEXt") {
                val split = body.indexOf(0)
                if (split > 0 && String(body, 0, split, Charsets.ISO_8859_1) == "chara") {
                    val encoded = String(body, split + 1, body.size - split - 1, Charsets.ISO_8859_1)
                    return String(Base64.decode(encoded, Base64.DEFAULT), Charsets.UTF_8)
                }
            }
            if (type == "IEND") return null
        }
    }

    /**
     * Writes every card into one backup file (a [CharacterCardsBackupFile]) in the backup folder
     * and returns its path, or null when the file could not be created.
     */
    suspend fun exportCharacterCards(): String? {
        val backup = CharacterCardsBackupFile(characterCards = getAllCharacterCards())
        val dir = BackupDirectories.backupDirectory()
        if (!dir.isDirectory) return null
        val stamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date(backup.exportedAt))
        val file = File(dir, "character_cards_backup_$stamp.json")
        file.writeText(backupJson.encodeToString(CharacterCardsBackupFile.serializer(), backup))
        return file.absolutePath
    }

    /**
     * Restores the cards of a backup file written by [exportCharacterCards]. A card whose id is
     * already stored is skipped, a card without a name fails; the others are stored as they were.
     */
    suspend fun importCards(json: String): CharacterCardImportResult {
        initializeIfNeeded()
        val backup = backupJson.decodeFromString(CharacterCardsBackupFile.serializer(), json)
        val existing = getAllCharacterCards().map { it.id }.toSet()
        var imported = 0
        var failed = 0
        var skipped = 0
        for (card in backup.characterCards) {
            when {
                card.id in existing -> skipped++
                card.id.isBlank() || card.name.isBlank() -> failed++
                else -> {
                    saveCharacterCard(card)
                    imported++
                }
            }
        }
        return CharacterCardImportResult(imported, failed, skipped)
    }

    // The card editor's other names for the members above.
    suspend fun save(card: CharacterCard) = saveCharacterCard(card)
    suspend fun saveCard(card: CharacterCard) = saveCharacterCard(card)
    suspend fun updateCharacterCard(card: CharacterCard) = saveCharacterCard(card)
    suspend fun loadCards(): List<CharacterCard> = getAllCharacterCards()

    /** The stored card of that id, null when there is none. */
    suspend fun findCharacterCard(id: String): CharacterCard? = getAllCharacterCards().firstOrNull { it.id == id }
    suspend fun getCardById(id: String): CharacterCard? = findCharacterCard(id)

    /** Deletes every card but the default one, which gets its stock fields back and becomes active. */
    suspend fun resetToDefaults() {
        getAllCharacterCards().forEach { deleteCharacterCard(it.id) }
        saveCharacterCard(defaultCard())
        setActiveCharacterCard(DEFAULT_CHARACTER_CARD_ID)
    }

    companion object {
        const val DEFAULT_CHARACTER_CARD_ID = "default_character"

        @JvmField val CHARACTER_CARD_IDS_KEY = stringSetPreferencesKey("character_card_ids")
        @JvmField val ACTIVE_CHARACTER_CARD_ID_KEY = stringPreferencesKey("active_character_card_id")
        // The names under which the character collectors and edits of this package read these keys.
        @JvmField val CURRENT_CHARACTER_KEY = ACTIVE_CHARACTER_CARD_ID_KEY
        @JvmField val selectedCharacterKey = ACTIVE_CHARACTER_CARD_ID_KEY
        @JvmField val ID = ACTIVE_CHARACTER_CARD_ID_KEY
        @JvmField val characterListKey = CHARACTER_CARD_IDS_KEY

        private val PNG_SIGNATURE = byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10)
        private val PLACEHOLDER_RGB = byteArrayOf(0x5B, 0x6E, 0xA8.toByte())
        private val prettyJson = Json { prettyPrint = true }
        private val backupJson = Json { prettyPrint = true; encodeDefaults = true; ignoreUnknownKeys = true }

        @Volatile
        @JvmStatic
        var instance: CharacterCardManager? = null
            private set

        @JvmStatic
        fun getInstance(context: Context): CharacterCardManager =
            instance ?: synchronized(this) {
                instance ?: CharacterCardManager(context.applicationContext).also { instance = it }
            }

        /** The card under [id] in [prefs], read by the running manager ([MappedPreferenceFlow]). */
        internal fun readCharacterCard(prefs: Preferences, id: String): CharacterCard = instance!!.readCharacterCard(prefs, id)
    }

    /** The card editor's "use this card" by id: the card [id] becomes the active one. */
    suspend fun saveCard(id: String) = setActiveCharacterCard(id)
    suspend fun updateCard(id: String) = setActiveCharacterCard(id)

    /** The active card, as the chat core follows it to sync a chat's opening messages (CollectTertiaryFlowLambda). */
    val chatSettingsFlow: Flow<CharacterCard> get() = activeCharacterCardFlow

    /** The card with [id], or null when none is stored under it (CharacterChatCreator). */
    suspend fun getCharacterCardById(id: String): CharacterCard? = getAllCharacterCards().firstOrNull { it.id == id }

    /** The card whose id or name is [key]; null when none is. */
    suspend fun findCard(key: String): CharacterCard? =
        getAllCharacterCards().firstOrNull { it.id == key || it.name == key }

    /** Stores the active card again, after the editor's save action has run (SaveAndShowSuccessLambda). */
    suspend fun saveCard() = saveCharacterCard(activeCharacterCardFlow.first())

    /** The card under [id], followed as it is edited (MessageProcessingJob's role name). */
    fun observeCharacterCard(id: String): Flow<CharacterCard> = dataStore.data.map { readCharacterCard(it, id) }
}

/** What [CharacterCardManager.importCards] did with the cards of a backup file. */
data class CharacterCardImportResult(val imported: Int, val failed: Int, val skipped: Int)
