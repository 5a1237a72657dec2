package app.model.serial

import backup.ChatFormat

/** A second name for the chat import formats. */
typealias ImportFormat = ChatFormat
