package com.cylaria.ui.features.memory.screens.dialogs

import androidx.compose.foundation.n
import androidx.compose.material3.b2_2
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.o9_2
import androidx.compose.material3.sb_2
import androidx.compose.material3.x_2
import androidx.compose.runtime.f1_2
import androidx.compose.runtime.m
import androidx.compose.runtime.q_2
import androidx.compose.runtime.snapshots.t_2

import com.cylaria.R
import com.cylaria.api.chat.brain.SimulatedConnectionSerializer
import com.cylaria.data.model.Memory
import com.cylaria.ui.features.chat.components.StateSetterLambda

import java.util.Arrays

import callbacks.o_2
import callbacks.u_2

import x.e1_2

/**
 * Dialog body for creating or editing a Memory. A null memory means create mode. Each holder
 * passed in is read on every call and handed to the matching field callback, and the save action
 * captures all of them.
 */
class MemoryFormContent(
    val memory: Memory?,
    val categories: List<*>,
    val state: t_2,
    val title: f1_2,
    val content: f1_2,
    val selectedCategory: f1_2,
    val subject: f1_2,
    val credibility: f1_2,
    val importance: f1_2,
    val onDismiss: qi.a_2,
    val onSave: u_2,
    val isSaving: f1_2
) : o_2 {
    /**
     * composerArg must be an m and changedArg an Int. Any other type fails the cast with
     * ClassCastException before anything is drawn.
     */
    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as m
        val changed = changedArg as Int
        // 0x11 is 17, so this test passes only when bit 4 is set and bit 0 is clear, e.g. changed
        // = 16. Every other value draws the whole form.
        if ((changed and 0x11) == 16 && (composer as q_2).F()) {
            (composer as q_2).S()
        } else {
            val modifier = androidx.compose.ui.o_2.a
            val fullWidth = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
            val padding = 16f
            // The 16f padding is reused below for the heading's bottom gap and for the spacers
            // between sections.
            val columnModifier = n.v(androidx.compose.foundation.layout.a_2.n(fullWidth, padding), n.s(composer))
            val columnMeasurePolicy = x.t_2.a(x.j.c, androidx.compose.ui.b_2.m, composer, 0)
            val composerImpl = composer as q_2
            val columnHash = composerImpl.P
            val columnLocals = composerImpl.n()
            val materializedColumn = androidx.compose.ui.a_2.c(composer, columnModifier)
            val nodeConstructor = o1.j.b
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(nodeConstructor)
            } else {
                composerImpl.l0()
            }
            val setMeasurePolicy = o1.j.g
            androidx.compose.runtime.d_2.P(composer, columnMeasurePolicy, setMeasurePolicy)
            val setLocals = o1.j.f
            androidx.compose.runtime.d_2.P(composer, columnLocals, setLocals)
            val setHash = o1.j.j
            if (composerImpl.O || composerImpl.O() != columnHash) {
                androidx.browser.trusted.a_2.u(columnHash, composerImpl, columnHash, setHash)
            }
            val setModifier = o1.j.d
            androidx.compose.runtime.d_2.P(composer, materializedColumn, setModifier)

            // Heading: "create" for a new memory, "edit" for an existing one
            val memory = this.memory
            // Each branch passes its own key, so the create and edit headings stay apart when
            // memory switches between null and non-null.
            val groupKey: Int
            val headingRes: Int
            if (memory == null) {
                groupKey = 1657003106
                headingRes = R.string.memory_create_new
            } else {
                groupKey = 1657004643
                headingRes = R.string.memory_edit_memory
            }
            val heading = SimulatedConnectionSerializer.stringInGroup(composerImpl, groupKey, headingRes, composer, false)
            val typographyLocal = eg_2.a
            val headingStyle = (composerImpl.l(typographyLocal) as dg_2).f
            bf_2.b(heading, androidx.compose.foundation.layout.a_2.r(modifier, 0.0f, 0.0f, 0.0f, padding, 7), 0L, 0L,
                null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, headingStyle, composer, 48, 0, 65532)

            // title.value must be a non-null String. A null or any other type throws here, and the
            // same holds for content, selectedCategory and subject below.
            val titleValue = title.value as String
            val titleModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
            var onTitleChange = composerImpl.O()
            val empty = androidx.compose.runtime.l_2.a
            // A callback is built only when the slot read returns the empty marker. Later calls
            // reuse the stored one, so each setter keeps the holder it was first given.
            if (onTitleChange == empty) {
                onTitleChange = StateSetterLambda(title, 18)
                composerImpl.i0(onTitleChange)
            }
            o9_2.b(titleValue, onTitleChange as qi.k_2, titleModifier, false, false, null, MemoryDialogParts.titleLabel,
                null, null, null, null, false, null, null, null, true, 0, 0, null, null, null, composer, 1573296,
                12582912, 8257464)

            val smallGap = 8f
            val contentValue = SimulatedConnectionSerializer.valueAfterSpacer(modifier, smallGap, composer, content) as String
            val contentModifier = androidx.compose.foundation.layout.c_2.h(
                androidx.compose.foundation.layout.c_2.e(modifier, 1.0f), 100f, 200f
            )
            // Content cannot be edited on a read-only memory
            val contentEditable = !(memory != null && memory.isReadOnly())
            var onContentChange = composerImpl.O()
            if (onContentChange == empty) {
                onContentChange = StateSetterLambda(content, 19)
                composerImpl.i0(onContentChange)
            }
            o9_2.b(contentValue, onContentChange as qi.k_2, contentModifier, contentEditable, false, null,
                MemoryDialogParts.contentLabel, null, null, null, null, false, null, null, null, false, 0, 0, null,
                null, null, composer, 1573296, 0, 8388528)

            val categoryValue = SimulatedConnectionSerializer.valueAfterSpacer(modifier, padding, composer, selectedCategory) as String
            var onCategoryChange = composerImpl.O()
            if (onCategoryChange == empty) {
                onCategoryChange = StateSetterLambda(selectedCategory, 20)
                composerImpl.i0(onCategoryChange)
            }
            MemoryDialogParts.categoryField(categories, categoryValue, onCategoryChange as qi.k_2, composer, 384)
            x.b_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifier, padding))

            var onListChange = composerImpl.O()
            if (onListChange == empty) {
                // StateListUpdater receives the list state object rather than a single holder.
                // Like the other callbacks, it is created once and then reused.
                onListChange = StateListUpdater(state, 0)
                composerImpl.i0(onListChange)
            }
            MemoryDialogParts.listEditor(state, onListChange as qi.k_2, composer, 54)

            val subjectValue = SimulatedConnectionSerializer.valueAfterSpacer(modifier, padding, composer, subject) as String
            val subjectModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
            var onSubjectChange = composerImpl.O()
            if (onSubjectChange == empty) {
                onSubjectChange = StateSetterLambda(subject, 21)
                composerImpl.i0(onSubjectChange)
            }
            o9_2.b(subjectValue, onSubjectChange as qi.k_2, subjectModifier, false, false, null,
                MemoryDialogParts.subjectLabel, null, null, null, null, false, null, null, null, true, 0, 0, null,
                null, null, composer, 1573296, 12582912, 8257464)

            val credibilityLabel = SimulatedConnectionSerializer.stringAfterSpacer(
                modifier, padding, composer, R.string.memory_credibility, composer
            )
            val credibilityArgs = arrayOfNulls<Any>(1)
            // credibility.value may be any Number. It is converted to Float both for the label
            // text and for the slider.
            credibilityArgs[0] = (credibility.value as Number).toFloat()
            // String.format uses the default locale, so 0.5 renders as "0.50" or "0,50" depending
            // on the device. The text reads as the label, then ": ", then that number.
            bf_2.b(b2_2.i(credibilityLabel, ": ", String.format("%.2f", *Arrays.copyOf(credibilityArgs, 1))), null,
                0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            val credibilityValue = (credibility.value as Number).toFloat()
            var onCredibilityChange = composerImpl.O()
            if (onCredibilityChange == empty) {
                onCredibilityChange = StateSetterLambda(credibility, 22)
                composerImpl.i0(onCredibilityChange)
            }
            // These are the same 0.0f and 1.0f bounds that the importance slider below uses.
            sb_2.b(credibilityValue, onCredibilityChange as qi.k_2, null, false, vi.a_2(0.0f, 1.0f), 0, null, null,
                null, composer, 48, 492)

            val importanceLabel = SimulatedConnectionSerializer.stringAfterSpacer(
                modifier, smallGap, composer, R.string.memory_importance, composer
            )
            val importanceArgs = arrayOfNulls<Any>(1)
            importanceArgs[0] = (importance.value as Number).toFloat()
            bf_2.b(b2_2.i(importanceLabel, ": ", String.format("%.2f", *Arrays.copyOf(importanceArgs, 1))), null,
                0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            val importanceValue = (importance.value as Number).toFloat()
            var onImportanceChange = composerImpl.O()
            if (onImportanceChange == empty) {
                onImportanceChange = StateSetterLambda(importance, 23)
                composerImpl.i0(onImportanceChange)
            }
            sb_2.b(importanceValue, onImportanceChange as qi.k_2, null, false, vi.a_2(0.0f, 1.0f), 0, null, null,
                null, composer, 48, 492)

            // Button row
            val rowModifier = SimulatedConnectionSerializer.fillWidthAfterSpacer(modifier, 24f, composer, modifier, 1.0f)
            val rowMeasurePolicy = e1_2.b(x.j.b, androidx.compose.ui.b_2.j, composer, 6)
            val rowHash = composerImpl.P
            val rowLocals = composerImpl.n()
            val materializedRow = androidx.compose.ui.a_2.c(composer, rowModifier)
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(nodeConstructor)
            } else {
                composerImpl.l0()
            }
            androidx.compose.runtime.d_2.P(composer, rowMeasurePolicy, setMeasurePolicy)
            androidx.compose.runtime.d_2.P(composer, rowLocals, setLocals)
            if (composerImpl.O || composerImpl.O() != rowHash) {
                // This repeats the column's node setup and reuses the same nodeConstructor and
                // setter objects.
                androidx.browser.trusted.a_2.u(rowHash, composerImpl, rowHash, setHash)
            }
            androidx.compose.runtime.d_2.P(composer, materializedRow, setModifier)
            x_2.u(onDismiss, null, false, null, null, null, null, MemoryDialogParts.cancelButtonContent, composer,
                805306368, 510)
            x.b_2.b(composer, androidx.compose.foundation.layout.c_2.s(modifier, smallGap))
            // Only onSave, memory and onDismiss are compared. All three checks are joined with a
            // non-short-circuit or, so every check runs on each call. The title, content and other
            // holders are captured when the action is built and are kept until one of the three
            // checks reports a change.
            val saveInputsChanged = composerImpl.g(onSave) or composerImpl.i(memory) or composerImpl.g(onDismiss)
            var onSaveClick = composerImpl.O()
            if (saveInputsChanged || onSaveClick == empty) {
                onSaveClick = MemoryFormAction(
                    onSave, memory, state, onDismiss, title, content, isSaving, subject, credibility, importance,
                    selectedCategory
                )
                composerImpl.i0(onSaveClick)
            }
            x_2.a(onSaveClick as qi.a_2, null, false, null, null, null, null, null, null,
                MemoryDialogParts.saveButtonContent, composer, 805306368, 510)
            composerImpl.r(true)
            composerImpl.r(true)
        }
        return Unit
    }
}
