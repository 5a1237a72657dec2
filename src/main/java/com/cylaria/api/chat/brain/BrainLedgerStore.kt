package com.cylaria.api.chat.brain

import android.content.Context
import java.io.File

/**
 * The brain package's file store, as BrainFilePathProvider reads it: its context and its lazy
 * watch directory, the brain folder under the app's files (BrainFilePathProvider's own default case).
 */
class LedgerStore(@JvmField val context: Context) {
    @JvmField
    val watchDir: Lazy<File> = lazy { BrainFilePathProvider(this, 2).invoke() as File }
}
