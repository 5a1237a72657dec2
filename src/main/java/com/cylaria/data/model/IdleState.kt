package com.cylaria.data.model

/** A chat that is doing nothing. */
object IdleState : PersonalityBase()
