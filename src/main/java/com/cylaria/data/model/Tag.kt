package com.cylaria.data.model

/** A prompt tag: a named piece of prompt text that character cards can attach. */
data class Tag(
    val id: String = "",
    val name: String = "",
    val description: String = "",
    val prompt: String = "",
    val type: ChatType = ChatType.CUSTOM,
    val isBuiltIn: Boolean = false,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
) {
    /** The tag's name, read as its title by the tag picker (DisplayStateLambda). */
    val title: String get() = name
}
