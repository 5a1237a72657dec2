package llm.models

/**
 * A GGUF model the app offers for download: its size, the Hugging Face path of the file (repo
 * and file name joined by "/"), the repo, the file name, a display title and the tier of the
 * catalogue list ("low", "mid" or "high") that holds it.
 */
data class CategoryInfo(
    val sizeBytes: Long,
    val id: String,
    val repoId: String,
    val fileName: String,
    val title: String,
    val tier: String,
) {
    val name: String get() = title

    /** The second line of the model card. */
    val subtitle: String get() = repoId

    /** Download progress is tracked per model path. */
    val progressKey: String get() = id

    /** A model counts as downloaded when its file name is among the saved files. */
    val selectionKey: String get() = fileName

    /** The text the packages screen's category chips read the parameter size from (e.g. "7B"). */
    val description: String get() = title
}
