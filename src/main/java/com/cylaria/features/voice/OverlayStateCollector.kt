/*
 * Collects flow values for the voice service and applies them to its floating panel, with the
 * constructor's action number choosing how each value is read. For action 0, each value is a
 * VoiceEvent: an export event shows a bubble with its text, ApiConfigDelegate clears the bubble,
 * and both dismiss the panel. Every other event clears the bubble, builds and attaches the panel's
 * view tree the first time, then passes the event to the panel's updateState. For any other
 * action, each value is an audio level fed to the waveform view, which the build step stores in
 * the panel's fields.
 */
package com.cylaria.features.voice

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.cylaria.R
import com.cylaria.data.model.InputEvent
import com.cylaria.features.overlay.InputSubmitListener
import com.cylaria.features.overlay.OverlayFocusListener
import com.cylaria.features.overlay.OverlayTextWatcher
import com.cylaria.features.overlay.OverlayTouchListener
import com.cylaria.features.overlay.SuggestionAdapter
import com.cylaria.features.overlay.SuggestionClickListener
import com.cylaria.features.overlay.VoiceOverlayPanel
import com.cylaria.features.overlay.WaveformView
import kotlinx.coroutines.flow.FlowCollector

/**
 * One class handles two kinds of values, and action is fixed per instance, so each collector must
 * be given the number that matches the flow it collects.
 */
