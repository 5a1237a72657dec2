/*
 * Carries a character card's text fields, tags and extensions, and replaces the generated hashCode
 * and toString with versions that also cover the card's blank slots. equals stays the generated
 * one over the nine constructor properties.
 */
package com.cylaria.data.model

/**
 * 酒馆角色卡数据类
 * personality、avatar、scenario、alternate_greetings、creator、character_version、character_book
 * 固定为空值，只出现在 toString 和 hashCode 中
 */
data class TavernCharacterData(
    val name: String,
    val description: String,
    val first_mes: String = "",
    val mes_example: String = "",
    val creator_notes: String = "",
    val system_prompt: String = "",
    val post_history_instructions: String = "",
    val tags: List<String> = emptyList(),
    val extensions: CharacterExtensions = CharacterExtensions()
) {
    /**
     * Each step multiplies by 31. A blank slot adds nothing but still shifts later terms, and
     * alternate_greetings adds 1, the hash of an empty List. The added terms are constants, so
     * equal objects still hash alike.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = result * 31 + description.hashCode()
        result = result * 31 // personality
        result = result * 31 + first_mes.hashCode()
        result = result * 31 // avatar
        result = result * 31 + mes_example.hashCode()
        result = result * 31 // scenario
        result = result * 31 + creator_notes.hashCode()
        result = result * 31 + system_prompt.hashCode()
        result = result * 31 + post_history_instructions.hashCode()
        result = result * 31 + emptyList<String>().hashCode() // alternate_greetings
        result = result * 31 + tags.hashCode()
        result = result * 31 // creator
        result = result * 31 // character_version
        result = result * 31 + extensions.hashCode()
        return result * 31 // character_book
    }

    /**
     * Blank string slots print with nothing after '=', alternate_greetings prints as [] and
     * character_book as null.
     */
    override fun toString(): String =
        "TavernCharacterData(name=$name, description=$description, personality=, first_mes=$first_mes, " +
            "avatar=, mes_example=$mes_example, scenario=, creator_notes=$creator_notes, " +
            "system_prompt=$system_prompt, post_history_instructions=$post_history_instructions, " +
            "alternate_greetings=${emptyList<String>()}, tags=$tags, creator=, character_version=, " +
            "extensions=$extensions, character_book=null)"
}
