/*
 * Holds a search response made of issues and a total count, which default to an empty list and
 * zero. It also keeps lazily built child serializers for its hand-written serializer.
 */
package com.cylaria.core.tools.agent

import com.cylaria.data.api.GitHubIssue
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable(with = GitHubSearchResponseSerializer::class)
data class GitHubSearchResponse(
    val items: List<GitHubIssue> = emptyList(),
    val total_count: Int = 0
) {
    companion object {
        val childSerializers = arrayOfNulls<Lazy<KSerializer<*>>>(2).apply {
            this[0] = lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(GitHubIssue.serializer()) }
        }
    }
}
