/*
 * Runs a skill fetch for the query on the IO dispatcher, within that coroutine scope, and returns
 * the fetched list of issues.
 */
package com.cylaria.core.tools.agent

import android.content.Context
import com.cylaria.data.api.GitHubIssue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SearchMarketCoroutine(context: Context, query: String): List<GitHubIssue> {
    val appContext = context.applicationContext
    return withContext(Dispatchers.IO) {
        FetchSkillsCoroutine(query).invoke(this)
    }
}
