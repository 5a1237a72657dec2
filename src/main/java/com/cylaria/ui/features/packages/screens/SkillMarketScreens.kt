package com.cylaria.ui.features.packages.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.cylaria.R
import com.cylaria.data.api.GitHubIssue
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillMarketViewModel
import kotlinx.coroutines.launch
import org.json.JSONObject

@Composable
private fun skillViewModel(): SkillMarketViewModel {
    val context = LocalContext.current.applicationContext
    return viewModel { SkillMarketViewModel(context) }
}

/** The fields a skill issue's body carries in its JSON comment. */
private fun GitHubIssue.skillFields(): JSONObject? =
    runCatching { JSONObject(body.orEmpty().substringAfter("<!-- cylaria-skill-json: ", "").substringBefore(" -->", "")) }.getOrNull()

/** One market skill: its author, description and repository, and the install action. */
@Composable
fun IssueItem(issue: GitHubIssue, onGoBack: () -> Unit) {
    val viewModel = skillViewModel()
    val installing by viewModel.installingKeys.collectAsState()
    val installed by viewModel.installedSkills.collectAsState()
    val error by viewModel.errorMessage.collectAsState()
    val key = issue.htmlUrl
    val isInstalled = installed.any { it.name.equals(key.substringAfterLast("/"), true) || it.name.equals(issue.title, true) }

    Column(Modifier.fillMaxSize().padding(16.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(issue.title, style = MaterialTheme.typography.titleLarge)
        Text(issue.user.login, style = MaterialTheme.typography.labelMedium)
        Text(issue.body.orEmpty().substringAfter("-->").trim())
        issue.skillFields()?.optString("repositoryUrl")?.takeIf { it.isNotBlank() }?.let {
            Text(it, style = MaterialTheme.typography.bodySmall)
        }
        error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        when {
            key in installing -> CircularProgressIndicator()
            isInstalled -> Text(stringResource(R.string.installed))
            else -> Button(onClick = { viewModel.install(key) }) { Text(stringResource(R.string.install)) }
        }
        IssueThread(viewModel, issue)
    }
}

/** The likes and comments of a market issue; signed-in users like it and comment on it. */
@Composable
private fun IssueThread(viewModel: SkillMarketViewModel, issue: GitHubIssue) {
    val issueNumber = issue.number
    val scope = rememberCoroutineScope()
    val comments by viewModel.issueComments.collectAsState()
    val reactions by viewModel.issueReactions.collectAsState()
    val liking by viewModel._pendingLikes.collectAsState()
    val commenting by viewModel._commentingIssues.collectAsState()
    var draft by remember { mutableStateOf("") }
    LaunchedEffect(issueNumber) { skillLoadTask(viewModel, issue) }

    // Whether the signed-in user already gave the issue a thumbs-up (or a heart).
    val currentUser by androidx.compose.runtime.produceState<com.cylaria.data.preferences.GitHubUser?>(null) { value = viewModel.authPreferences.getUserInfo() }
    val hasThumbsUp = remember { mutableStateOf(false) }
    val hasHeart = remember { mutableStateOf(false) }
    LaunchedEffect(currentUser, reactions[issueNumber]) { ReactionStateUpdater(currentUser, reactions[issueNumber].orEmpty(), hasThumbsUp, hasHeart) }
    val likes = reactions[issueNumber].orEmpty().count { it.content == "+1" }
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(R.string.skillmarket_likes, likes))
        OutlinedButton(onClick = { LikeAction(viewModel, issue, hasThumbsUp, 0).invoke() }, enabled = issueNumber !in liking) { Text(stringResource(R.string.skillmarket_like)) }
        Text(stringResource(R.string.skillmarket_hearts, reactions[issueNumber].orEmpty().count { it.content == "heart" }))
        OutlinedButton(onClick = { LikeAction(viewModel, issue, hasHeart, 1).invoke() }, enabled = issueNumber !in liking) { Text(stringResource(R.string.skillmarket_heart)) }
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(R.string.skillmarket_comments), style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
        TextButton(onClick = { scope.launch { refreshIssue(viewModel, issue) } }) { Text(stringResource(R.string.mcp_plugin_refresh_comments)) }
    }
    if (comments[issueNumber].isNullOrEmpty()) PackagesScreenContent(0)(null)
    comments[issueNumber].orEmpty().forEach { comment ->
        Column(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
            Text(comment.user.login, style = MaterialTheme.typography.labelMedium)
            Text(comment.body)
        }
    }
    OutlinedTextField(draft, { draft = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.skillmarket_add_comment)) })
    Button(
        onClick = { viewModel.postComment(issueNumber, draft.trim()); draft = "" },
        enabled = draft.isNotBlank() && issueNumber !in commenting,
    ) { Text(stringResource(R.string.send)) }
}

