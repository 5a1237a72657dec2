/*
 * Pairs a speech request with an audio file in one immutable value.
 */
package com.cylaria.api.voice

import java.io.File

data class PreparedRequest(val request: SpeakRequest, val audioFile: File)
