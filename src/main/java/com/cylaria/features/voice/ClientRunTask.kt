/*
 * Runs the client's request, catching and discarding any thrown exception.
 */
package com.cylaria.features.voice

private suspend fun ClientRunTask(client: VoiceClient) {
    runCatching { client.runRequest() }
}
