package app.chat

/** The usage statistics DAO as the token usage screens hold it; the app's one is [UsageDatabase]. */
interface SettingsCallbacks
