package com.cylaria.ui.features.packages.screens.skill.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cylaria.R
import com.cylaria.data.api.DataRepository
import com.cylaria.data.api.GitHubComment
import com.cylaria.data.api.GitHubIssue
import com.cylaria.data.api.GitHubReaction
import com.cylaria.data.preferences.AuthPreferences
import com.cylaria.data.skill.SkillRepository
import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL

/**
 * The skill market: ClawHub's skill packages page by page (shown as market issues), which of
 * them are installed or being installed, and the install action.
 */
class SkillMarketViewModel(val context: Context) : ViewModel() {

    val skillRepository: SkillRepository = SkillRepository.getInstance(context)

    /** ClawHub's address; a setting, so another host can serve the market. */
    val clawHubBaseUrl: String
        get() = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(KEY_CLAWHUB_BASE_URL, DEFAULT_CLAWHUB_BASE_URL)!!.trimEnd('/')

    val skills = MutableStateFlow<List<GitHubIssue>>(emptyList())
    val installedSkills = MutableStateFlow<List<SkillRepository.InstalledSkill>>(emptyList())
    val installingKeys = MutableStateFlow<Set<String>>(emptySet())
    /** Keys installed during this session. */
    val pendingKeys = MutableStateFlow<Set<String>>(emptySet())
    val isLoading = MutableStateFlow(false)
    val hasMore = MutableStateFlow(false)
    val errorMessage = MutableStateFlow<String?>(null)
    var nextCursor: String? = null
    /** The search text [loadSkills] looks for; blank: what the sources offer by default. */
    val query = MutableStateFlow("")
    val searching = MutableStateFlow(false)
    val empty = MutableStateFlow(false)
    val curatedLoading = MutableStateFlow(false)
    /** The flags [loadSkills] sets: the same flows as [isLoading] and [errorMessage]. */
    internal val loading get() = isLoading
    internal val error get() = errorMessage

    /** The draft of a skill being published: its title, description and repositoryUrl. */
    val prefs: android.content.SharedPreferences = context.getSharedPreferences(DRAFT_PREFS_NAME, Context.MODE_PRIVATE)

    /** Where the curated skill lists' README files are read (a setting, so another host can serve them). */
    val githubRawBaseUrl: String
        get() = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(KEY_GITHUB_RAW_BASE_URL, DEFAULT_GITHUB_RAW_BASE_URL)!!.trimEnd('/')

    val dataRepository by lazy { DataRepository(context) }
    /** The GitHub client the comment and like actions use. */
    val repository: DataRepository get() = dataRepository
    val authPreferences: AuthPreferences = AuthPreferences.getInstance(context)

    /** Written by the comment and like actions; the same flow as [errorMessage]. */
    internal val _errorMessage get() = errorMessage
    internal val errorState get() = errorMessage
    /** Written by [LoadUserPublishedSkills]; the same flow as [isLoading]. */
    internal val _isLoading get() = isLoading
    /** The skills the signed-in user published to the market, open and closed, as last loaded. */
    val publishedSkills = MutableStateFlow<List<GitHubIssue>>(emptyList())
    internal val _publishedSkills get() = publishedSkills
    /** Comments of each market issue, by issue number, as last loaded. */
    val issueComments = MutableStateFlow<Map<Int, List<GitHubComment>>>(emptyMap())
    /** Reactions given to each market issue, by issue number, as last loaded. */
    val issueReactions = MutableStateFlow<Map<Int, List<GitHubReaction>>>(emptyMap())
    /** Likes this user added during the session, by issue number. */
    internal val _likesByIssue = MutableStateFlow<Map<Int, List<GitHubReaction>>>(emptyMap())
    internal val _pendingLikes = MutableStateFlow<Set<Int>>(emptySet())
    internal val _commentingIssues = MutableStateFlow<Set<Int>>(emptySet())
    val loadingIssues = MutableStateFlow<Set<Int>>(emptySet())
    val loadingReactions = MutableStateFlow<Set<Int>>(emptySet())

    /** Loads the comments and reactions of market issue [issueNumber]. */
    fun loadIssue(issueNumber: Int) {
        viewModelScope.launch { loadIssueComments(issueNumber) }
        viewModelScope.launch { loadIssueReactions(issueNumber) }
    }

    fun postComment(issueNumber: Int, text: String) {
        viewModelScope.launch { PostIssueCommentJob(this@SkillMarketViewModel, issueNumber, text).invoke() }
    }

