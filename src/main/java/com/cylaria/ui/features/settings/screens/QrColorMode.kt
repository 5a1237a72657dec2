package com.cylaria.ui.features.settings.screens

/** How the QR code of the settings form is coloured. */
enum class QrColorMode {
    COLOR_QR
}
