package app.support


object ModelNameParser {
    fun selectModel(index: Int, modelName: String): String {
        if (modelName.isEmpty()) return ""
        // Blank entries are dropped, so "a, ,b" gives [a, b]. An out-of-range index falls back to
        // the first model, or "" when there is none.
        val splitModel = modelName.split(",").map { it.trim() }
            .filter { it.isNotEmpty() }

        return splitModel.getOrNull(index)
            ?: splitModel.firstOrNull() ?: ""
    }

    /** Splits a stored model name (which may be a comma-separated list) into its individual models. */
    fun splitModels(modelName: String): List<String> {
        if (modelName.isEmpty()) return emptyList()
        return modelName.split(",").map { it.trim() }.filter { it.isNotEmpty() }
    }

    /**
     * Resolves a selected-model index (see [selectModel]) against a stored comma-separated
     * [modelName]. The selected model is whatever [selectModel] returns at [index].
     */
    fun validIndex(index: Int, modelName: String): Int {
        val models = splitModels(modelName)
        // An out-of-range index, negative included, becomes 0, matching the fallback in
        // selectModel.
        return if (index in models.indices) index else 0
    }
}
