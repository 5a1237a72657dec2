package providers

import androidx.compose.ui.graphics.vector.ImageVector
import com.cylaria.data.model.ProviderType
import kotlinx.serialization.Serializable

/** A model provider whose console page hands out API keys. */
data class TokenProvider(
    val name: String,
    val url: String,
    val type: ProviderType,
)

/** The providers the token screen can open, in the order the picker lists them. */
object TokenProviders {
    val all: List<TokenProvider> = listOf(
        TokenProvider("DeepSeek", "https://platform.deepseek.com/api_keys", ProviderType.DEEPSEEK),
        TokenProvider("OpenAI", "https://platform.openai.com/api-keys", ProviderType.OPENAI),
        TokenProvider("Anthropic", "https://console.anthropic.com/settings/keys", ProviderType.ANTHROPIC),
        TokenProvider("Google Gemini", "https://aistudio.google.com/app/apikey", ProviderType.GOOGLE),
        TokenProvider("Mistral", "https://console.mistral.ai/api-keys", ProviderType.MISTRAL),
    )
}

/** A link of the provider's console offered beside the page (keys, usage, billing, docs). */
@Serializable
data class ProviderLink(
    val name: String,
    val description: String,
    val url: String,
)

/** The console links the token screen offers. */
@Serializable
data class ProviderLinksConfig(
    val links: List<ProviderLink> = listOf(
        ProviderLink("API keys", "Create and copy a key", "https://platform.deepseek.com/api_keys"),
        ProviderLink("Usage", "What the key has used", "https://platform.deepseek.com/usage"),
        ProviderLink("Top up", "Balance and billing", "https://platform.deepseek.com/top_up"),
        ProviderLink("Docs", "API documentation", "https://api-docs.deepseek.com"),
    ),
)

/** A console link as the screen shows it, with its icon. */
data class QuickLink(
    val name: String,
    val description: String,
    val icon: ImageVector,
)
