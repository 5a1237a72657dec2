package com.cylaria.api.chat.brain

class DocumentScorer(val documents: ArrayList<MemoryEntry>) {
    val averageDocLength: Float
    val idfCache: LinkedHashMap<String, Float>

    init {
        var totalWords = 0
        for (doc in documents) {
            totalWords += countWords(doc)
        }
        // No documents gives an average of 1, avoiding division by zero; 30 words over 3 documents
        // gives 10.
        averageDocLength = if (documents.isNotEmpty()) totalWords.toFloat() / documents.size else 1.0f
        idfCache = LinkedHashMap()
    }

    companion object {
        /** Counts the words of an entry's title, content and tags. */
        @JvmStatic
        fun countWords(entry: MemoryEntry): Int {
            // Empty pieces count: an empty string gives 1, and " hi" gives 2.
            val titleWords = Regex("\\W+").split(entry.title).size
            val words = Regex("\\W+").split(entry.content).size + titleWords
            var tagWords = 0
            for (tag in entry.tags) {
                tagWords += Regex("\\W+").split(tag).size
            }
            return words + tagWords
        }

        /** Lower-cases the text and splits it into words longer than one character. */
        @JvmStatic
        fun tokenize(text: String): ArrayList<String> =
            Regex("\\W+").split(text.lowercase()).filterTo(ArrayList()) { it.length > 1 }
    }
}
