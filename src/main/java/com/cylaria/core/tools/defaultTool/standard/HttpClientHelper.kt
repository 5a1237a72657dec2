/*
 * Builds OkHttp clients configured per call and keeps one in-memory cookie store that every client
 * built with cookies enabled shares. The jar saves response cookies into a map keyed by host and
 * hands them back on later requests to that host, while cookiesFor and clearCookies read or drop
 * one host's entry. The companion helpers keep no state: they check a URL's scheme and turn JSON
 * text into cookies or headers, returning null or an empty map instead of throwing when parsing
 * fails.
 */
package com.cylaria.core.tools.defaultTool.standard

import android.content.Context
import com.cylaria.util.AppLog
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import org.json.JSONObject
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.URL
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * HTTP 客户端管理工具类
 * 提供HTTP客户端的创建、配置和管理功能
 */
class HttpClientHelper(context: Context) {

    // Cookie 存储
    private val cookies = mutableMapOf<String, List<Cookie>>()

    // Default client timeouts
    private val TIMEOUT_SECONDS = 15L
    private val REQUEST_TIMEOUT_SECONDS = 20L

    // Keeps cookies per host in the map above
    private val cookieJar = object : CookieJar {
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            // Cookies are keyed by host alone, and each response is merged into that host's list;
            // a new cookie replaces an old one with the same name, domain and path.
            val existing = this@HttpClientHelper.cookies[url.host] ?: emptyList()
            // Example: stored [a=1 on /] plus response [a=2 on /, b=3] leaves kept empty and the
            // final list [a=2, b=3]; an old a on path /x would survive next to them.
            val kept = existing.filter { old ->
                cookies.none { it.name == old.name && it.domain == old.domain && it.path == old.path }
            }
            this@HttpClientHelper.cookies[url.host] = kept + cookies
        }

        // Returns the whole list saved under this exact host string, so a subdomain reads only its
        // own separate list.
        override fun loadForRequest(url: HttpUrl): List<Cookie> {
            return this@HttpClientHelper.cookies[url.host] ?: emptyList()
        }
    }

    init {
        OkHttpClient.Builder()
            .apply {
                connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                readTimeout(REQUEST_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                retryOnConnectionFailure(true)
                cookieJar(this@HttpClientHelper.cookieJar)
            }
            .build()
    }

    /**
     * 构建支持自定义配置的新客户端
     */
    fun buildClient(
        connectTimeoutSeconds: Long,
        readTimeoutSeconds: Long,
        writeTimeoutSeconds: Long,
        retryOnConnectionFailure: Boolean,
        followRedirects: Boolean,
        useCookies: Boolean,
        proxyHost: String?,
        proxyPort: Int
    ): OkHttpClient {
        // Each call returns a new client with timeouts in seconds, and clients made with
        // useCookies share the same jar, so a cookie received through one is sent by the others to
        // that host.
        val builder = OkHttpClient.Builder()
        builder.apply {
            connectTimeout(connectTimeoutSeconds, TimeUnit.SECONDS)
            readTimeout(readTimeoutSeconds, TimeUnit.SECONDS)
            writeTimeout(writeTimeoutSeconds, TimeUnit.SECONDS)
            retryOnConnectionFailure(retryOnConnectionFailure)
            followRedirects(followRedirects)

            if (useCookies) {
                cookieJar(this@HttpClientHelper.cookieJar)
            }

            // Both conditions must hold before an HTTP proxy is set; a blank host or a port of
            // zero or less leaves the client connecting directly.
            if (!proxyHost.isNullOrBlank() && proxyPort > 0) {
                val proxy = Proxy(Proxy.Type.HTTP, InetSocketAddress(proxyHost, proxyPort))
                proxy(proxy)
            }
        }
        return builder.build()
    }

    /** The cookies held for [host] (ToolInvoker2's cookie action). */
    fun cookiesFor(host: String): List<Cookie> = cookies[host] ?: emptyList()

    /**
     * Only the exact host key is removed; entries for other hosts stay.
     */
    fun clearCookies(host: String) {
        cookies.remove(host)
    }

    companion object {
        // 判断是否是 http 或 https URL
        fun isHttpUrl(url: String): Boolean {
            return try {
                val uri = URL(url)
                val protocol = uri.protocol.lowercase(Locale.ROOT)
                protocol == "http" || protocol == "https"
            } catch (_: Exception) {
                false
            }
        }

        // 解析 httpcookies
        fun parseCookies(cookiesParam: String, url: String): ArrayList<Cookie>? {
            val cookies = ArrayList<Cookie>()
            return try {
                // Expects a JSON object mapping cookie names to either a string value or an object
                // with value, domain, path, expiresAt, secure and httpOnly; entries of any other
                // JSON type are skipped silently.
                val json = JSONObject(cookiesParam)
                val keys = json.keys()
                // The URL host becomes the default cookie domain, and a URL that OkHttp cannot
                // parse throws here, which the catch turns into null.
                val httpUrl = url.toHttpUrlOrNull()
                    ?: throw IllegalArgumentException("Invalid URL: $url")
                val domain = httpUrl.host
                while (keys.hasNext()) {
                    val key = keys.next()
                    val valObj = json.get(key)
                    if (valObj is String) {
                        val cookie = Cookie.Builder()
                            .name(key)
                            .value(valObj)
                            .domain(domain)
                            .build()
                        cookies.add(cookie)
                    } else if (valObj is JSONObject) {
                        // 支持更多属性
                        val builder = Cookie.Builder()
                            .name(key)
                            .value(valObj.optString("value", ""))
                        val cookieDomain = valObj.optString("domain", "")
                        if (cookieDomain.isNotBlank()) {
                            builder.domain(cookieDomain)
                        } else {
                            builder.domain(domain)
                        }
                        val cookiePath = valObj.optString("path", "")
                        if (cookiePath.isNotBlank()) {
                            builder.path(cookiePath)
                        }
                        // expiresat
                        val expiresAt = valObj.optLong("expiresAt", 0)
                        if (expiresAt > 0) {
                            builder.expiresAt(expiresAt)
                        }
                        // secure
                        if (valObj.optBoolean("secure", false)) {
                            builder.secure()
                        }
                        // httponly
                        if (valObj.optBoolean("httpOnly", false)) {
                            builder.httpOnly()
                        }

                        cookies.add(builder.build())
                    }
                }
                cookies
            } catch (e: Exception) {
                AppLog.errorWithThrowable("HttpTools", "parseCookiewhenoutwrong", e)
                null
            }
        }

        // 解析请求头
        fun parseHeaders(headersParam: String): Map<String, String> {
            return try {
                val result = mutableMapOf<String, String>()
                val json = JSONObject(headersParam)
                val keys = json.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = json.getString(key)
                    result[key] = value
                }
                result
            } catch (e: Exception) {
                AppLog.errorWithThrowable("HttpTools", "parserequestwhenoutwrong", e)
                emptyMap()
            }
        }
    }
}
