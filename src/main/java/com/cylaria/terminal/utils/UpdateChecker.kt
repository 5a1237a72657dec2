package com.cylaria.terminal.utils

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/** A newer release exists. */
data class UpdateAvailable(val latestVersion: String, val downloadUrl: String) : AbstractTerminalUtil()

/** The installed version is the latest. */
data class UpToDate(val version: String) : AbstractTerminalUtil()

/**
 * Checks the app's release feed (a GitHub "latest release" document: tag_name, html_url) against
 * the installed version. The feed address is the "update_check_url" setting; the last answer is
 * kept for [CACHE_MS] so repeated checks need not ask again.
 */
class UpdateChecker(context: Context) {
    val context: Context = context.applicationContext ?: context
    private val prefs = this.context.getSharedPreferences("terminal_update_check", Context.MODE_PRIVATE)

    val feedUrl: String
        get() = prefs.getString(KEY_URL, null) ?: DEFAULT_FEED_URL

    fun currentVersion(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "0"

    fun check(skipIfCacheFresh: Boolean): AbstractTerminalUtil {
        val current = currentVersion()
        val now = System.currentTimeMillis()
        val feed = feedUrl
        val cachedTag = prefs.getString(KEY_TAG, null)
        val cachedUrl = prefs.getString(KEY_HTML_URL, null)
        if (skipIfCacheFresh && cachedTag != null && cachedUrl != null && prefs.getString(KEY_FEED, null) == feed &&
            now - prefs.getLong(KEY_TIME, 0) < CACHE_MS) {
            return compare(current, cachedTag, cachedUrl)
        }
        return try {
            val connection = URL(feed).openConnection() as HttpURLConnection
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            connection.setRequestProperty("Accept", "application/vnd.github+json")
            val code = connection.responseCode
            if (code != HttpURLConnection.HTTP_OK) {
                connection.disconnect()
                return ErrorState("HTTP $code")
            }
            val body = connection.inputStream.bufferedReader().use { it.readText() }
            connection.disconnect()
            val release = JSONObject(body)
            val tag = release.getString("tag_name")
            val url = release.optString("html_url", feedUrl)
            prefs.edit().putString(KEY_TAG, tag).putString(KEY_HTML_URL, url).putString(KEY_FEED, feed).putLong(KEY_TIME, now).apply()
            compare(current, tag, url)
        } catch (e: Exception) {
            ErrorState(e.message ?: e.javaClass.simpleName)
        }
    }

    private fun compare(current: String, tag: String, url: String): AbstractTerminalUtil {
        val latest = tag.removePrefix("v")
        return if (compareVersions(latest, current.removePrefix("v")) > 0) UpdateAvailable(latest, url) else UpToDate(current)
    }

    companion object {
        const val KEY_URL = "update_check_url"
        private const val KEY_TAG = "latest_tag"
        private const val KEY_HTML_URL = "latest_url"
        private const val KEY_TIME = "checked_at"
        private const val KEY_FEED = "checked_feed"
        const val CACHE_MS = 6 * 60 * 60 * 1000L
        const val DEFAULT_FEED_URL = "https://api.github.com/repos/example-org/example-app/releases/latest"

        /** Compares dotted versions number by number ("1.10" > "1.9"); missing parts count as 0. */
        fun compareVersions(a: String, b: String): Int {
            val pa = a.split('.', '-').map { it.toIntOrNull() ?: 0 }
            val pb = b.split('.', '-').map { it.toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(pa.size, pb.size)) {
                val diff = pa.getOrElse(i) { 0 }.compareTo(pb.getOrElse(i) { 0 })
                if (diff != 0) return diff
            }
            return 0
        }
    }
}

/** The update check as a block for withContext; its result is the check's answer. */
class UpdateCheckTask(
    private val checker: UpdateChecker,
    private val skipIfCacheFresh: Boolean,
) : suspend (CoroutineScope) -> AbstractTerminalUtil {
    override suspend fun invoke(scope: CoroutineScope): AbstractTerminalUtil = checker.check(skipIfCacheFresh)
}
