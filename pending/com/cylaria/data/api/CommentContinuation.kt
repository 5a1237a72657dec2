package com.cylaria.data.api

class CommentContinuation(val `$this`: ImportChatsOperation) {
  // Re-enters fetchRecords to resume it after a suspension.
  suspend fun invokeSuspend(): Any? {
    // Whatever fetchRecords returns is passed back without inspection or wrapping.
    return `$this`.fetchRecords(null, null, 0, null)
  }
}
