/*
 * Keeps the GitHub sign-in session in a preferences DataStore reached through the context: token,
 * token type, user JSON, login flag and overridable base URLs. Suspend getters each read one
 * snapshot with first(), while tokenFlow and sessionFlow re-emit on every change. saveSession and
 * logout write through edit, then hand off to AuthManager, and the companion also builds the
 * authorize URL.
 */
package com.cylaria.data.preferences

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.cylaria.data.auth.AuthManager
import com.cylaria.data.auth.RestoreKeySyncLambda
import java.security.SecureRandom
import kotlin.random.asKotlinRandom
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * DataStore 用户偏好管理类
 * 统一管理 OAuth 登录状态、Token、用户信息
 */
class AuthPreferences(private val context: Context) {

    companion object {
        @Volatile
        private var instance: AuthPreferences? = null

        /**
         * 单例模式获取实例
         */
        fun getInstance(context: Context): AuthPreferences {
            // Double-checked locking: the volatile read skips the lock once an instance exists,
            // and the recheck inside synchronized keeps two racing callers from making two
            // instances; the first caller's context is kept for all later calls.
            return instance ?: synchronized(this) {
                instance ?: AuthPreferences(context).also { instance = it }
            }
        }

        // 通用键值
        val IS_LOGGED_IN_KEY = booleanPreferencesKey("is_logged_in")
        val ACCESS_TOKEN_KEY = stringPreferencesKey("access_token")
        val TOKEN_TYPE_KEY = stringPreferencesKey("token_type")
        val TOKEN_EXPIRES_AT_KEY = longPreferencesKey("token_expires_at")
        val REFRESH_TOKEN_KEY = stringPreferencesKey("refresh_token")
        val USER_INFO_KEY = stringPreferencesKey("user_info")
        val LAST_LOGIN_TIME_KEY = longPreferencesKey("last_login_time")
        val API_BASE_URL_KEY = stringPreferencesKey("github_api_base_url")
        val WEB_BASE_URL_KEY = stringPreferencesKey("github_web_base_url")

        /** 生成 GitHub OAuth 授权地址，state 为 32 位随机字符 */
        @JvmStatic
        fun buildAuthorizeUrl(): String {
            // Picks 32 characters from the 62-letter alphabet with a SecureRandom source, so each
            // call yields a fresh state out of 62^32 possible values.
            val random = SecureRandom().asKotlinRandom()
            val state = (1..32).map {
                "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"[random.nextInt(62)]
            }.joinToString("")
            return "https://github.com/login/oauth/authorize?" +
                   "client_id=null" +
                   "&redirect_uri=exampleapp://github-oauth-callback" +
                   "&scope=public_repo,user:email,read:user" +
                   "&state=$state"
        }
    }

    /**
     * Unknown keys are ignored so stored user JSON that carries extra fields still decodes.
     */
    val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    // --------------------------------------------------------------------
    //                           对外响应式接口 (Flow)
    // --------------------------------------------------------------------
    /** 访问令牌（包含 Bearer 前缀） */
    val tokenFlow: Flow<String?> = context.githubAuthDataStore.data.map { t -> t[ACCESS_TOKEN_KEY]?.let { "Bearer $it" } }

    /** 原始访问令牌（不含前缀） */
    val sessionFlow: Flow<String?> = context.githubAuthDataStore.data.map { t -> t[ACCESS_TOKEN_KEY] }

    // --------------------------------------------------------------------
    //                       GitHub 相关接口方法
    // --------------------------------------------------------------------
    /** The GitHub REST API the client talks to (default https://api.github.com). */
    suspend fun getApiBaseUrl(): String =
        context.githubAuthDataStore.data.first()[API_BASE_URL_KEY] ?: "https://api.github.com"

    /** The GitHub site that answers the OAuth token exchange (default https://github.com). */
    suspend fun getWebBaseUrl(): String =
        context.githubAuthDataStore.data.first()[WEB_BASE_URL_KEY] ?: "https://github.com"

    /** Points the client at another GitHub API and site, e.g. a local server. */
    suspend fun setBaseUrls(apiBaseUrl: String, webBaseUrl: String) {
        context.githubAuthDataStore.edit {
            // Trailing slashes are dropped, so a value ending in "//" loses both of them.
            it[API_BASE_URL_KEY] = apiBaseUrl.trimEnd('/')
            it[WEB_BASE_URL_KEY] = webBaseUrl.trimEnd('/')
        }
    }

    suspend fun getBearerToken(): String? = getAccessToken()?.let { "Bearer $it" }

    suspend fun getAccessToken(): String? = context.githubAuthDataStore.data.first()[ACCESS_TOKEN_KEY]
    
    suspend fun getUserInfo(): GitHubUser? {
        val userInfoStr = context.githubAuthDataStore.data.first()[USER_INFO_KEY]
            ?: return null
        // Malformed or mismatched JSON yields null instead of an exception, so a bad entry reads
        // the same as no user.
        return try {
            json.decodeFromString(GitHubUser.serializer(), userInfoStr)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Only the flag is read; a missing flag counts as logged out.
     */
    suspend fun isLoggedIn(): Boolean = context.githubAuthDataStore.data.first()[IS_LOGGED_IN_KEY] ?: false

    suspend fun logout() {
        // The sign-out edit is committed before AuthManager.onLogout runs.
        context.githubAuthDataStore.edit { GithubSignOutAction().invoke(it) }
        AuthManager.onLogout(context)
    }

    suspend fun saveSession(accessToken: String, tokenType: String, user: GitHubUser) {
        // Here this is the AuthPreferences instance, not the preferences, and all fields are
        // written in one edit.
        context.githubAuthDataStore.edit { SaveAuthTokenAction(accessToken, tokenType, this, user, null, null).invoke(it) }
        // launch returns at once, so saveSession finishes without waiting for the
        // RestoreKeySyncLambda job for user.login, and failures in that job never reach this
        // caller.
        AuthManager.scope.launch(block = RestoreKeySyncLambda(context, user.login))
    }
}