    /** Gives market issue [issueNumber] a [reaction] ("+1" or "heart"), then loads its reactions again. */
    fun like(issueNumber: Int, reaction: String = "+1") {
        viewModelScope.launch {
            addReaction(issueNumber, reaction)
            loadIssueReactions(issueNumber)
        }
    }

    /** A posted comment shows once the issue's comments are loaded again. */
    internal suspend fun onCommentPosted(issueNumber: Int) = loadIssueComments(issueNumber)

    init {
        refreshStatus()
    }

    /** Loads the first page of the market, or the next one after [nextCursor] when [more] is set. */
    fun loadMarket(more: Boolean = false) {
        viewModelScope.launch { loadPage(more) }
    }

    /** Loads the market again from all its sources. */
    suspend fun reload() = loadSkills()

    /** Loads the shown list again (the market for [query]); the install marks follow [refreshStatus]. */
    suspend fun refresh() = loadSkills()

    /** The repository URL of the skill being published, as typed. */
    val repoUrl = androidx.compose.runtime.mutableStateOf("")

    fun updateRepoUrl(url: String) {
        repoUrl.value = url
    }

    private suspend fun loadPage(more: Boolean) {
        isLoading.value = true
        errorMessage.value = null
        try {
            val page = withContext(Dispatchers.IO) { ClawHubPackagesLoader(this@SkillMarketViewModel).load(if (more) nextCursor else null) }
            skills.value = if (more) skills.value + page else page
        } catch (e: Exception) {
            AppLog.errorWithThrowable("SkillMarketViewModel", "Failed to load skill market data", e)
            errorMessage.value = context.getString(R.string.skillmarket_load_failed, e.message ?: "")
        } finally {
            isLoading.value = false
        }
    }

    /** Forgets the shown market list and its paging, so the next load starts from the first page. */
    fun resetMarketState() {
        skills.value = emptyList()
        nextCursor = null
        hasMore.value = false
        errorMessage.value = null
    }

    /** Reads the installed skills, as the installed-skills page does on opening. */
    fun load() = refreshStatus()

    /** Loads the skills the signed-in user published into [publishedSkills]. */
    fun refreshMySkills() {
        viewModelScope.launch { LoadUserPublishedSkills(this@SkillMarketViewModel)() }
    }

    /** Takes the published skill [issueNumber] out of the market (closes its issue). */
    fun removeFromMarket(issueNumber: Int) {
        viewModelScope.launch { RemoveFromMarket(this@SkillMarketViewModel, issueNumber)() }
    }

    /** Loads the market from all its sources for [query]. */
    fun search(text: String) {
        query.value = text
        viewModelScope.launch { loadSkills() }
    }

    fun install(key: String) {
        viewModelScope.launch { installSkillAction(key) }
    }

    /** Reads which skills are installed again (the install marks of the market). */
    fun refreshStatus() {
        installedSkills.value = skillRepository.listSkills()
    }

