package com.cylaria.util.streamnative

object NativeXmlSplitter {

    init {
        System.loadLibrary("streamnative")
    }

    // ----------------------------------------------------------------------
    // NATIVE FUNCTION DECLARATION
    // ----------------------------------------------------------------------

    /**
     * The low-level native method for XML boundary detection.
     * @param content The raw XML string.
     * @return A flattened IntArray: [Type, Start, End, Type, Start, End, ...]
     * Type: 1 = XML element, any other value = text.
     */
    private external fun nativeSplitXmlSegments(content: String): IntArray

    // ----------------------------------------------------------------------
    // PUBLIC API: CHUNKING LOGIC
    // ----------------------------------------------------------------------

    /**
     * Splits the input XML content into segments using the native implementation.
     * Each segment is returned as a two-element list: (tag name or "text", content).
     * Blank text segments are skipped.
     * @param content The raw XML string.
     * @return List of content segments with their types.
     */
    fun splitSegments(content: String): ArrayList<List<String>> {
        val segments = ArrayList<List<String>>()
        
        // 1. CALL NATIVE CODE
        val rawBoundaries = nativeSplitXmlSegments(content)

        if (rawBoundaries.isEmpty()) return segments

        // 2. Rebuild the segments from the [Type, Start, End] triples using substring()
        var i = 0
        // Reads only whole triples. With size 7, the triples at 0 and 3 are read, and the seventh
        // value is ignored.
        while (i + 2 < rawBoundaries.size) {
            val type = rawBoundaries[i]
            val start = rawBoundaries[i + 1]
            val end = rawBoundaries[i + 2]
            i += 3

            // Skip boundaries that fall outside the content
            if (start >= 0 && end >= 0 && start <= end && end <= content.length) {
                // The check above keeps substring from throwing. end is exclusive, so a triple
                // with start 2 and end 5 takes three characters.
                val spanContent = content.substring(start, end)
                val typeStr = if (type == 1) {
                    // Extract tag name via regex if XML
                    val tagMatch = Regex("<([a-zA-Z0-9_]+)[\\s>]").find(spanContent)
                    // The tag name must be followed by whitespace or '>'. A span like "<br/>" with
                    // no such match is labelled "unknown".
                    tagMatch?.groupValues?.getOrNull(1) ?: "unknown"
                } else {
                    "text"
                }

                // Element spans are kept even when blank. Text made only of whitespace is dropped.
                if (type == 1 || !spanContent.isBlank()) {
                    segments.add(listOf(typeStr, spanContent))
                }
            }
        }
        
        return segments
    }
}
