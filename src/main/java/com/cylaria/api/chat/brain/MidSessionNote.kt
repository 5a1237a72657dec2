/*
 * One note taken mid-session, with its type and creation time.
 */
package com.cylaria.api.chat.brain

import java.util.Date

data class TwMidSessionNote(
  val content: String,
  val type: MidSessionNoteType,
  val createdAt: Date = Date(),
)
