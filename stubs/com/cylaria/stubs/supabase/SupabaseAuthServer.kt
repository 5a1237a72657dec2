// Stand-in for the Supabase auth server (GoTrue, `/auth/v1`) that the Cylaria account signs in
// against. It listens on loopback, keeps its users and sessions in memory and answers the calls
// the app makes: sign-up, password / refresh-token / PKCE token grants, password recovery,
// logout and the browser `authorize` step (which stands for the Google consent page and
// redirects back with a code bound to the PKCE challenge). Every request is checked for the
// project's apikey header, a JSON body and the fields the real server requires.
package com.cylaria.stubs.supabase

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

class SupabaseAuthServer(
    /** The project's public key the app must send as `apikey`. */
    val apiKey: String = "anon-" + UUID.randomUUID().toString().take(8),
    /** When true, sign-up sends a confirmation mail instead of opening a session. */
    var confirmEmail: Boolean = false,
    /** The account the Google consent step signs in. */
    var googleAccount: String = "google.user@example.test",
) : AutoCloseable {

    private class User(val id: String, val email: String, var password: String?, var confirmed: Boolean, val createdAt: String)

    private val users = ConcurrentHashMap<String, User>()
    private val accessTokens = ConcurrentHashMap<String, String>()
    private val refreshTokens = ConcurrentHashMap<String, String>()
    private val codes = ConcurrentHashMap<String, Pair<String, String>>()

    /** Addresses that asked for a confirmation or recovery mail, in order. */
    val mailsSent = java.util.Collections.synchronizedList(mutableListOf<String>())

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/auth/v1/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                reply(exchange, 500, JSONObject().put("msg", e.message ?: "server error"))
            }
        }
        server.start()
    }

    fun isSessionLive(accessToken: String): Boolean = accessTokens.containsKey(accessToken)

    fun isConfirmed(email: String): Boolean = users[email.lowercase()]?.confirmed == true

    override fun close() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/auth/v1/")
        val query = parse(exchange.requestURI.rawQuery)
        if (path == "authorize" && exchange.requestMethod == "GET") return authorize(exchange, query)
        if (exchange.requestHeaders.getFirst("apikey") != apiKey) {
            return reply(exchange, 401, JSONObject().put("message", "Invalid API key"))
        }
        if (exchange.requestMethod != "POST") return reply(exchange, 405, JSONObject().put("msg", "method not allowed"))
        val body = if (path == "logout") JSONObject() else {
            val type = exchange.requestHeaders.getFirst("Content-Type") ?: ""
            if (!type.startsWith("application/json")) {
                return reply(exchange, 415, JSONObject().put("msg", "Content-Type must be application/json"))
            }
            try {
                JSONObject(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
            } catch (e: Exception) {
                return reply(exchange, 400, JSONObject().put("msg", "body is not JSON"))
            }
        }
        when (path) {
            "signup" -> signUp(exchange, body)
            "token" -> when (query["grant_type"]) {
                "password" -> passwordGrant(exchange, body)
                "refresh_token" -> refreshGrant(exchange, body)
                "pkce" -> pkceGrant(exchange, body)
                else -> grantError(exchange, "unsupported_grant_type", "unsupported grant_type")
            }
            "recover" -> {
                val email = body.optString("email")
                if (!email.contains('@')) return reply(exchange, 422, JSONObject().put("msg", "Unable to validate email address: invalid format"))
                mailsSent.add(email)
                reply(exchange, 200, JSONObject())
            }
            "logout" -> {
                val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
                val email = token?.let { accessTokens.remove(it) }
                    ?: return reply(exchange, 401, JSONObject().put("msg", "invalid JWT"))
                // Logout ends every session of the user.
                accessTokens.values.removeIf { it == email }
                refreshTokens.values.removeIf { it == email }
                exchange.sendResponseHeaders(204, -1)
                exchange.close()
            }
            else -> reply(exchange, 404, JSONObject().put("msg", "no route $path"))
        }
    }

    private fun signUp(exchange: HttpExchange, body: JSONObject) {
        val email = body.optString("email").trim().lowercase()
        val password = body.optString("password")
        if (!email.contains('@')) return reply(exchange, 422, JSONObject().put("msg", "Unable to validate email address: invalid format"))
        if (password.length < 6) return reply(exchange, 422, JSONObject().put("msg", "Password should be at least 6 characters."))
        if (users.containsKey(email)) return reply(exchange, 422, JSONObject().put("msg", "User already registered"))
        val user = User(UUID.randomUUID().toString(), email, password, !confirmEmail, java.time.Instant.now().toString())
        users[email] = user
        if (confirmEmail) {
            mailsSent.add(email)
            reply(exchange, 200, userJson(user))
        } else {
            reply(exchange, 200, session(user))
        }
    }

    private fun passwordGrant(exchange: HttpExchange, body: JSONObject) {
        val user = users[body.optString("email").trim().lowercase()]
        if (user == null || user.password == null || user.password != body.optString("password")) {
            return grantError(exchange, "invalid_grant", "Invalid login credentials")
        }
        if (!user.confirmed) return grantError(exchange, "invalid_grant", "Email not confirmed")
        reply(exchange, 200, session(user))
    }

    private fun refreshGrant(exchange: HttpExchange, body: JSONObject) {
        // A refresh token is used once: the grant rotates it.
        val email = refreshTokens.remove(body.optString("refresh_token"))
            ?: return grantError(exchange, "invalid_grant", "Invalid Refresh Token: Refresh Token Not Found")
        reply(exchange, 200, session(users.getValue(email)))
    }

    private fun pkceGrant(exchange: HttpExchange, body: JSONObject) {
        val (challenge, email) = codes.remove(body.optString("auth_code"))
            ?: return grantError(exchange, "invalid_grant", "invalid flow state, no valid flow state found")
        val verifier = body.optString("code_verifier")
        val computed = Base64.getUrlEncoder().withoutPadding()
            .encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray(Charsets.UTF_8)))
        if (computed != challenge) return grantError(exchange, "invalid_grant", "code challenge does not match previously saved code verifier")
        reply(exchange, 200, session(users.getValue(email)))
    }

    private fun authorize(exchange: HttpExchange, query: Map<String, String>) {
        val redirect = query["redirect_to"]
        val challenge = query["code_challenge"]
        if (query["provider"] != "google" || redirect == null || challenge == null || query["code_challenge_method"] != "S256") {
            return reply(exchange, 400, JSONObject().put("msg", "provider, redirect_to and an S256 code_challenge are required"))
        }
        val email = googleAccount.lowercase()
        users.getOrPut(email) { User(UUID.randomUUID().toString(), email, null, true, java.time.Instant.now().toString()) }
        val code = UUID.randomUUID().toString()
        codes[code] = challenge to email
        exchange.responseHeaders.add("Location", "$redirect?code=$code")
        exchange.sendResponseHeaders(302, -1)
        exchange.close()
    }

    private fun session(user: User): JSONObject {
        val access = "at-" + UUID.randomUUID()
        val refresh = "rt-" + UUID.randomUUID()
        accessTokens[access] = user.email
        refreshTokens[refresh] = user.email
        return JSONObject()
            .put("access_token", access)
            .put("token_type", "bearer")
            .put("expires_in", 3600)
            .put("refresh_token", refresh)
            .put("user", userJson(user))
    }

    private fun userJson(user: User) = JSONObject().put("id", user.id).put("email", user.email).put("created_at", user.createdAt)

    private fun grantError(exchange: HttpExchange, error: String, description: String) =
        reply(exchange, 400, JSONObject().put("error", error).put("error_description", description))

    private fun reply(exchange: HttpExchange, code: Int, json: JSONObject) {
        val bytes = json.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun parse(raw: String?): Map<String, String> =
        raw?.split('&')?.filter { it.contains('=') }?.associate {
            val (k, v) = it.split('=', limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        } ?: emptyMap()
}
