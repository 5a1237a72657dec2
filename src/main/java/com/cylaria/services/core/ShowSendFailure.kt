/*
 * Reports a failed send to the chat screen state, including the exception message.
 */
package com.cylaria.services.core

import com.cylaria.R

internal fun ChatServiceImpl.ShowSendFailure(e: Exception) {
    chatScreenState(context.getString(R.string.message_send_failed, e.message))
}