/**
 * Publishing a skill to the skill market, or editing [editingIssue]: name, description and
 * repository, posted as a GitHub issue through [PublishIssueAction].
 */
@Composable
fun SkillDetailScreen(onBackClick: () -> Unit, editingIssue: GitHubIssue? = null) {
    val context = LocalContext.current
    val viewModel = skillViewModel()
    val scope = rememberCoroutineScope()
    val fields = remember(editingIssue?.id) { editingIssue?.skillFields() }
    // A new skill starts from the saved draft, and its fields are saved as a draft as they change.
    val draft = viewModel.prefs.takeIf { editingIssue == null }
    val titleState = remember(editingIssue?.id) { mutableStateOf(editingIssue?.title ?: draft?.getString("title", "").orEmpty()) }
    val descriptionState = remember(editingIssue?.id) { mutableStateOf(editingIssue?.body?.substringAfter("-->")?.trim() ?: draft?.getString("description", "").orEmpty()) }
    // The repository field is the view model's; it starts from the edited issue or the draft.
    val repositoryUrlState = remember(editingIssue?.id) {
        viewModel.repoUrl.apply { value = fields?.optString("repositoryUrl") ?: draft?.getString("repositoryUrl", "").orEmpty() }
    }
    if (editingIssue == null) SaveSkillPrefsEffect(viewModel, titleState, descriptionState, repositoryUrlState)
    var title by titleState
    var description by descriptionState
    var repositoryUrl by repositoryUrlState
    val publishingState = remember { mutableStateOf(false) }
    val messageState = remember { mutableStateOf<String?>(null) }
    val showSuccessDialog = remember { mutableStateOf(false) }
    val publishing by publishingState
    var message by messageState
    if (showSuccessDialog.value) {
        AlertDialog(
            onDismissRequest = { showSuccessDialog.value = false },
            text = { Text(stringResource(if (editingIssue != null) R.string.skill_updated else R.string.skill_published)) },
            confirmButton = { TextButton(onClick = { showSuccessDialog.value = false; onBackClick() }) { Text(stringResource(R.string.ok)) } },
        )
    }

    Column(Modifier.fillMaxSize().padding(16.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(R.string.screen_title_skill_publish), style = MaterialTheme.typography.titleLarge)
        OutlinedTextField(title, { title = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.skill_publish_name)) }, singleLine = true)
        OutlinedTextField(description, { description = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.description)) })
        OutlinedTextField(repositoryUrl, RepoUrlHandler(viewModel, 0), Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.skill_publish_repository)) }, singleLine = true)
        message?.let { Text(it) }
        Button(
            onClick = {
                // The market needs a name, a description and the repository the skill is fetched from.
                val missing = when {
                    title.isBlank() -> R.string.skill_name_required
                    description.isBlank() -> R.string.skill_description_required
                    repositoryUrl.isBlank() -> R.string.skill_repo_address_required
                    else -> null
                }
                if (missing != null) {
                    message = context.getString(missing)
                    return@Button
                }
                scope.launch {
                    PublishIssueAction(
                        editingIssue != null, editingIssue, viewModel, context,
                        publishingState, messageState, titleState, descriptionState, repositoryUrlState, showSuccessDialog,
                    )()
                }
            },
            enabled = !publishing,
        ) { Text(stringResource(if (editingIssue != null) R.string.mcp_publish_update else R.string.publish_to_market)) }
    }
}
