package com.cylaria.data.api

class IssueContinuation(val `$this`: ImportChatsOperation) {
  // Re-enters fetchPage to resume it after a suspension.
  suspend fun invokeSuspend(): Any? {
    // Whatever fetchPage returns is passed back without inspection or wrapping.
    return `$this`.fetchPage(null, null, 0, null)
  }
}
