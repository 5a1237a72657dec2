/*
 * Click action for one settings entry, selected by index. Indexes 0 to 12 each load a title and
 * description string, store them as a Pair in titleState, then set enabledState to false. Any
 * other index passes context and both states to ModelDownloadScreenKt.refreshModelFiles. Each
 * numbered case reads both strings before writing any state, so titleState only ever receives a
 * complete Pair. Every branch returns kotlin.Unit.
 */
package com.cylaria.ui.features.chat.components;

import android.content.Context;

import com.cylaria.R;
import com.cylaria.ui.features.settings.screens.ModelDownloadScreenKt;

import callbacks.NullaryFunction;
import androidx.compose.runtime.MutableState;
import kotlin.Pair;

public final class SettingsItemClickAction implements NullaryFunction{
    /**
     * index selects the case in invoke. Values 0 to 12 map to fixed string pairs, and negative or
     * larger values reach the default branch.
     */
    public final int index;
    public final Context context;
    /**
     * titleState holds a Pair of title then description; every numbered case keeps that order.
     */
    public final MutableState titleState;
    /**
     * Every numbered case sets enabledState to false. In the default branch, what happens to it is
     * left to refreshModelFiles.
     */
    public final MutableState enabledState;

    public SettingsItemClickAction(int index, Context context, MutableState titleState, MutableState enabledState) {
        this.index = index;
        this.context = context;
        this.titleState = titleState;
        this.enabledState = enabledState;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        // The thirteen numbered cases differ only in the two string resources they read. A new
        // entry needs a new case and a new resource pair. Index values past 12 already go to the
        // model-file refresh, so a new case number shifts that boundary.
        switch (i) {
            case 0:
                Context mcontext = this.context;

                // Strings are resolved through context when invoke runs, not at construction, so
                // they follow the configuration and locale current at click time.
                String memory = mcontext.getString(R.string.memory_attachment);
                String memory_desc = mcontext.getString(R.string.memory_attachment_desc);

                Pair pair = new Pair(memory, memory_desc);
                titleState.setValue(pair);
                Boolean bool = false;
                enabledState.setValue(bool);
                return kotlin.Unit.INSTANCE;
            case 1:
                Context mcontext2 = this.context;
                // Case 1 reads manual_memory_update and its _desc counterpart, then writes the
                // same Pair-then-false sequence as case 0.
                String nemory2 = mcontext2.getString(R.string.manual_memory_update);
                String memory_desc2 = mcontext2.getString(R.string.manual_memory_update_desc);
                Pair pair2 = new Pair(nemory2, memory_desc2);
                titleState.setValue(pair2);
                Boolean bool2 = false;
                enabledState.setValue(bool2);
                return kotlin.Unit.INSTANCE;
            case 2:
                Context context3 = this.context;
                // Case 2 pairs manual_conversation_summary with its description; only the resource
                // ids differ from the cases above.
                String s3 =context3. getString(R.string.manual_conversation_summary);
                String string3 =context3.getString(R.string.manual_conversation_summary_desc);

                Pair pair3 = new Pair(s3, string3);
                titleState.setValue(pair3);
                Boolean bool3 = false;
                enabledState.setValue(bool3);
                return kotlin.Unit.INSTANCE;
            case 3:
                Context context4 = this.context;
                String s4 = context4.getString(R.string.auto_read_message);
                String string4 =context4.getString(R.string.auto_read_desc);

                Pair pair4 = new Pair(s4, string4);
                titleState.setValue(pair4);
                Boolean bool4 = false;
                enabledState.setValue(bool4);
                return kotlin.Unit.INSTANCE;
            case 4:
                Context context = this.context;
                // Case 4 reads the disable_stream_output pair. Like every numbered case, it
                // changes only the two states passed in and nothing else.
                String disable_stream_output = context.getString(R.string.disable_stream_output);
                String disable_stream_output_desc = context.getString(R.string.disable_stream_output_desc);
                Pair pair5 = new Pair(disable_stream_output, disable_stream_output_desc);

                titleState.setValue(pair5);
                Boolean bool5 = false;
                enabledState.setValue(bool5);
                return kotlin.Unit.INSTANCE;
            case 5:
                Context context6 = this.context;
                // Case 5 follows the same title, description, state order with the
                // ai_planning_mode resources.
                String s8 = context6.getString(R.string.ai_planning_mode);
                String planning_desc = context6.getString(R.string.ai_planning_desc);
                Pair pair6 = new Pair(s8, planning_desc);
                titleState.setValue(pair6);
                Boolean bool6 = false;
                enabledState.setValue(bool6);
                return kotlin.Unit.INSTANCE;
            case 6:
                Context context7 = this.context;
                String s9 = context7.getString(R.string.disable_tools);
                String dis_tool_desc = context7.getString(R.string.disable_tools_desc);
                Pair pair7 = new Pair(s9, dis_tool_desc);
                titleState.setValue(pair7);
                Boolean bool7 = false;
                enabledState.setValue(bool7);
                return kotlin.Unit.INSTANCE;
            case 7:
                Context context8 = this.context;
                // Case 7 reads auto_approve and auto_approve_desc; the local name auto_approve
                // holds the description, not the title.
                String s10 = context8.getString(R.string.auto_approve);
                String auto_approve = context8.getString(R.string.auto_approve_desc);
                Pair pair8 = new Pair(s10, auto_approve);
                titleState.setValue(pair8);
                Boolean bool8 = false;
                enabledState.setValue(bool8);
                return kotlin.Unit.INSTANCE;
            case 8:
                Context context9 = this.context;
                String s11 = context9.getString(R.string.model_config);
                String model_desc = context9.getString(R.string.model_config_desc);
                Pair pair9 = new Pair(s11, model_desc);
                titleState.setValue(pair9);
                Boolean bool9 = false;
                enabledState.setValue(bool9);
                return kotlin.Unit.INSTANCE;
            case 9:
                Context context10 = this.context;
                String s12 = context10.getString(R.string.memory);
                String mem = context10.getString(R.string.memory_desc);
                Pair pair10 = new Pair(s12, mem);
                titleState.setValue(pair10);
                Boolean bool10 = false;
                enabledState.setValue(bool10);
                return kotlin.Unit.INSTANCE;
            case 10:
                Context context11 = this.context;
                // Cases 10 to 12 each read a distinct thinking-related resource pair:
                // thinking_settings, thinking_mode and thinking_guidance.
                String s13 = context11.getString(R.string.thinking_settings);
                String thik = context11.getString(R.string.thinking_settings_desc);
                Pair pair11 = new Pair(s13, thik);
                titleState.setValue(pair11);
                Boolean bool11 = false;
                enabledState.setValue(bool11);
                return kotlin.Unit.INSTANCE;
            case 11:
                Context context12 = this.context;
                String thinking = context12.getString(R.string.thinking_mode);
                String name = context12.getString(R.string.thinking_mode_desc);
                Pair pair12 = new Pair(thinking, name);
                titleState.setValue(pair12);
                Boolean bool12 = false;
                enabledState.setValue(bool12);
                return kotlin.Unit.INSTANCE;
            case 12:
                Context context13 = this.context;
                String guide = context13.getString(R.string.thinking_guidance);
                String guidee = context13.getString(R.string.thinking_guidance_desc);

                Pair pair13 = new Pair(guide, guidee);
                titleState.setValue(pair13);
                Boolean bool13 = false;
                enabledState.setValue(bool13);
                return kotlin.Unit.INSTANCE;
            default:
                // Any index outside 0 to 12, such as 13 or -1, skips the string pair and calls
                // refreshModelFiles with the same context and both states. Any change to those
                // states is then up to that method.
                ModelDownloadScreenKt.refreshModelFiles(this.context, titleState, enabledState);
                return kotlin.Unit.INSTANCE;
        }

    }


}
