package com.cylaria.data.model

/** The `extensions` object of a Tavern card; the app keeps none of its entries. */
class CharacterExtensions {
    override fun equals(other: Any?): Boolean = other is CharacterExtensions

    override fun hashCode(): Int = 0

    override fun toString(): String = "CharacterExtensions()"
}
