package com.cylaria.util.streamnative

/**
 * JNI wrapper for the native Markdown parser.
 *
 * Loads the "streamnative" shared library and binds to the native function `nativeParseMarkdown`.
 */
class NativeMarkdownParser {
    companion object {
        /**
         * Runs once, when the class is first initialized, so every instance shares one loaded
         * library before any native call.
         */
        init {
            System.loadLibrary("streamnative")
        }
    }
    private external fun nativeParseMarkdown(content: String): IntArray
}
