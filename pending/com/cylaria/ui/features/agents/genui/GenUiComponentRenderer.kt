/*
 * Dispatches one generated-UI element to a composable in GenUiRenderer2, picking the branch from
 * the integer fixed at construction and reading that element's values by position from an untyped
 * argument list. Each branch either checks the arguments through BrainHelpers and renders nothing,
 * or derives a flags value from changed and reshapes it before the call. Missing or wrongly typed
 * arguments are replaced by per-branch defaults instead of failing. The same instance renders the
 * same branch for every call.
 */
package com.cylaria.ui.features.agents.genui

import androidx.compose.runtime.Composer
import com.cylaria.api.chat.brain.BrainHelpers
import functions.ActionCallback
import callbacks.QuinaryFunction
import strings.stripPrefix

/**
 * Renders the GenUI component selected by [variant], reading its positional
 * arguments and forwarding them to the matching composable.
 */
class GenUiComponentRenderer(
    @JvmField val variant: Int,
) : QuinaryFunction<List<Any?>, AgentBridge, ActionCallback, Composer, Int, Unit> {

    /**
     * Called with the positional argument list, the bridge context, the action callback, the
     * current Composer and the caller's changed bits; it returns Unit and draws only through the
     * callee it selects.
     */
    override fun invoke(
        args: List<Any?>,
        ctx: AgentBridge,
        onAction: ActionCallback,
        composer: Composer,
        changed: Int,
    ) {
        // Values 0 to 28 have explicit branches and anything else, negative numbers included,
        // falls to the else branch; 0, 7, 12 and 28 only run the argument check and emit no UI.
        when (variant) {
            0 -> {
                BrainHelpers.checkUnboxedArgs(changed, args, "\$unused\$var\$", ctx, "\$unused\$var\$")
            }
            1 -> {
                // Most branches reshape the flags by shifting and masking so one six-bit block
                // lands at a new position; for example 0x3F0 shl 3 is 0x1F80, which the mask
                // 0x1F80 keeps whole, so bits 4 to 9 of flags become bits 7 to 12.
                val flags = BrainHelpers.unboxChecked(changed, args, "args", ctx, "ctx")
                val children = (args.getOrNull(0) as? List<*>) ?: emptyList<Any?>()
                // A Number of any kind is accepted and truncated by toInt, so 2.9 gives 2; a
                // missing or non-numeric value gives 0.
                val align = (args.getOrNull(1) as? Number)?.toInt() ?: 0
                GenUiRenderer2.renderSectionTabs(children, align, ctx, onAction, composer, (flags shl 3) and 0x1F80)
            }
            2 -> {
                val flags = BrainHelpers.unboxChecked(changed, args, "args", ctx, "ctx")
                val direction = args.getOrNull(0) as? String ?: "form"
                val align = args.getOrNull(1) as? Map<*, *>
                val children = (args.getOrNull(2) as? List<*>) ?: emptyList<Any?>()
                // The mask 64512 equals 0xFC00, so this is the same block move as 0x3F0 shl 6; in
                // these calls the shift grows by three for each extra leading argument passed
                // ahead of ctx.
                GenUiRenderer2.renderSection(direction, align, children, ctx, onAction, composer, (flags shl 6) and 64512)
            }
            3 -> {
                val flags = BrainHelpers.unboxChecked(changed, args, "args", ctx, "ctx")
                val text = args.getOrNull(0) as? String ?: ""
                // This local shadows the class property variant for the rest of the branch, so any
                // check of the dispatch value here would read the argument instead.
                val variant = args.getOrNull(1)
                GenUiRenderer2.renderLabeledValue(text, variant, ctx, onAction, composer, (flags shl 3) and 0x1F80)
            }
            4 -> {
                val flags = BrainHelpers.unboxChecked(changed, args, "args", ctx, "ctx")
                val text = args.getOrNull(0) as? String ?: ""
                val label = args.getOrNull(1) as? String ?: ""
                val variant = args.getOrNull(2) as? String ?: "text"
                // The validation value is passed uncast, so a non-string entry reaches the callee
                // as it is.
                val validationRegexp = args.getOrNull(3)
                // Only a String entry goes through stripPrefix with "$"; any other type, or a
                // missing fifth argument, leaves dataId null.
                val dataId = (args.getOrNull(4) as? String)?.stripPrefix("$")
                GenUiRenderer2.EditableTextField(text, label, variant, validationRegexp, dataId, ctx, onAction, composer, (flags shl 12) and 0x3F0000)
            }
            5 -> {
                val flags = BrainHelpers.unboxChecked(changed, args, "args", ctx, "ctx")
                val subtype = args.getOrNull(0) as? String ?: ""
                val content = args.getOrNull(1) as? String ?: ""
                // The character limit falls back to 4 when the third argument is absent or not a
                // Number.
                val maxChars = (args.getOrNull(2) as? Number)?.toInt() ?: 4
                val dataId = (args.getOrNull(3) as? String)?.stripPrefix("$")
                GenUiRenderer2.showInputField(subtype, content, maxChars, dataId, ctx, onAction, composer, (flags shl 9) and 0x7E000)
            }
            6 -> {
                val flags = BrainHelpers.unboxChecked(changed, args, "args", ctx, "ctx")
                val direction = args.getOrNull(0) as? String ?: ""
                val align = args.getOrNull(1) as? List<*>
                // Despite its name, align holds the raw option list here; mapNotNull keeps only
                // entries for which toOption returns non-null, so an absent list gives no options.
                val children = align?.mapNotNull { it.toOption() } ?: emptyList()
                // The third argument goes through unchanged, unlike itemTemplate, which is
                // stripped when it is a String.
                val dataId = args.getOrNull(2)
                val itemTemplate = (args.getOrNull(3) as? String)?.stripPrefix("$")
                GenUiRenderer2.SelectField(direction, children, dataId, itemTemplate, ctx, onAction, composer, (flags shl 9) and 0x7E000)
            }
            7 -> {
                BrainHelpers.checkUnboxedArgs(changed, args, "\$unused\$var\$", ctx, "\$unused\$var\$")
            }
            8 -> {
                val flags = BrainHelpers.unboxChecked(changed, args, "args", ctx, "ctx")
                val text = args.getOrNull(0) as? String ?: ""
                val variant = args.getOrNull(1) as? List<*>
                // Here the flags come first in the argument order and the mask is applied after
                // the shift by precedence, giving the same 0x1F80 block as branch 1.
                GenUiRenderer2.SectionCard(flags shl 3 and 0x1F80, composer, ctx, text, variant ?: emptyList<Any?>(), onAction)
            }
            9 -> {
                val flags = BrainHelpers.unboxChecked(changed, args, "args", ctx, "ctx")
                val fieldName = args.getOrNull(0) as? String ?: ""
                // When no label string is given, the field name doubles as the label, so ["dueAt"]
                // renders with label "dueAt".
                val label = args.getOrNull(1) as? String ?: fieldName
                val iconName = (args.getOrNull(2) as? String)?.stripPrefix("$")
                GenUiRenderer2.renderTimestampField(fieldName, label, iconName, ctx, onAction, composer, (flags shl 6) and 0xFC00)
            }
            10 -> {
                val flags = BrainHelpers.unboxChecked(changed, args, "args", ctx, "ctx")
                val fieldName = args.getOrNull(0) as? String ?: ""
                val description = args.getOrNull(1) as? String ?: fieldName
                // With args ["volume"] this branch yields description "volume", min 0, max 100,
                // default 1 and a null hint; nothing here checks that min is below max or that the
                // default lies between them.
                val min = (args.getOrNull(2) as? Number)?.toFloat() ?: 0f
                val max = (args.getOrNull(3) as? Number)?.toFloat() ?: 100f
                val defaultVal = (args.getOrNull(4) as? Number)?.toFloat() ?: 1f
                val hint = (args.getOrNull(5) as? String)?.stripPrefix("$")
                // Six leading arguments precede ctx, so the block moves by 15 bits: 0x3F0 shl 15
                // is 0x1F80000.
                GenUiRenderer2.labeledSlider(fieldName, description, min, max, defaultVal, hint, ctx, onAction, composer, (flags shl 15) and 0x1F80000)
            }
            11 -> {
                val flags = BrainHelpers.unboxChecked(changed, args, "args", ctx, "ctx")
                val fieldName = args.getOrNull(0) as? String ?: ""
                val description = args.getOrNull(1) as? String ?: fieldName
                // Options that toOption turns into null are dropped, so a list of three entries
                // where one is unreadable renders two.
                val children = (args.getOrNull(2) as? List<*>)?.mapNotNull { it.toOption() } ?: emptyList()
                val hint = (args.getOrNull(3) as? String)?.stripPrefix("$")
                GenUiRenderer2.renderOptionGroup(fieldName, description, children, hint, ctx, onAction, composer, (flags shl 9) and 0x7E000)
            }
            12 -> {
                BrainHelpers.checkUnboxedArgs(changed, args, "\$unused\$var\$", ctx, "\$unused\$var\$")
            }
            13 -> {
                val flags = BrainHelpers.unboxChecked(changed, args, "args", ctx, "ctx")
                val fieldName = args.getOrNull(0) as? String ?: ""
                val description = args.getOrNull(1) as? String ?: fieldName
                val options = (args.getOrNull(2) as? List<*>)?.mapNotNull { it.toOption() } ?: emptyList()
                val hint = (args.getOrNull(3) as? String)?.stripPrefix("$")
                GenUiRenderer2.SelectableOptionList(fieldName, description, options, hint, ctx, onAction, composer, (flags shl 9) and 0x7E000)
            }
            14 -> {
                val flags = BrainHelpers.unboxChecked(changed, args, "args", ctx, "ctx")
                val fieldName = args.getOrNull(0) as? String ?: ""
                val description = args.getOrNull(1) as? String ?: fieldName
                val options = (args.getOrNull(2) as? List<*>)?.mapNotNull { it.toOption() } ?: emptyList()
                val hint = (args.getOrNull(3) as? String)?.stripPrefix("$")
                GenUiRenderer2.renderToggleGroup(fieldName, description, options, hint, ctx, onAction, composer, (flags shl 9) and 0x7E000)
            }
            15 -> {
                val flags = BrainHelpers.unboxChecked(changed, args, "args", ctx, "ctx")
                val label = args.getOrNull(0) as? String ?: "Button"
                // An action that is not an ActionNode becomes null rather than failing, and the
                // button still renders with its label and style.
                val action = args.getOrNull(1) as? ActionNode
                val style = args.getOrNull(2) as? String ?: "primary"
                GenUiRenderer2.showButton(label, action, style, ctx, onAction, composer, (flags shl 6) and 0xFC00)
            }
            16 -> {
                val flags = BrainHelpers.unboxChecked(changed, args, "args", ctx, "ctx")
                val children = args.getOrNull(0) as? List<*>
                val direction = args.getOrNull(1) as? String
                // direction may be null here, and toAlignment is called on the nullable String, so
                // a missing second argument still produces an alignment.
                GenUiRenderer2.showAlignedItems(children ?: emptyList<Any?>(), direction.toAlignment(), ctx, onAction, composer, (flags shl 3) and 0x1F80)
            }
            17 -> {
                val flags = BrainHelpers.unboxChecked(changed, args, "args", ctx, "ctx")
                val children = args.getOrNull(0) as? List<*>
                // With a single leading argument no shift is needed, and only bits 4 to 9 of flags
                // are kept.
                GenUiRenderer2.renderActions(children ?: emptyList<Any?>(), ctx, onAction, composer, flags and 0x3F0)
            }
            18 -> {
                // This branch calls the check but never derives flags, and renderHeader receives 0
                // as its changed value whatever changed held.
                BrainHelpers.checkUnboxedArgs(changed, args, "args", ctx, "\$unused\$var\$")
                val text = (args.getOrNull(0) as? String) ?: ""
                val variant = (args.getOrNull(1) as? String) ?: "h2"
                val label = args.getOrNull(2)
                // The third argument is turned into text with toString, so a number such as 3
                // arrives as "3", and a missing one stays null.
                GenUiRenderer2.renderHeader(text, variant, label?.toString(), composer, 0)
            }
            19 -> {
                val flags = BrainHelpers.unboxChecked(changed, args, "args", ctx, "ctx")
                val name = (args.getOrNull(0) as? String) ?: ""
                val icon = (args.getOrNull(1) as? String) ?: ""
                // No ctx is passed to this callee, and the mask 0x380 keeps bits 7 to 9 of flags
                // without shifting them.
                GenUiRenderer2.renderChoices(name, icon, onAction, composer, flags and 0x380)
            }
            20 -> {
                val flags = BrainHelpers.unboxChecked(changed, args, "args", ctx, "ctx")
                val title = (args.getOrNull(0) as? String) ?: ""
                val value = args.getOrNull(1)
                val unit = args.getOrNull(2) as? List<*>
                GenUiRenderer2.ValueSummary(title, value, unit ?: emptyList<Any?>(), ctx, onAction, composer, (flags shl 6) and 0xFC00)
            }
            21 -> {
                BrainHelpers.checkUnboxedArgs(changed, args, "\$unused\$var\$", ctx, "\$unused\$var\$")
                GenUiRenderer2.renderDivider(0, composer)
            }
            22 -> {
                val flags = BrainHelpers.unboxChecked(changed, args, "args", ctx, "ctx")
                val direction = args.getOrNull(0) as? String ?: ""
                // Both values accept any type through toString, so only an absent or null entry
                // yields null.
                val action = args.getOrNull(1)?.toString()
                val title = args.getOrNull(2)?.toString()
                val align = args.getOrNull(3) as? ActionNode
                GenUiRenderer2.showActionPanel(direction, action, title, align, ctx, onAction, composer, (flags shl 9) and 0x7E000)
            }
            23 -> {
                val flags = BrainHelpers.unboxChecked(changed, args, "args", ctx, "ctx")
                val text = (args.getOrNull(0) as? String) ?: ""
                val action = (args.getOrNull(1) as? String)?.stripPrefix("$")
                val align = (args.getOrNull(2) as? List<*>)
                // A missing or non-string action is passed as an empty string, so the callee
                // always gets a non-null key.
                GenUiRenderer2.renderActionPanel(text, action ?: "", align ?: emptyList<Any?>(), ctx, onAction, composer, (flags shl 6) and 0xFC00)
            }
            24 -> {
                BrainHelpers.checkUnboxedArgs(changed, args, "args", ctx, "\$unused\$var\$")
                val direction = (args.getOrNull(0) as? String) ?: ""
                val action = args.getOrNull(1)
                val text = args.getOrNull(2) as? String ?: "default"
                val align = args.getOrNull(3)?.toString()
                // Like branches 18, 25 and 26, this one renders without ctx or onAction and passes
                // 0 as its changed value.
                GenUiRenderer2.statusCard(direction, action, text, align, composer, 0)
            }
            25 -> {
                BrainHelpers.checkUnboxedArgs(changed, args, "args", ctx, "\$unused\$var\$")
                val name = (args.getOrNull(0) as? String) ?: ""
                // The second argument is handed over uncast, so any value type reaches
                // renderKeyValue.
                GenUiRenderer2.renderKeyValue(0, composer, args.getOrNull(1), name)
            }
            26 -> {
                BrainHelpers.checkUnboxedArgs(changed, args, "args", ctx, "\$unused\$var\$")
                val direction = (args.getOrNull(0) as? String) ?: ""
                val action = args.getOrNull(1)
                val variant = args.getOrNull(2)?.toString()
                // When no style string is given, "flat" is used.
                val style = args.getOrNull(3) as? String ?: "flat"
                GenUiRenderer2.TrendIndicator(direction, action, variant, style, composer, 0)
            }
            27 -> {
                val flags = BrainHelpers.unboxChecked(changed, args, "args", ctx, "ctx")
                val items = args.getOrNull(0) as? List<*>
                // The item list defaults to empty, and the flags are masked to bits 4 to 9 as in
                // branch 17.
                GenUiRenderer2.renderCalls(items ?: emptyList<Any?>(), ctx, onAction, composer, flags and 0x3F0)
            }
            28 -> {
                BrainHelpers.checkUnboxedArgs(changed, args, "\$unused\$var\$", ctx, "\$unused\$var\$")
            }
            else -> {
                // Any unlisted variant renders an icon sized by the first argument, "medium" when
                // that is absent or not a String.
                BrainHelpers.checkUnboxedArgs(changed, args, "args", ctx, "\$unused\$var\$")
                GenUiRenderer2.sizedIcon(args.getOrNull(0) as? String ?: "medium", composer, 0)
            }
        }
    }
}
