package com.cylaria.ui.features.chat.components

/** What a message confirmation dialog confirms; the order gives the label (GenUiLambda2 body 3). */
enum class ConfirmAction {
    ROLLBACK,
    EDIT_AND_RESEND,
}
