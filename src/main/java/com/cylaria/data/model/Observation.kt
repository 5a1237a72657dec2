package com.cylaria.data.model

/** The first commit's second name for the chat status base [PersonalityBase]. */
typealias Observation = PersonalityBase