    /** The body of a GET, or an error naming the status. */
    fun fetchText(url: URL): String {
        val connection = url.openConnection() as HttpURLConnection
        connection.connectTimeout = 15_000
        connection.readTimeout = 30_000
        try {
            if (connection.responseCode != 200) throw IllegalStateException("HTTP ${connection.responseCode}")
            return connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }

    /** Opens a skill-market issue for a new skill; the failure names GitHub's answer. */
    suspend fun publishSkill(title: String, description: String, repositoryUrl: String, version: String): Result<GitHubIssue> =
        dataRepository.postWithParams(MARKET_OWNER, MARKET_REPO, title, skillIssueBody(description, repositoryUrl, version), listOf(MARKET_LABEL))

    /** Rewrites the title and body of the published skill [issueNumber]. */
    suspend fun updateSkill(issueNumber: Int, title: String, description: String, repositoryUrl: String, version: String): Result<GitHubIssue> =
        dataRepository.fetchItems(issueNumber, MARKET_OWNER, MARKET_REPO, title, skillIssueBody(description, repositoryUrl, version))

    /** [publishSkill] as the publish action asks it: whether the issue was opened. */
    suspend fun publishIssue(title: String, description: String, repositoryUrl: String, version: String): Boolean =
        publishSkill(title, description, repositoryUrl, version)
            .onFailure { AppLog.warnWithThrowable("SkillMarketViewModel", "Failed to publish skill", it) }.isSuccess

    /** [updateSkill] as the publish action asks it: whether the issue was rewritten. */
    suspend fun updateIssue(issueNumber: Int, title: String, description: String, repositoryUrl: String, version: String): Boolean =
        updateSkill(issueNumber, title, description, repositoryUrl, version)
            .onFailure { AppLog.warnWithThrowable("SkillMarketViewModel", "Failed to update skill", it) }.isSuccess

    /** The draft of a new skill, under the name the publish action uses. */
    val draftPrefs: android.content.SharedPreferences get() = prefs

    /** A skill issue's body: the skill's fields as a JSON comment, then the description. */
    private fun skillIssueBody(description: String, repositoryUrl: String, version: String): String =
        "<!-- cylaria-skill-json: " + kotlinx.serialization.json.Json.encodeToString(SkillMetadata.serializer(), SkillMetadata(description, repositoryUrl, "skill", "", version)) + " -->\n\n" + description

    companion object {
        /** The GitHub repository whose issues are the published skills. */
        const val MARKET_OWNER = "example-owner"
        const val MARKET_REPO = "CylariaSkillMarket"
        const val MARKET_LABEL = "skill-plugin"
        const val PREFS_NAME = "skill_market_prefs"
        const val KEY_CLAWHUB_BASE_URL = "clawhub_base_url"
        const val DEFAULT_CLAWHUB_BASE_URL = "https://clawhub.ai"
        const val DRAFT_PREFS_NAME = "skill_publish_draft"
        const val KEY_GITHUB_RAW_BASE_URL = "github_raw_base_url"
        const val DEFAULT_GITHUB_RAW_BASE_URL = "https://raw.githubusercontent.com"
    }
    /** Avatar URLs of market users, by login, as fetched by fetchUserAvatar. */
    val userAvatars = MutableStateFlow<Map<String, String>>(emptyMap())
    /** GitHub repositories of market skills, by repository URL, as fetched by fetchRepositoryInfo. */
    val repositoryInfo = MutableStateFlow<Map<String, com.cylaria.data.api.GitHubRepository>>(emptyMap())

    /** Fetches the GitHub repository that a skill's [sourceUrl] names into repositoryInfo, once per URL. */
    fun loadSourceInfo(sourceUrl: String) {
        val parts = sourceUrl.removePrefix("https://github.com/").split("/")
        if (sourceUrl in repositoryInfo.value || parts.size < 2) return
        viewModelScope.launch { fetchRepositoryInfo(parts[0], parts[1], sourceUrl) }
    }

    /** loadSourceInfo under the name LoadSkillRepository calls. */
    fun loadRepository(repositoryUrl: String) = loadSourceInfo(repositoryUrl)

    /** repositoryInfo under the name LoadSkillRepoAction reads. */
    val repoInfos get() = repositoryInfo

    /** The installed skills' repository under the name LoadRepoUrls reads. */
    val skillMarket get() = skillRepository

    /** Names of the installed skills and the repository URLs they were installed from (LoadRepoUrls). */
    val ownerKeys = MutableStateFlow<Set<String>>(emptySet())
    val repoUrls = MutableStateFlow<Set<String>>(emptySet())

    /** Fetches the skill repository that [url] names (see loadSourceInfo). */
    fun fetchFromUrl(url: String) = loadSourceInfo(url)

    /** Icon URLs of market skills by icon key: the avatars of the logins the keys name. */
    val iconUrls get() = userAvatars

    /** Fetches the avatar that [page]'s icon key names into iconUrls, once per key. */
    fun loadIconUrl(page: app.model.skill.PageState) {
        if (page.iconKey.isBlank() || page.iconKey in userAvatars.value) return
        viewModelScope.launch { fetchUserAvatar(page.iconKey) }
    }

    /** What [loadMoreSkills] and the list's load-more read: the search text, the shown list, the cursor and its loading flag. */
    val searchQuery: String get() = query.value
    val packages get() = skills
    val nextPage: String? get() = nextCursor
    internal val isLoadingMore get() = isLoading
}

/** The same view model under the name the comment and like actions use. */
typealias SkillViewModel = SkillMarketViewModel

/**
 * The issues of the market repository [repo] that [creator] opened, open and closed, with
 * [labels] (none: any label).
 */
internal suspend fun DataRepository.queryAll(repo: String, labels: String?, creator: String): Result<List<GitHubIssue>> =
    DataRepository.queryAll(this, SkillMarketViewModel.MARKET_OWNER, repo, labels).map { issues -> issues.filter { it.user.login == creator } }
