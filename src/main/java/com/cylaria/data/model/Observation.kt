package com.cylaria.data.model

/** A second name for the chat status base [PersonalityBase]. */
typealias Observation = PersonalityBase
