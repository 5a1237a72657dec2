package com.cylaria.data.model

// Processing data class
public data class Processing(val message: String) : PersonalityBase()