internal class OverlayStateCollector(
    private val service: VoiceSessionService,
    private val action: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (action) {
            0 -> {
                // The cast is unchecked: a value that is not a VoiceEvent throws
                // ClassCastException out of emit, which ends the collection.
                val state = value as VoiceEvent
                when (state) {
                    is ChatExportData -> {
                        service.interceptor.showBubble(InputEvent(12, 0), state.text)
                        service.islandWindow.dismiss()
                    }
                    // ApiConfigDelegate is matched by equality as a single object, not by type.
                    ApiConfigDelegate -> {
                        service.interceptor.removeBubble()
                        service.islandWindow.dismiss()
                    }
                    else -> {
                        // The bubble is removed before the panel is built or updated, so an
                        // earlier export bubble doesn't stay up beside it.
                        service.interceptor.removeBubble()
                        val floating: VoiceOverlayPanel = service.islandWindow
                        val context: Context = floating.context
                        // The overlay views are built once, on the first state that needs them
                        if (floating.rootView == null) {
                            val input = EditText(context.applicationContext)
                            input.setTextColor(-1)
                            input.setTextSize(16.0f)
                            input.setHintTextColor(-7434605)
                            input.setMaxLines(3)
                            input.setPadding(floating.dp(4), 0, floating.dp(4), 0)
                            input.setBackgroundColor(0)
                            input.setSelectAllOnFocus(false)
                            input.setHighlightColor(856327423)
                            // Focus and text-change handling go to listeners built with action 0
                            // and the panel, so input behaviour lives outside this class.
                            input.setOnFocusChangeListener(OverlayFocusListener(0, floating))
                            input.addTextChangedListener(OverlayTextWatcher(0, floating))
                            floating.inputField = input

                            val sendButton = ImageButton(context.applicationContext)
                            sendButton.setImageResource(R.drawable.ic_send)
                            sendButton.setBackground(null)
                            sendButton.setContentDescription("Send")
                            sendButton.setPadding(floating.dp(10), floating.dp(10), floating.dp(6), floating.dp(10))
                            sendButton.setOnClickListener(InputSubmitListener(floating, input))
                            floating.sendButton = sendButton

                            val inputRow = LinearLayout(context.applicationContext)
                            inputRow.setOrientation(LinearLayout.HORIZONTAL)
                            inputRow.setGravity(Gravity.CENTER_VERTICAL)
                            // Width 0 with weight 1 gives the input all the row width left after
                            // the send button takes its wrapped width.
                            inputRow.addView(input, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f))
                            inputRow.addView(
                                sendButton,
                                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            )
                            floating.inputRow = inputRow

                            val waveform = WaveformView(context.applicationContext)
                            floating.waveformView = waveform

                            val inputColumn = LinearLayout(context.applicationContext)
                            inputColumn.setOrientation(LinearLayout.VERTICAL)
                            inputColumn.addView(inputRow)
                            // The waveform sits under the input row at a fixed 18 dp height, with
                            // a 6 dp gap above it.
                            val waveformParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, floating.dp(18))
                            waveformParams.topMargin = floating.dp(6)
                            inputColumn.addView(waveform, waveformParams)

                            val statusText = TextView(context.applicationContext)
                            statusText.setTextColor(-1)
                            statusText.setTextSize(15.0f)
                            statusText.setTypeface(Typeface.DEFAULT)
                            floating.statusText = statusText

                            val card = FrameLayout(context.applicationContext)
                            val cardBackground = GradientDrawable()
                            cardBackground.setCornerRadius(floating.dp(30).toFloat())
                            cardBackground.setColor(-14935010)
                            card.setBackground(cardBackground)
                            card.setPadding(floating.dp(16), floating.dp(12), floating.dp(10), floating.dp(12))
                            // The card is a FrameLayout, so the input column and the status text
                            // overlap in the same area, with the status text drawn on top because
                            // it is added later.
                            card.addView(
                                inputColumn,
                                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            )
                            card.addView(
                                statusText,
                                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            )

                            val suggestions = ListView(context.applicationContext)
                            val suggestionsBackground = GradientDrawable()
                            suggestionsBackground.setCornerRadius(floating.dp(16).toFloat())
                            suggestionsBackground.setColor(-14935010)
                            suggestions.setBackground(suggestionsBackground)
                            suggestions.setDivider(null)
                            suggestions.setVerticalScrollBarEnabled(false)
                            // The suggestion list starts GONE and takes no space in root until
                            // made visible; when shown it has a fixed 240 dp height below the
                            // card.
                            suggestions.setVisibility(View.GONE)
                            suggestions.setAdapter(SuggestionAdapter(floating))
                            suggestions.setOnItemClickListener(SuggestionClickListener(floating))
                            floating.suggestionList = suggestions

                            val root = LinearLayout(context.applicationContext)
                            root.setOrientation(LinearLayout.VERTICAL)
                            root.setBackgroundColor(0)
                            root.setOnTouchListener(OverlayTouchListener(0, floating))
                            // Root is kept out of accessibility itself but made focusable in touch
                            // mode so it can take focus once attached.
                            root.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
                            root.setFocusable(true)
                            root.setFocusableInTouchMode(true)
                            root.addView(
                                card,
                                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            )
                            val suggestionParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, floating.dp(240))
                            suggestionParams.topMargin = floating.dp(8)
                            root.addView(suggestions, suggestionParams)

                            // A failure from addView is caught, and rootView then stays null, so
                            // the next ordinary event retries the whole build instead of ending
                            // the collector.
                            val added = runCatching { floating.windowManager.addView(root, floating.layoutParams()) }
                            if (added.isSuccess) {
                                floating.rootView = root
                                // Focus is requested in a posted runnable so it runs on a later
                                // pass of the UI thread's queue, after addView has returned.
                                root.post { root.requestFocus() }
                                // The panel first gets this default listening prompt, then the
                                // incoming event is applied right after it.
                                floating.updateState(ListeningState("Wanna get something done?"))
                            }
                        }
                        // Runs for every ordinary event, including when the build just failed and
                        // rootView is still null.
                        floating.updateState(state)
                    }
                }
            }
            else -> {
                // Any Number is accepted and converted to Float; a value of another type throws
                // ClassCastException.
                val levelValue = (value as Number).toFloat()
                val floating = service.islandWindow
                // The safe call skips the level while waveformView is null.
                floating.waveformView?.setLevel(levelValue)
            }
        }
    }
}
