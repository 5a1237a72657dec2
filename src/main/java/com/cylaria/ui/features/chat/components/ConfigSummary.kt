package com.cylaria.ui.features.chat.components

import com.cylaria.data.model.ModelConfigSummary

/** The chat's model picker names a model config's summary so. */
typealias ConfigSummary = ModelConfigSummary
