package com.cylaria.api.petdex

/** A pet of the pet picker: its name, description and the URL of its sprite sheet. */
data class Pet(val name: String, val description: String, val sprite: String)
