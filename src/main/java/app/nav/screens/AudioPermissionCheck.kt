package app.nav.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.nav.AiChatItem
import app.nav.NavItem
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel

/** The AI chat opened on the chat [chatId] (a bot run's conversation, from [ChatIssueHandler]). */
data class AudioPermissionCheck(val chatId: String) : ResourceLabel(icon = AiChatItem.INSTANCE) {
    @Composable
    override fun render(
        navController: NavController,
        navigateTo: (CylariaRoute) -> Unit,
        updateNavItem: (NavItem) -> Unit,
        onGoBack: () -> Unit,
        enabled: Boolean,
        onLoading: (String) -> Unit,
        onError: (String) -> Unit,
        onGestureConsumed: (String) -> Unit,
    ) {
        val context = LocalContext.current
        val viewModel: ChatViewModel = viewModel { ChatViewModel(context) }
        LaunchedEffect(chatId) { viewModel.onChatSelected(chatId) }
        AiChat.render(navController, navigateTo, updateNavItem, onGoBack, enabled, onLoading, onError, onGestureConsumed)
    }
}
