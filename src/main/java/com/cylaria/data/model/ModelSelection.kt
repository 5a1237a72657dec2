package com.cylaria.data.model

/** The model kinds a settings dropdown chooses among. */
typealias ModelSelection = com.cylaria.ui.features.settings.screens.ModelCategory
