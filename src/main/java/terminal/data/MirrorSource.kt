/*
 * Describes a named mirror URL as a kotlinx-serializable record; isHttps defaults to false.
 */
package terminal.data

import kotlinx.serialization.Serializable

@Serializable
data class MirrorSource(
    val id: String,
    val name: String,
    val url: String,
    val isHttps: Boolean = false
)
