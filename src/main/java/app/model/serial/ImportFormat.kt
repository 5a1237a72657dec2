package app.model.serial

import backup.ChatFormat

/** The first commit's second name for the chat import formats. */
typealias ImportFormat = ChatFormat
