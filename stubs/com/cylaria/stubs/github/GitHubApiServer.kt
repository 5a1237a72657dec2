// Stand-in for GitHub: the OAuth token exchange of github.com (`/login/oauth/access_token`) and
// the parts of the REST API (api.github.com) the app calls: the signed-in user, public profiles,
// and a repository's issues (list, create, update), issue comments and reactions (likes). It listens on loopback and
// keeps accounts, tokens and issues in memory. A code is exchanged once, for a token bound to the
// account the code was issued for; calls that need a token answer 401 without a valid one.
// Repositories added with addRepository answer `/repos/{owner}/{repo}` (with their default branch)
// and serve their branch archive at `/{owner}/{repo}/archive/refs/heads/{branch}.zip`, as github.com does,
// and are found by `/search/repositories?q=` when every word of the query (qualifiers like
// `in:name` aside) is in their name or description; a README given to addRepository is served at
// `/{owner}/{repo}/{branch}/README.md`, as raw.githubusercontent.com does.
package com.cylaria.stubs.github

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONObject

class GitHubApiServer : AutoCloseable {

    private class Account(val id: Long, val login: String, val name: String?)

    private val accounts = ConcurrentHashMap<String, Account>()
    private val codes = ConcurrentHashMap<String, String>()
    private val tokens = ConcurrentHashMap<String, String>()
    private val issues = ConcurrentHashMap<String, MutableList<JSONObject>>()
    private val givenReactions = ConcurrentHashMap<JSONObject, JSONArray>()
    private val comments = ConcurrentHashMap<JSONObject, JSONArray>()
    private val repositories = ConcurrentHashMap<String, Pair<String, ByteArray>>()
    private val descriptions = ConcurrentHashMap<String, String>()
    private val readmes = ConcurrentHashMap<String, String>()
    private var nextId = 1000L

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** Base URL of both the site and the API. */
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                reply(exchange, 500, JSONObject().put("message", e.message ?: "server error"))
            }
        }
        server.start()
    }

    /** Creates an account and returns an OAuth code the app can exchange for it (what the consent page would hand back). */
    @Synchronized
    fun authorize(login: String, name: String? = null): String {
        val account = accounts.getOrPut(login) { Account(nextId++, login, name) }
        return UUID.randomUUID().toString().replace("-", "").also { codes[it] = account.login }
    }

    /** Hosts a repository whose default branch [branch] holds the files of the zip archive [archive]. */
    fun addRepository(owner: String, name: String, branch: String, archive: ByteArray, description: String = "", readme: String? = null) {
        repositories["$owner/$name"] = branch to archive
        descriptions["$owner/$name"] = description
        readme?.let { readmes["$owner/$name"] = it }
    }

    override fun close() = server.stop(0)

    /** Requests name labels; answers carry label objects, as GitHub's do. */
    private fun labelObjects(names: JSONArray?): JSONArray =
        JSONArray((0 until (names?.length() ?: 0)).map { JSONObject().put("name", names!!.getString(it)).put("color", "ededed") })

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimEnd('/')
        val method = exchange.requestMethod
        if (path == "/login/oauth/access_token" && method == "POST") {
            val form = parseForm(exchange.requestBody.readBytes().decodeToString())
            val login = form["code"]?.let { codes.remove(it) }
            // GitHub answers a bad code with 200 and an error object.
            if (login == null || form["client_id"] == null) {
                reply(exchange, 200, JSONObject().put("error", "bad_verification_code").put("error_description", "The code passed is incorrect or expired."))
                return
            }
            val token = "gho_" + UUID.randomUUID().toString().replace("-", "")
            tokens[token] = login
            reply(exchange, 200, JSONObject().put("access_token", token).put("token_type", "bearer").put("scope", "public_repo,user:email,read:user"))
            return
        }
        if (method == "GET" && path.startsWith("/users/")) {
            val account = accounts[path.removePrefix("/users/")] ?: return reply(exchange, 404, JSONObject().put("message", "Not Found"))
            reply(exchange, 200, user(account))
            return
        }
        val caller = exchange.requestHeaders.getFirst("Authorization")
            ?.removePrefix("Bearer ")?.removePrefix("token ")
            ?.let { tokens[it] }?.let { accounts[it] }
        if (method == "GET" && path == "/user") {
            if (caller == null) return reply(exchange, 401, JSONObject().put("message", "Requires authentication"))
            reply(exchange, 200, user(caller))
            return
        }
        val parts = path.split("/").filter { it.isNotEmpty() }
        if (method == "GET" && path == "/search/repositories") {
            val words = parseForm(exchange.requestURI.rawQuery ?: "")["q"].orEmpty().split(" ").filter { it.isNotBlank() && ':' !in it }
            val items = JSONArray()
            repositories.keys.sorted().filter { name -> words.all { "$name ${descriptions[name]}".contains(it, ignoreCase = true) } }.forEach { name ->
                items.put(JSONObject().put("id", name.hashCode()).put("full_name", name).put("description", descriptions[name]).put("html_url", "$url/$name")
                    .put("owner", JSONObject().put("login", name.substringBefore('/')).put("avatar_url", "")))
            }
            reply(exchange, 200, JSONObject().put("total_count", items.length()).put("items", items))
            return
        }
        if (method == "GET" && parts.size == 4 && parts[3] == "README.md") {
            val readme = readmes["${parts[0]}/${parts[1]}"]?.takeIf { repositories["${parts[0]}/${parts[1]}"]?.first == parts[2] }
                ?: return reply(exchange, 404, JSONObject().put("message", "Not Found"))
            exchange.sendResponseHeaders(200, readme.toByteArray().size.toLong())
            exchange.responseBody.use { it.write(readme.toByteArray()) }
            return
        }
        if (method == "GET" && parts.size == 3 && parts[0] == "repos") {
            val (branch, _) = repositories["${parts[1]}/${parts[2]}"] ?: return reply(exchange, 404, JSONObject().put("message", "Not Found"))
            reply(exchange, 200, JSONObject().put("full_name", "${parts[1]}/${parts[2]}").put("default_branch", branch))
            return
        }
        if (method == "GET" && parts.size == 6 && parts[2] == "archive" && parts[3] == "refs" && parts[4] == "heads") {
            val (branch, archive) = repositories["${parts[0]}/${parts[1]}"]?.takeIf { parts[5] == it.first + ".zip" }
                ?: return reply(exchange, 404, JSONObject().put("message", "Not Found"))
            exchange.responseHeaders.add("Content-Type", "application/zip")
            exchange.responseHeaders.add("Content-Disposition", "attachment; filename=${parts[1]}-$branch.zip")
            exchange.sendResponseHeaders(200, archive.size.toLong())
            exchange.responseBody.use { it.write(archive) }
            return
        }
        if (parts.size >= 4 && parts[0] == "repos" && parts[3] == "issues") {
            val list = issues.getOrPut("${parts[1]}/${parts[2]}") { mutableListOf() }
            when {
                parts.size == 4 && method == "GET" -> {
                    val query = parseForm(exchange.requestURI.rawQuery ?: "")
                    val state = query["state"] ?: "open"
                    val labels = query["labels"]?.split(",")?.filter { it.isNotBlank() }.orEmpty()
                    val perPage = query["per_page"]?.toIntOrNull() ?: 30
                    val page = query["page"]?.toIntOrNull() ?: 1
                    val matching = synchronized(list) { list.toList() }
                        .filter { state == "all" || it.getString("state") == state }
                        .filter { issue -> labels.all { label -> (0 until issue.getJSONArray("labels").length()).any { issue.getJSONArray("labels").getJSONObject(it).getString("name") == label } } }
                        .sortedByDescending { it.getInt("number") }
                        .drop((page - 1) * perPage).take(perPage)
                    reply(exchange, 200, JSONArray(matching))
                }
                parts.size == 4 && method == "POST" -> {
                    if (caller == null) return reply(exchange, 401, JSONObject().put("message", "Requires authentication"))
                    val body = JSONObject(exchange.requestBody.readBytes().decodeToString())
                    val title = body.optString("title").takeIf { it.isNotBlank() }
                        ?: return reply(exchange, 422, JSONObject().put("message", "Validation Failed"))
                    val now = Instant.now().toString()
                    val issue = synchronized(list) {
                        JSONObject()
                            .put("id", nextId++)
                            .put("number", list.size + 1)
                            .put("title", title)
                            .put("body", body.opt("body") ?: JSONObject.NULL)
                            .put("html_url", "$url/${parts[1]}/${parts[2]}/issues/${list.size + 1}")
                            .put("state", "open")
                            .put("labels", labelObjects(body.optJSONArray("labels")))
                            .put("user", user(caller))
                            .put("created_at", now)
                            .put("updated_at", now)
                            .also { list.add(it) }
                    }
                    reply(exchange, 201, issue)
                }
                parts.size >= 5 -> {
                    val issue = synchronized(list) { list.firstOrNull { it.getInt("number").toString() == parts[4] } }
                        ?: return reply(exchange, 404, JSONObject().put("message", "Not Found"))
                    if (parts.size == 6 && parts[5] == "comments" && method == "GET") {
                        return reply(exchange, 200, synchronized(issue) { JSONArray(comments[issue]?.toString() ?: "[]") })
                    }
                    if (parts.size == 6 && parts[5] == "reactions" && method == "GET") {
                        return reply(exchange, 200, synchronized(issue) { JSONArray(givenReactions[issue]?.toString() ?: "[]") })
                    }
                    if (caller == null) return reply(exchange, 401, JSONObject().put("message", "Requires authentication"))
                    val body = JSONObject(exchange.requestBody.readBytes().decodeToString())
                    if (parts.size == 5 && method == "PATCH") {
                        for (key in listOf("title", "body", "state")) if (body.has(key)) issue.put(key, body.get(key))
                        if (body.has("labels")) issue.put("labels", labelObjects(body.getJSONArray("labels")))
                        issue.put("updated_at", Instant.now().toString())
                        reply(exchange, 200, issue)
                    } else if (parts.size == 6 && parts[5] == "comments" && method == "POST") {
                        val now = Instant.now().toString()
                        val comment = JSONObject().put("id", nextId++).put("body", body.getString("body")).put("user", user(caller))
                            .put("created_at", now).put("updated_at", now)
                            .put("html_url", issue.getString("html_url") + "#issuecomment")
                        synchronized(issue) {
                            comments.getOrPut(issue) { JSONArray() }.put(comment)
                            issue.put("comments", comments[issue]!!.length())
                        }
                        reply(exchange, 201, comment)
                    } else if (parts.size == 6 && parts[5] == "reactions" && method == "POST") {
                        val content = body.optString("content")
                        if (content !in reactionFields) return reply(exchange, 422, JSONObject().put("message", "Validation Failed"))
                        // One reaction of a kind per user: a repeat answers 200 with the existing one.
                        val mine = synchronized(issue) {
                            val given = givenReactions.getOrPut(issue) { JSONArray() }
                            (0 until given.length()).map { given.getJSONObject(it) }
                                .firstOrNull { it.getString("content") == content && it.getJSONObject("user").getString("login") == caller.login }
                                ?.let { 200 to it }
                                ?: (201 to JSONObject().put("id", nextId++).put("content", content).put("user", user(caller))
                                    .put("created_at", Instant.now().toString()).also { given.put(it) })
                                    .also { issue.put("reactions", reactionCounts(given)) }
                        }
                        reply(exchange, mine.first, mine.second)
                    } else {
                        reply(exchange, 404, JSONObject().put("message", "Not Found"))
                    }
                }
                else -> reply(exchange, 404, JSONObject().put("message", "Not Found"))
            }
            return
        }
        reply(exchange, 404, JSONObject().put("message", "Not Found"))
    }

    private val reactionFields = listOf("+1", "-1", "laugh", "hooray", "confused", "heart", "rocket", "eyes")

    /** An issue's reaction summary as GitHub gives it: the total and a count per kind. */
    private fun reactionCounts(given: JSONArray): JSONObject {
        val kinds = (0 until given.length()).map { given.getJSONObject(it).getString("content") }
        return reactionFields.fold(JSONObject().put("total_count", kinds.size)) { o, kind -> o.put(kind, kinds.count { it == kind }) }
    }

    private fun user(account: Account): JSONObject =
        JSONObject()
            .put("id", account.id)
            .put("login", account.login)
            .put("name", account.name ?: JSONObject.NULL)
            .put("avatar_url", "$url/avatars/${account.login}.png")
            .put("public_repos", 0)

    private fun parseForm(text: String): Map<String, String> =
        text.split("&").filter { it.contains("=") }.associate {
            val (key, value) = it.split("=", limit = 2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }

    private fun reply(exchange: HttpExchange, status: Int, body: Any) {
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
