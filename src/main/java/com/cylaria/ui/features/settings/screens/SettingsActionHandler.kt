/*
 * Packs three separate callbacks into one function object: confirming a character-card import,
 * handling a picked theme background, and building a terminal view. Each public constructor
 * forwards a kind code (0, 1 or 2) and eight values to the private constructor in a fixed slot
 * order. invoke casts the slots back to their types according to kind. The slot order differs from
 * each public constructor's parameter order, so editing a constructor means editing the matching
 * casts too. Kinds 0 and 1 return Unit, and kind 2 returns a newly built view.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.terminal.Pty
import com.cylaria.util.AppLogger
import com.cylaria.util.FileUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.activity.result.ActivityResultLauncher
import com.canhub.cropper.CropImageContractOptions
import terminalemulator.TerminalEmulator
import terminalview.CanvasTerminalViewHolder
import terminalview.TerminalConfig
import java.util.Locale

// One handler type for three callbacks; kind selects which one invoke runs.
class SettingsActionHandler : (Any?) -> Any? {

    /**
     * Kind 0: context and scope go into slots one and two, ahead of the import state holders.
     */
    constructor(
        context: Context,
        pendingImportUri: MutableState<Uri?>,
        importInProgress: MutableState<Boolean>,
        importError: MutableState<String?>,
        importedName: MutableState<String?>,
        showImportSuccessMessage: MutableState<Boolean>,
        characterCardManager: CharacterCardManager,
        scope: CoroutineScope,
    ) : this(
        0,
        context,
        scope,
        pendingImportUri,
        importInProgress,
        importError,
        importedName,
        showImportSuccessMessage,
        characterCardManager,
    )

    /**
     * Kind 1: backgroundVersion goes into slot five, ahead of preferencesManager, unlike its
     * parameter position.
     */
    constructor(
        context: Context,
        scope: CoroutineScope,
        isProcessing: MutableState<Boolean>,
        errorMessage: MutableState<String?>,
        preferencesManager: PreferencesManager,
        onBackgroundChanged: () -> Unit,
        backgroundVersion: MutableState<Int>,
        cropLauncher: ActivityResultLauncher<CropImageContractOptions>,
    ) : this(
        1,
        context,
        scope,
        isProcessing,
        errorMessage,
        backgroundVersion,
        preferencesManager,
        onBackgroundChanged,
        cropLauncher,
    )

    /**
     * Kind 2: onTitleChanged, the last parameter, goes into slot one, and no Context is stored
     * because it arrives as invoke's argument.
     */
    constructor(
        terminalConfig: TerminalConfig,
        emulator: TerminalEmulator,
        pty: Pty,
        onInput: (String) -> Unit,
        onScale: (Float) -> Unit,
        sessionId: String,
        onResize: (Int, Int) -> Unit,
        onTitleChanged: (String) -> Unit,
    ) : this(
        2,
        onTitleChanged,
        sessionId,
        terminalConfig,
        emulator,
        pty,
        onInput,
        onScale,
        onResize,
    )

    /**
     * Set once at construction; any value other than 0 or 1 falls through to the terminal branch
     * of invoke.
     */
    private val kind: Int
    /**
     * These slots mean different things for each kind. A wrong slot order shows up at the cast, or
     * for generic types only later, when the value is used.
     */
    private val first: Any?
    private val second: Any?
    private val third: Any?
    private val fourth: Any?
    private val fifth: Any?
    private val sixth: Any?
    private val seventh: Any?
    private val eighth: Any?

    private constructor(
        kind: Int,
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        sixth: Any?,
        seventh: Any?,
        eighth: Any?,
    ) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.sixth = sixth
        this.seventh = seventh
        this.eighth = eighth
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val context = first as Context
                val scope = second as CoroutineScope
                val pendingImportUri = third as MutableState<Uri?>
                val importInProgress = fourth as MutableState<Boolean>
                val importError = fifth as MutableState<String?>
                val importedName = sixth as MutableState<String?>
                val showImportSuccessMessage = seventh as MutableState<Boolean>
                val characterCardManager = eighth as CharacterCardManager
                // arg must be a Boolean. false, or true with no pending URI, does nothing, and a
                // null or non-Boolean arg makes the cast throw.
                if (arg as Boolean) {
                    val value = pendingImportUri.value
                    if (value != null) {
                        // The pending URI is read before the launch, so the import uses the value
                        // present at call time.
                        scope.launch {
                            importCharacterCard(
                                value,
                                characterCardManager,
                                context,
                                importInProgress,
                                importError,
                                importedName,
                                showImportSuccessMessage,
                            )
                        }
                    }
                }
                return Unit
            }
            1 -> {
                val context = first as Context
                val scope = second as CoroutineScope
                val isProcessing = third as MutableState<Boolean>
                val errorMessage = fourth as MutableState<String?>
                val backgroundVersion = fifth as MutableState<Int>
                val preferencesManager = sixth as PreferencesManager
                val onBackgroundChanged = seventh as () -> Unit
                val cropLauncher = eighth as ActivityResultLauncher<CropImageContractOptions>
                // A null uri skips all handling and still returns Unit.
                val uri = arg as Uri?
                if (uri != null) {
                    val type = context.contentResolver.getType(uri)
                    // A file counts as video by MIME type or, failing that, by a known video extension
                    val isVideo = type != null && (type.startsWith("video/") ||
                        FileUtils.getFileExtension(context, uri)
                            ?.lowercase(Locale.ROOT)
                            ?.let { FileUtils.videoExtensions.contains(it) } == true)
                    if (isVideo) {
                        // Videos above 30 MB are rejected; an unknown size is accepted
                        val withinLimit = try {
                            // The cap is 31,457,280 bytes (30720 × 1024). A null descriptor counts
                            // as within the limit, and so does a negative statSize, which passes
                            // the <= test.
                            context.contentResolver.openFileDescriptor(uri, "r")
                                ?.use { it.statSize <= 30720 * 1024L } ?: true
                        } catch (e: Exception) {
                            // If the size check throws, it is logged and the video is allowed
                            // instead of blocked.
                            AppLogger.e("FileUtils", "checkvideolargesmallwhenoutwrong", e)
                            true
                        }
                        if (!withinLimit) {
                            Toast.makeText(
                                context,
                                context.getString(R.string.theme_video_too_large),
                                Toast.LENGTH_LONG
                            ).show()
                            return Unit
                        }
                        scope.launch {
                            applyThemeVideo(
                                context,
                                uri,
                                isProcessing,
                                errorMessage,
                                preferencesManager,
                                scope,
                                onBackgroundChanged,
                                backgroundVersion,
                            )
                        }
                        // Returning here stops a video from also reaching the image cropper below.
                        return Unit
                    }
                    // Every non-video URI goes to the crop launcher, including one whose MIME type
                    // is unknown.
                    launchImageCrop(context, cropLauncher, uri)
                }
                return Unit
            }
            else -> {
                val onTitleChanged = first as (String) -> Unit
                val sessionId = second as String
                val terminalConfig = third as TerminalConfig
                val emulator = fourth as TerminalEmulator
                val pty = fifth as Pty
                val onInput = sixth as (String) -> Unit
                val onScale = seventh as (Float) -> Unit
                val onResize = eighth as (Int, Int) -> Unit
                // arg must be the Context for the view; each call builds a new
                // CanvasTerminalViewHolder.
                val context = arg as Context
                val view = CanvasTerminalViewHolder(context)
                // Config, emulator, pty and the input and scale callbacks are set before
                // bindSession, which takes the session id with the resize and title callbacks.
                view.setConfig(terminalConfig)
                view.setEmulator(emulator)
                view.setPty(pty)
                view.setInputCallback(onInput)
                view.setScaleCallback(onScale)
                view.bindSession(sessionId, onResize, onTitleChanged)
                // post queues focus on the view's message queue, so the request runs after this
                // call returns, not during construction.
                view.post { view.requestFocus() }
                // Returning false leaves each touch unconsumed by the listener, so the view's own
                // touch handling still receives it.
                view.setOnTouchListener { _, _ -> false }
                // The view is returned as Any?, so callers must cast it back.
                return view
            }
        }
    }
}
