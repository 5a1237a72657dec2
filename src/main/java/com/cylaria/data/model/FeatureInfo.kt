package com.cylaria.data.model

/** One feature of an overview grid: an emoji icon, its title and a short description. */
data class FeatureInfo(val icon: String, val title: String, val description: String)
