package com.cylaria.data.model

/** The character card a configuration is bound to. */
data class BoundCard(val name: String)
