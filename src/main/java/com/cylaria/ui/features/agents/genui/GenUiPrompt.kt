/*
 * Assembles one system-prompt string that teaches a language model the GenUI markup, built
 * entirely from static tables in the companion object: component groups, component definitions, a
 * syntax summary, examples, rules, built-in signatures and per-feature text. build() walks these
 * tables in a fixed order (banner, statement forms, grouped components, expression forms, action
 * steps, built-ins, feature sections, examples, rules) and appends each part to a single
 * StringBuilder. Its only mutable input is the volatile Flags in instance, and from it build reads
 * only additionalRules. Feature sections are delegated to ComponentCatalog.appendFeatureSection
 * with a LibraryDocs bundle.
 */
package com.cylaria.ui.features.agents.genui

/**
 * Builds the GenUI system prompt: syntax summary, grouped component docs,
 * feature sections, examples and rules.
 */
abstract class GenUiPrompt {

    companion object {

        @JvmField
        @Volatile
        var instance: Flags = Flags()

        // ── render ──────────────────────────────────────────────────────────

        @JvmStatic
        fun build(): String {
            // Read the volatile field exactly once. Of the Flags it holds, only additionalRules is
            // consulted, and only when the RULES section is written at the very end.
            val config = instance
            // Name lookup used by the grouped listing. associateBy keeps the last element for a
            // repeated key, and the map keeps the position of the key's first insertion. ListItem
            // is defined twice below, so it resolves to the later Data definition (label, value,
            // hint) but keeps the earlier slot in the map's iteration order.
            val componentsByName = defaultComponents.associateBy { it.name }
            // Bundles the tables for ComponentCatalog.appendFeatureSection. The examples and rules
            // further down are read back through this bundle, while the syntax summary and
            // built-in signatures are read straight from the private fields.
            val libDocs = LibraryDocs(defaultSyntax, defaultExamples, defaultRules, defaultBuiltinDocs, defaultFeatureDocs)
            // A fixed set: all four features are added unconditionally, so every membership check
            // below is true and each gated section appears. Removing one add drops that feature's
            // section and any example whose requires names it. Action steps and built-ins
            // disappear only when both TOOL_CALLS and BINDINGS are absent.
            val enabledFeatures = buildSet {
                add(Feature.TOOL_CALLS)
                add(Feature.BINDINGS)
                add(Feature.EDIT_MODE)
                add(Feature.INLINE_MODE)
            }

            // Single buffer for the whole prompt. Sections are appended strictly in the order of
            // the statements below, so moving a block moves its section in the output.
            val b = StringBuilder()

            // Fixed banner that opens every prompt. The lead-in sentence after it ends with two
            // newlines, which leaves a blank line before the statement list.
            b.append("=== GENERATIVE UI (GenUI) ===\n")
            b.append("You can render structured UI inline in your responses using the GenUI language.\n\n")

            // ── Syntax (brief) ────────────────────────────────────────────
            b.append("Statements (one per line):\n")
            // Each statement form goes on its own line with a two-space indent, for example '
            // identifier = Mutation("tool", args) (data write)'. The padding inside the strings is
            // printed as written, so the trailing descriptions stay aligned.
            for (form in defaultSyntax.statementForms) b.append("  ").append(form).append("\n")
            // Printed whatever the data, so the model sees the required entry point before the
            // component catalogue. It matches the Card-wrapping note in the Layout group and the
            // root rule in RULES.
            b.append("Top-level: root = Card([children])\n\n")

            // ── Components (grouped) ──────────────────────────────────────
            if (defaultGroups.isNotEmpty()) {
                // Groups print in list order: Layout, Content, Data, Forms, Interactive, Loading,
                // Status. Each group's names are looked up in componentsByName, and mapNotNull
                // drops any name that has no definition without reporting it.
                for (g in defaultGroups) {
                    val groupComps = g.components
                        .mapNotNull { name -> componentsByName[name] }
                    // A group whose names all miss the lookup prints nothing, not even its
                    // heading, so no bare '###' line is left behind.
                    if (groupComps.isEmpty()) continue
                    // Markdown-style heading built from the group name, for example '### Forms'.
                    b.append("### ").append(g.name).append("\n")
                    for (c in groupComps) {
                        // One line per component, in the group's listed order rather than
                        // alphabetically. Example: Skeleton yields '  Skeleton(count, height) —
                        // Skeleton placeholder. count = number of rows (default 3).' Only name,
                        // argNames and description feed this line.
                        b.append("  " + c.name + "(" + c.argNames.joinToString(", ") + ") — " + c.description).append("\n")
                    }
                    // Notes follow the component lines with a two-space indent. A note that
                    // already starts with two spaces, such as the Stack direction line, ends up
                    // indented four spaces and so reads as nested under the note before it.
                    for (note in g.notes) b.append("  ").append(note).append("\n")
                    // A blank line closes each group so the next heading stands apart.
                    b.append("\n")
                }
                // Every name mentioned by any group, collected as a set. A name listed in several
                // groups, such as ListItem in both Content and Data, counts once.
                val allGrouped = defaultGroups.flatMap { it.components }.toSet()
                // Definitions that no group names. With the tables as shown, every defined
                // component appears in some group, so this list is empty and the Ungrouped heading
                // is skipped. A component added to defaultComponents without a group entry lands
                // here and is still printed.
                val ungrouped = componentsByName.values.filter { it.name !in allGrouped }
                if (ungrouped.isNotEmpty()) {
                    b.append("### Ungrouped\n")
                    // Same line format as the grouped listing, in the map's insertion order.
                    for (c in ungrouped) {
                        b.append("  " + c.name + "(" + c.argNames.joinToString(", ") + ") — " + c.description).append("\n")
                    }
                    b.append("\n")
                }
            } else {
                // No groups: list every component flat, sorted by name
                b.append("Available components (positional args in order, comma-separated):\n")
                // Fallback used only when defaultGroups is empty, so it does not run with the list
                // as shown. Components are sorted by the String name, which compares character by
                // character; 'Button' therefore sorts before 'Buttons'.
                for (c in componentsByName.values.sortedWith(compareBy<ComponentDef> { it.name })) {
                    b.append("  " + c.name + "(" + c.argNames.joinToString(", ") + ") — " + c.description).append("\n")
                }
                b.append("\n")
            }

            // ── Expression forms ──────────────────────────────────────────
            b.append("Expression forms:\n")
            // Expression forms print unconditionally after the components, so literal, reference
            // and @-builtin syntax stays visible even if every feature is switched off.
            for (form in defaultSyntax.expressionForms) b.append("  ").append(form).append("\n")
            b.append("\n")

            // ── Action steps ──────────────────────────────────────────────
            if (Feature.BINDINGS in enabledFeatures || Feature.TOOL_CALLS in enabledFeatures) {
                // Action steps are listed when either BINDINGS or TOOL_CALLS is on. Each step is
                // indented two spaces, and the section ends with a blank line.
                b.append("Action steps (inside Action([...])):\n")
                for (step in defaultSyntax.actionStepForms) b.append("  ").append(step).append("\n")
                b.append("\n")
            }

            // The four flags are computed once and reused, both for the built-ins gate and for the
            // feature sections below.
            val includeToolCalls = Feature.TOOL_CALLS in enabledFeatures
            val includeBindings = Feature.BINDINGS in enabledFeatures
            val includeEditMode = Feature.EDIT_MODE in enabledFeatures
            val includeInlineMode = Feature.INLINE_MODE in enabledFeatures

            // ── Built-in functions ────────────────────────────────────────
            // Shown when tool calls or bindings are enabled.
            if (includeToolCalls || includeBindings) {
                // A Built-ins heading, then a prose summary, then a single row of signatures.
                b.append("Built-ins\n")
                val builtinDescription = "Aggregates, filtering, sorting, mapping, reduction, grouping, slicing, numeric helpers, null-coalescing, and date helpers. Included when toolCalls or bindings is enabled."
                // lines() splits on line breaks. Non-blank lines get a two-space indent and blank
                // lines become bare newlines, so a multi-line description keeps its paragraph
                // breaks. The current text has no break and prints as one indented line.
                for (line in builtinDescription.lines()) {
                    if (line.isNotBlank()) b.append("  ").append(line)
                    b.append("\n")
                }
                // Signature row
                val sigs = defaultBuiltinDocs.signatures
                // All signatures are joined with two spaces onto one line, for example '
                // @Count(arr)  @Sum(arr)  @Avg(arr) …'. The double newline then leaves a blank
                // line before the next section.
                b.append("  ").append(sigs.joinToString("  ")).append("\n\n")
            }

            // ── Feature sections in fixed order, each only if its flag is on ──
            if (includeToolCalls) ComponentCatalog.appendFeatureSection(b, Feature.TOOL_CALLS, libDocs)
            // Together with the TOOL_CALLS call just above, feature sections follow the fixed
            // order TOOL_CALLS, BINDINGS, EDIT_MODE, INLINE_MODE, whatever order the features were
            // added to the set in. Each call receives the same buffer and the LibraryDocs bundle
            // that carries defaultFeatureDocs.
            if (includeBindings)  ComponentCatalog.appendFeatureSection(b, Feature.BINDINGS, libDocs)
            if (includeEditMode)  ComponentCatalog.appendFeatureSection(b, Feature.EDIT_MODE, libDocs)
            if (includeInlineMode) ComponentCatalog.appendFeatureSection(b, Feature.INLINE_MODE, libDocs)

            // ── Examples ──────────────────────────────────────────────────
            // Each is shown in full. Examples whose `requires` flags aren't
            // all on are filtered out.
            val fit = libDocs.examples.filter { ex -> ex.requires.all { it in enabledFeatures } } + emptyList<ExampleBlock>()
            // The filter above drops any example whose requires set names a feature that is not
            // enabled. An example with an empty requires set always passes, because all() on an
            // empty collection is true. If no example survives, the EXAMPLES header is omitted as
            // well.
            if (fit.isNotEmpty()) {
                b.append("EXAMPLES — copy the pattern:\n\n")
                // Numbering starts at 1 and counts only the surviving examples, so filtering
                // closes the gaps. If only the third example were dropped, 'Line chart from query'
                // would print as '# 3.' instead of '# 4.'.
                fit.forEachIndexed { i, ex ->
                    b.append("# ").append(i + 1).append(". ").append(ex.title).append("\n")
                    // Each source is trimmed and wrapped in <genui> and </genui> tags on their own
                    // lines. This is the same wrapper the first rule demands, so the examples show
                    // the exact output framing.
                    b.append("<genui>\n").append(ex.source.trim()).append("\n</genui>\n\n")
                }
            }

            // ── Rules ─────────────────────────────────────────────────────
            b.append("RULES:\n")
            // Library rules come first, then config.additionalRules in their own order, each with
            // a two-space indent. RULES is the last section, so extra rules always close the
            // prompt.
            for (rule in libDocs.rules + config.additionalRules) b.append("  ").append(rule).append("\n")

            // The prompt ends with the newline after the last rule, with no trailing blank line.
            return b.toString()
        }

        // ── Default component groups ──────────────────────────────────────
        private val defaultGroups: List<ComponentGroup> = listOf(
            ComponentGroup(
                "Layout",
                listOf(
                    "Card", "CardHeader", "Stack", "Row", "SectionBlock", "SectionItem",
                    "Tabs", "TabItem", "Accordion", "AccordionItem", "Steps", "StepsItem",
                    "Modal", "Divider", "Hero",
                ),
                listOf(
                    "- Every GenUI response must wrap its content in a Card.",
                    "- Stack: (children, direction, gap, align, justify, wrap).",
                    "  direction: 'row' | 'col' (default 'col').",
                    "  gap: 's' (4dp) | 'm' (8dp) | 'l' (16dp) | 'xl' (24dp). Default 'm'.",
                    "  align (cross-axis): 'start' | 'center' | 'end' | 'stretch'. Default 'start'.",
                    "  justify (main-axis): 'start' | 'center' | 'end' | 'space-between' | 'space-around'. Default 'start'.",
                    "  wrap: true | false. Default false.",
                    "- Card variant: 'card' (raised) | 'sunk' (flat) | 'clear' (no border).",
                    "- Modal(title, \$openBinding, children) — two-way binds to a \$bool.",
                    "- Tabs requires a list of TabItem('id', 'Label', [content]).",
                    "- Hero(title, subtitle, cta, action) — large banner with optional CTA.",
                    "- Divider — horizontal rule separator.",
                ),
            ),
            ComponentGroup(
                "Content",
                listOf(
                    "Text", "TextContent", "MarkDownRenderer", "Callout", "TextCallout",
                    "Image", "ImageBlock", "ImageGallery", "CodeBlock", "Separator",
                    "StatusBadge", "Tag", "TagBlock", "ListBlock", "ListItem",
                    "FollowUpBlock", "FollowUpItem", "Heading", "Link", "Toast",
                ),
                listOf(
                    "- Text size: 'h1' | 'h2' | 'h3' | 'body' | 'caption'.",
                    "- TextContent variants (OpenUI v0.5+): 'small' | 'body' | 'large' | 'large-heavy' | 'sunk' | 'info' | 'success' | 'warning' | 'danger'.",
                    "- StatusBadge level: 'success' | 'warning' | 'error' | 'info'.",
                    "- Callout type: 'info' | 'success' | 'warning' | 'error'. Use for inline messaging.",
                    "- Tag + TagBlock for keyword chips.",
                    "- FollowUpBlock: list of suggested follow-up strings. Tap sends a continue_conversation action with the suggestion text.",
                    "- Heading is semantic: h1/h2/h3 with optional subtitle (prefer over TextContent for section headers).",
                    "- Link(label, url) renders a clickable link that opens via @OpenUrl.",
                    "- Toast renders inline (auto-dismisses visually).",
                ),
            ),
            ComponentGroup(
                "Data",
                listOf(
                    "Table", "Col", "StatCard", "Metric", "KpiCard", "List", "ListItem",
                    "BarChart", "LineChart", "AreaChart", "PieChart", "RadarChart", "HorizontalBarChart",
                    "RadialChart", "SingleStackedBarChart", "ScatterChart", "ScatterSeries", "Point",
                    "Series",
                ),
                listOf(
                    "- Table expects Col('Header', 'field') objects and an array of row objects.",
                    "- Charts accept labels + series. data.rows.title — array pluck: extracts `title` from every row.",
                    "- Series('Label', values, color?). Use for multi-series line/bar/area charts.",
                    "- ScatterChart requires ScatterSeries (collection of Point(x, y)).",
                    "- StatCard / KpiCard / Metric — KPI tiles. StatCard is the most common; KpiCard adds a subtitle; Metric is the most compact.",
                    "- List(items) — vertical list of ListItem(label, value, hint?).",
                ),
            ),
            ComponentGroup(
                "Forms",
                listOf(
                    "Form", "FormControl", "Input", "TextArea", "Select", "SelectItem",
                    "DatePicker", "Slider", "CheckBoxGroup", "RadioGroup", "SwitchGroup",
                ),
                listOf(
                    "- Form(name, Buttons(...), controls) — top-level form container.",
                    "- FormControl(label, field) — wraps a single Input/TextArea/Select/etc.",
                    "- Two-way binding: pass \$stateVar (no quotes) as the value/binding arg.",
                    "- Buttons takes a list of Button instances.",
                    "- Select uses SelectItem('value', 'Label').",
                    "- DatePicker(fieldName, label) — opens a Material 3 date picker on tap.",
                    "- Slider(fieldName, label, min, max, step, \$binding).",
                ),
            ),
            ComponentGroup(
                "Interactive",
                listOf("Button", "Buttons", "Carousel"),
                listOf(
                    "- Button / Buttons: action parameter is an Action([...]) expression.",
                    "  Action([@Set(\$x, v), @Run(q), @ToAssistant('msg'), @OpenUrl('url'),",
                    "          @CopyToClipboard('text'), @ShowToast('msg'), @Navigate('route')]).",
                    "- Carousel(children) — horizontally-scrolling card list.",
                ),
            ),
            ComponentGroup(
                "Loading",
                listOf("Spinner", "Skeleton", "TableSkeleton"),
                listOf(
                    "- Spinner(size) — animated loading indicator (size: 'small' | 'medium' | 'large').",
                    "- Skeleton(count, height) — placeholder rows while data loads.",
                    "- TableSkeleton(rows, columns) — placeholder for a Table while data is fetching.",
                ),
            ),
            ComponentGroup(
                "Status",
                listOf("Progress"),
                listOf("- Progress(value, max, label?) — progress bar (0..max, default max=100)."),
            ),
        )

        /**
         * Master component definitions. Their order sets the map's iteration order for the
         * Ungrouped and alphabetical fallback listings, while grouped output follows
         * defaultGroups. name is the lookup key and must match the group entries exactly, case
         * included. category does not decide the heading a component prints under: Toast has
         * category Interactive but is listed under Content.
         */
        private val defaultComponents: List<ComponentDef> = buildList {
            // ── Layout primitives ─────────────────────────────────────────────
            add(
                ComponentDef(
                    name = "Card",
                    description = "Top-level container. Every GenUI response wraps its content in a Card. Supports 'card' (raised), 'sunk' (flat), 'clear' (no border) variants.",
                    argNames = listOf("children", "variant", "direction", "gap", "align", "justify"),
                    argDescriptions = listOf("Children components", "'card' | 'sunk' | 'clear' (default 'card')", "'row' | 'col' (default 'col')", "'s' | 'm' | 'l' | 'xl' (default 'm')", "Cross-axis: 'start' | 'center' | 'end' | 'stretch'", "Main-axis: 'start' | 'center' | 'end' | 'space-between' | 'space-around'"),
                    category = "Layout",
                    doc = ComponentCatalog.card,
                ),
            )
            // Printed as '  CardHeader(title, subtitle) — Titled header for a Card. …'. Rules
            // forbid named arguments, so the argNames order is the positional order the model
            // follows.
            add(
                ComponentDef(
                    name = "CardHeader",
                    description = "Titled header for a Card. Use for section titles at the top of a card.",
                    argNames = listOf("title", "subtitle"),
                    argDescriptions = listOf("Header text", "Optional secondary line"),
                    category = "Layout",
                    doc = ComponentCatalog.cardHeader,
                ),
            )
            // argNames mirror the order given in the Layout group note. Stack([a], 'row', 'l')
            // therefore fills children, direction 'row' and gap 'l', which that note puts at 16dp.
            add(
                ComponentDef(
                    name = "Stack",
                    description = "Vertical/horizontal flex container with full flex params. direction 'row' or 'col', gap, align, justify, wrap.",
                    argNames = listOf("children", "direction", "gap", "align", "justify", "wrap"),
                    argDescriptions = listOf("Children", "'row' | 'col' (default 'col')", "'s' | 'm' | 'l' | 'xl' (default 'm')", "'start' | 'center' | 'end' | 'stretch' (default 'start')", "'start' | 'center' | 'end' | 'space-between' | 'space-around' (default 'start')", "true | false (default false)"),
                    category = "Layout",
                    doc = ComponentCatalog.stack,
                ),
            )
            // Only two positional slots: Row([a, b], 's') sets gap 's', and direction is not among
            // its arguments.
            add(
                ComponentDef(
                    name = "Row",
                    description = "Shorthand for horizontal Stack with default gap.",
                    argNames = listOf("children", "gap"),
                    argDescriptions = listOf("Children", "Gap token (default 'm')"),
                    category = "Layout",
                    doc = ComponentCatalog.row,
                ),
            )
            // Title comes before children here, the reverse of Stack and Card, which take children
            // first. The model follows whichever order is listed.
            add(
                ComponentDef(
                    name = "SectionBlock",
                    description = "Titled section with subtle card background.",
                    argNames = listOf("title", "children"),
                    argDescriptions = listOf("Section title", "Children components"),
                    category = "Layout",
                    doc = ComponentCatalog.sectionBlock,
                ),
            )
            // value and children are alternatives per the description. Because arguments are
            // positional, a call that needs children still has to fill the value slot first.
            add(
                ComponentDef(
                    name = "SectionItem",
                    description = "Row inside a SectionBlock: label + value (or children).",
                    argNames = listOf("label", "value", "children"),
                    argDescriptions = listOf("Label", "Value (string/number)", "Optional children"),
                    category = "Layout",
                    doc = ComponentCatalog.sectionItem,
                ),
            )
            // The second argument is a tab id matching a TabItem's first argument. For example,
            // Tabs([TabItem('a','A',[x]), TabItem('b','B',[y])], 'b') names tab 'b' as the
            // default.
            add(
                ComponentDef(
                    name = "Tabs",
                    description = "Tabbed layout. Pass a list of TabItem('id', 'Label', [content]).",
                    argNames = listOf("tabs", "default"),
                    argDescriptions = listOf("List of TabItem", "Default tab id (optional)"),
                    category = "Layout",
                    doc = ComponentCatalog.tabs,
                ),
            )
            // Printed on its own line right after Tabs, because the Layout group lists the two
            // names next to each other.
            add(
                ComponentDef(
                    name = "TabItem",
                    description = "Single tab: (id, label, [content]).",
                    argNames = listOf("id", "label", "content"),
                    argDescriptions = listOf("Tab id", "Tab label", "Content components"),
                    category = "Layout",
                    doc = ComponentCatalog.tabItem,
                ),
            )
            // The trailing allowMultiple can be left out; its argument description gives false as
            // the default.
            add(
                ComponentDef(
                    name = "Accordion",
                    description = "Expandable/collapsible list of items. Each item is an AccordionItem(title, [content]).",
                    argNames = listOf("items", "allowMultiple"),
                    argDescriptions = listOf("List of AccordionItem", "Allow multiple open (default false)"),
                    category = "Layout",
                    doc = ComponentCatalog.accordion,
                ),
            )
            add(
                ComponentDef(
                    name = "AccordionItem",
                    description = "Single accordion item: (title, [content]).",
                    argNames = listOf("title", "content"),
                    argDescriptions = listOf("Title", "Content components"),
                    category = "Layout",
                    doc = ComponentCatalog.accordionItem,
                ),
            )
            // current is 0-based per its argument description, so the second StepsItem is selected
            // by passing 1.
            add(
                ComponentDef(
                    name = "Steps",
                    description = "Numbered stepper. Items are StepsItem(label, [content]).",
                    argNames = listOf("items", "current"),
                    argDescriptions = listOf("List of StepsItem", "Current step index (0-based)"),
                    category = "Layout",
                    doc = ComponentCatalog.steps,
                ),
            )
            add(
                ComponentDef(
                    name = "StepsItem",
                    description = "Single step: (label, [content]).",
                    argNames = listOf("label", "content"),
                    argDescriptions = listOf("Step label", "Optional content"),
                    category = "Layout",
                    doc = ComponentCatalog.stepsItem,
                ),
            )
            // The open slot takes a bare state name without quotes, per the two-way binding rule.
            // The escaped dollar in these regular strings prints as a literal dollar sign.
            add(
                ComponentDef(
                    name = "Modal",
                    description = "Modal dialog two-way bound to a \$bool state. Modal(title, \$openBinding, [content]).",
                    argNames = listOf("title", "open", "content"),
                    argDescriptions = listOf("Modal title", "\$state name (bool) controlling visibility", "Content components"),
                    category = "Layout",
                    doc = ComponentCatalog.modal,
                ),
            )

            // ── Content / text ────────────────────────────────────────────────
            add(
                ComponentDef(
                    name = "Text",
                    description = "Static text with size, weight, muted, and align props.",
                    argNames = listOf("value", "size", "weight", "muted", "align"),
                    argDescriptions = listOf(
                        "Text content",
                        "'h1' | 'h2' | 'h3' | 'body' | 'caption'",
                        "'bold' | 'normal'",
                        "true for de-emphasized",
                        "'start' | 'center' | 'end'",
                    ),
                    category = "Content",
                    doc = ComponentCatalog.text,
                ),
            )
            // The variant list here matches the Content group note, so the model sees the same
            // nine tokens twice: once on the component line and once in the notes.
            add(
                ComponentDef(
                    name = "TextContent",
                    description = "Dynamic text with size variant — small | body | large | large-heavy | sunk | info | success | warning | danger.",
                    argNames = listOf("value", "variant"),
                    argDescriptions = listOf("Value to display", "Variant token (default 'body')"),
                    category = "Content",
                    doc = ComponentCatalog.textContent,
                ),
            )
            // A single-argument component, printed as '  MarkDownRenderer(value) — Renders a
            // markdown string. …'.
            add(
                ComponentDef(
                    name = "MarkDownRenderer",
                    description = "Renders a markdown string. Supports headers, lists, code, links.",
                    argNames = listOf("value"),
                    argDescriptions = listOf("Markdown source"),
                    category = "Content",
                    doc = ComponentCatalog.markDownRenderer,
                ),
            )
            // type comes first, then title and body. Callout('warning', 'Low disk', 'Free up
            // space') fills those three slots in that order.
            add(
                ComponentDef(
                    name = "Callout",
                    description = "Inline callout box: type = 'info' | 'success' | 'warning' | 'error'. title + body.",
                    argNames = listOf("type", "title", "body"),
                    argDescriptions = listOf("Callout type", "Title", "Body text"),
                    category = "Content",
                    doc = ComponentCatalog.callout,
                ),
            )
            // The compact counterpart to Callout: the same four type tokens, but only two
            // arguments, type and text.
            add(
                ComponentDef(
                    name = "TextCallout",
                    description = "Compact one-line callout: (type, text).",
                    argNames = listOf("type", "text"),
                    argDescriptions = listOf("'info' | 'success' | 'warning' | 'error'", "Inline text"),
                    category = "Content",
                    doc = ComponentCatalog.textCallout,
                ),
            )
            // aspectRatio is a width:height string such as '16:9', not a number.
            add(
                ComponentDef(
                    name = "Image",
                    description = "Single image. Renders asynchronously with a loading indicator.",
                    argNames = listOf("src", "alt", "aspectRatio"),
                    argDescriptions = listOf(
                        "Image URL or data URI",
                        "Alt text",
                        "Optional aspect ratio like '16:9'",
                    ),
                    category = "Content",
                    doc = ComponentCatalog.image,
                ),
            )
            add(
                ComponentDef(
                    name = "ImageBlock",
                    description = "Image with optional caption. (src, alt, caption).",
                    argNames = listOf("src", "alt", "caption"),
                    argDescriptions = listOf("Image URL", "Alt text", "Caption"),
                    category = "Content",
                    doc = ComponentCatalog.imageBlock,
                ),
            )
            add(
                ComponentDef(
                    name = "ImageGallery",
                    description = "Horizontally-scrolling gallery of images.",
                    argNames = listOf("images"),
                    argDescriptions = listOf("Array of {src, alt} objects"),
                    category = "Content",
                    doc = ComponentCatalog.imageGallery,
                ),
            )
            add(
                ComponentDef(
                    name = "CodeBlock",
                    description = "Monospaced code block. (code, language?).",
                    argNames = listOf("code", "language"),
                    argDescriptions = listOf("Source code", "Language hint (optional)"),
                    category = "Content",
                    doc = ComponentCatalog.codeBlock,
                ),
            )
            // Separator's spacing tokens are a subset of Stack's gap tokens; 'xl' is not offered
            // here.
            add(
                ComponentDef(
                    name = "Separator",
                    description = "Hairline horizontal divider.",
                    argNames = listOf("spacing"),
                    argDescriptions = listOf("Vertical spacing token: 's' | 'm' | 'l' (default 'm')"),
                    category = "Content",
                    doc = ComponentCatalog.separator,
                ),
            )
            // Text comes before level, the reverse of Callout's type-first order. The first
            // example calls StatusBadge('ok', 'success').
            add(
                ComponentDef(
                    name = "StatusBadge",
                    description = "Coloured pill: 'success' | 'warning' | 'error' | 'info'.",
                    argNames = listOf("text", "level"),
                    argDescriptions = listOf("Badge text", "Level"),
                    category = "Content",
                    doc = ComponentCatalog.statusBadge,
                ),
            )
            // Tag adds a fifth level, 'neutral', that StatusBadge lacks, and its size uses 'sm' |
            // 'md' rather than the s/m/l/xl gap tokens.
            add(
                ComponentDef(
                    name = "Tag",
                    description = "Single coloured chip with optional level: 'success' | 'warning' | 'error' | 'info' | 'neutral'.",
                    argNames = listOf("text", "level", "size"),
                    argDescriptions = listOf("Tag text", "Level", "'sm' | 'md' (default 'md')"),
                    category = "Content",
                    doc = ComponentCatalog.tag,
                ),
            )
            // Items may be plain strings or {text, level} maps, which carry the same fields as
            // Tag's first two arguments.
            add(
                ComponentDef(
                    name = "TagBlock",
                    description = "Flow layout of multiple Tag chips.",
                    argNames = listOf("tags"),
                    argDescriptions = listOf("Array of strings or {text, level} maps"),
                    category = "Content",
                    doc = ComponentCatalog.tagBlock,
                ),
            )
            // ListBlock mixes three item shapes in one array: plain strings, label/value/children
            // maps, or nested component maps.
            add(
                ComponentDef(
                    name = "ListBlock",
                    description = "Vertical list. Items: strings OR {label, value, children} objects OR nested component maps.",
                    argNames = listOf("items"),
                    argDescriptions = listOf("List items (strings or maps)"),
                    category = "Content",
                    doc = ComponentCatalog.listBlock,
                ),
            )
            // This ListItem is replaced in componentsByName by the later Data ListItem of the same
            // name. Its children argument therefore never reaches the prompt, and both the Content
            // and Data groups print the later definition.
            add(
                ComponentDef(
                    name = "ListItem",
                    description = "Single list row: (label, value?, children?).",
                    argNames = listOf("label", "value", "children"),
                    argDescriptions = listOf("Label", "Value text", "Optional children"),
                    category = "Content",
                    doc = ComponentCatalog.listItem,
                ),
            )
            // The first example ends its card with FollowUpBlock(['Show more', 'Refresh']). Per
            // the description, tapping 'Refresh' fires continue_conversation with the text
            // 'Refresh'.
            add(
                ComponentDef(
                    name = "FollowUpBlock",
                    description = "List of follow-up suggestions. Tap fires continue_conversation with the suggestion text.",
                    argNames = listOf("suggestions"),
                    argDescriptions = listOf("Array of suggestion strings"),
                    category = "Content",
                    doc = ComponentCatalog.followUpBlock,
                ),
            )
            // A single follow-up chip with one argument. Content lists it right after
            // FollowUpBlock, so the two print on adjacent lines.
            add(
                ComponentDef(
                    name = "FollowUpItem",
                    description = "Single follow-up chip; tap sends a continue_conversation action.",
                    argNames = listOf("text"),
                    argDescriptions = listOf("Suggestion text"),
                    category = "Content",
                    doc = ComponentCatalog.followUpItem,
                ),
            )

            // ── Data display ──────────────────────────────────────────────────
            add(
                ComponentDef(
                    name = "Table",
                    description = "Data table with Cols and rows.",
                    argNames = listOf("columns", "rows", "compact"),
                    argDescriptions = listOf(
                        "Array of Col('Header','field')",
                        "Array of row objects",
                        "Compact mode (default false)",
                    ),
                    category = "Data",
                    doc = ComponentCatalog.table,
                ),
            )
            // field names a key on each row object. With Col('Score', 'score') and rows [{name:
            // 'Ada', score: 99}], the Score column shows 99; type defaults to 'string'.
            add(
                ComponentDef(
                    name = "Col",
                    description = "Column definition: (title, field, type?). type: 'string' | 'number' | 'date'.",
                    argNames = listOf("title", "field", "type"),
                    argDescriptions = listOf(
                        "Header text",
                        "Field name on each row",
                        "Cell type (default 'string')",
                    ),
                    category = "Data",
                    doc = ComponentCatalog.col,
                ),
            )
            // The axis charts share the (labels, series, title) shape. The line-chart example
            // passes data.rows.day as labels and data.rows.events as values: two plucks from the
            // same rows, one entry per row in each.
            add(
                ComponentDef(
                    name = "BarChart",
                    description = "Vertical bar chart: (labels, [Series('Label', values)]).",
                    argNames = listOf("labels", "series", "title"),
                    argDescriptions = listOf("X-axis labels", "Series list", "Optional title"),
                    category = "Data",
                    doc = ComponentCatalog.barChart,
                ),
            )
            // Matches the fourth example, LineChart(data.rows.day, [Series('Events',
            // data.rows.events)]), which omits the optional title.
            add(
                ComponentDef(
                    name = "LineChart",
                    description = "Line chart: (labels, [Series('Label', values)]).",
                    argNames = listOf("labels", "series", "title"),
                    argDescriptions = listOf("X-axis labels", "Series list", "Optional title"),
                    category = "Data",
                    doc = ComponentCatalog.lineChart,
                ),
            )
            // Same three-slot shape as BarChart and LineChart, so those examples' argument
            // patterns carry over unchanged.
            add(
                ComponentDef(
                    name = "AreaChart",
                    description = "Stacked area chart: (labels, [Series]).",
                    argNames = listOf("labels", "series", "title"),
                    argDescriptions = listOf("X-axis labels", "Series list", "Optional title"),
                    category = "Data",
                    doc = ComponentCatalog.areaChart,
                ),
            )
            // PieChart takes a flat values array instead of Series, and variant comes before
            // title. A titled pie must therefore pass the variant explicitly, for example
            // PieChart(l, v, 'pie', 'Share').
            add(
                ComponentDef(
                    name = "PieChart",
                    description = "Pie or donut chart: (labels, values, variant?). variant: 'pie' | 'donut'.",
                    argNames = listOf("labels", "values", "variant", "title"),
                    argDescriptions = listOf("Slice labels", "Slice values", "'pie' | 'donut' (default 'pie')", "Optional title"),
                    category = "Data",
                    doc = ComponentCatalog.pieChart,
                ),
            )
            // The first argument is named axes rather than labels, but it is the same kind of
            // label list.
            add(
                ComponentDef(
                    name = "RadarChart",
                    description = "Radar chart: (axes, [Series]).",
                    argNames = listOf("axes", "series", "title"),
                    argDescriptions = listOf("Axis labels", "Series list", "Optional title"),
                    category = "Data",
                    doc = ComponentCatalog.radarChart,
                ),
            )
            // Here the labels run down the Y axis, as the argument description says, instead of
            // along X.
            add(
                ComponentDef(
                    name = "HorizontalBarChart",
                    description = "Horizontal bar chart: (labels, [Series]).",
                    argNames = listOf("labels", "series", "title"),
                    argDescriptions = listOf("Y-axis labels", "Series list", "Optional title"),
                    category = "Data",
                    doc = ComponentCatalog.horizontalBarChart,
                ),
            )
            // A single value against a maximum: RadialChart(75, 100, 'CPU') describes a reading of
            // 75 out of 100, and variant defaults to 'gauge'.
            add(
                ComponentDef(
                    name = "RadialChart",
                    description = "Single radial progress chart: (value, max, label?, variant?). variant: 'gauge' | 'progress'.",
                    argNames = listOf("value", "max", "label", "variant"),
                    argDescriptions = listOf("Current value", "Max value", "Optional label", "'gauge' | 'progress' (default 'gauge')"),
                    category = "Data",
                    doc = ComponentCatalog.radialChart,
                ),
            )
            // Each segment is a map with a required value and optional color and label; the label
            // argument applies to the whole bar.
            add(
                ComponentDef(
                    name = "SingleStackedBarChart",
                    description = "Horizontal stacked bar of segments: (segments, label?). segments: array of {value, color?, label?}.",
                    argNames = listOf("segments", "label"),
                    argDescriptions = listOf("Array of segments", "Optional label"),
                    category = "Data",
                    doc = ComponentCatalog.singleStackedBarChart,
                ),
            )
            // Series comes first, then the axis labels. The Data group note adds that the series
            // must be ScatterSeries.
            add(
                ComponentDef(
                    name = "ScatterChart",
                    description = "Scatter chart: (series, xLabel, yLabel?).",
                    argNames = listOf("series", "xLabel", "yLabel", "title"),
                    argDescriptions = listOf("Array of ScatterSeries", "X-axis label", "Y-axis label", "Optional title"),
                    category = "Data",
                    doc = ComponentCatalog.scatterChart,
                ),
            )
            // Points are the second argument; color is the optional third, written as a #RRGGBB
            // hex string.
            add(
                ComponentDef(
                    name = "ScatterSeries",
                    description = "Collection of Point(x, y) for a scatter chart: (name, [Point], color?).",
                    argNames = listOf("name", "points", "color"),
                    argDescriptions = listOf("Series name", "Array of Point", "Color hex (#RRGGBB)"),
                    category = "Data",
                    doc = ComponentCatalog.scatterSeries,
                ),
            )
            // Point(3, 7, 'a') places the label 'a' at x 3, y 7.
            add(
                ComponentDef(
                    name = "Point",
                    description = "Scatter point: (x, y, label?).",
                    argNames = listOf("x", "y", "label"),
                    argDescriptions = listOf("X value", "Y value", "Optional label"),
                    category = "Data",
                    doc = ComponentCatalog.point,
                ),
            )
            // Series('Events', values, '#3366CC') fills name, values and color. Without a color,
            // only the first two slots are used.
            add(
                ComponentDef(
                    name = "Series",
                    description = "Chart series: (name, values, color?).",
                    argNames = listOf("name", "values", "color"),
                    argDescriptions = listOf("Series name", "Array of values", "Color hex (#RRGGBB)"),
                    category = "Data",
                    doc = ComponentCatalog.series,
                ),
            )

            // ── Forms ─────────────────────────────────────────────────────────
            add(
                ComponentDef(
                    name = "Form",
                    description = "Top-level form container: (name, buttons, controls). buttons is a Buttons(...) wrapper. Triggers validation on submit.",
                    argNames = listOf("name", "buttons", "controls"),
                    argDescriptions = listOf(
                        "Form name",
                        "Buttons(...) container",
                        "Array of FormControl",
                    ),
                    category = "Forms",
                    doc = ComponentCatalog.form,
                ),
            )
            // Wraps exactly one inner field. The description lists the eight field components the
            // second argument accepts.
            add(
                ComponentDef(
                    name = "FormControl",
                    description = "Single field: (label, field). field is Input/TextArea/Select/DatePicker/Slider/CheckBoxGroup/RadioGroup/SwitchGroup.",
                    argNames = listOf("label", "field"),
                    argDescriptions = listOf("Field label", "Inner field component"),
                    category = "Forms",
                    doc = ComponentCatalog.formControl,
                ),
            )
            // value is the last of five slots, so binding to state needs fillers for the others,
            // as in the modal example: Input('editTitle', '', 'text', null, plus the bound
            // editTitle state).
            add(
                ComponentDef(
                    name = "Input",
                    description = "Text input: (name, placeholder, type, validation?, \$binding?). type: 'text' | 'password' | 'email' | 'number' | 'url' | 'tel'.",
                    argNames = listOf("name", "placeholder", "type", "validation", "value"),
                    argDescriptions = listOf("Field name", "Placeholder text", "Input type", "Validation rules", "\$state name (two-way bind)"),
                    category = "Forms",
                    doc = ComponentCatalog.input,
                ),
            )
            // rows defaults to 4 per its argument description; the binding is the fourth slot.
            add(
                ComponentDef(
                    name = "TextArea",
                    description = "Multi-line input: (name, placeholder, rows, \$binding?).",
                    argNames = listOf("name", "placeholder", "rows", "value"),
                    argDescriptions = listOf("Field name", "Placeholder", "Number of rows (default 4)", "\$state name"),
                    category = "Forms",
                    doc = ComponentCatalog.textArea,
                ),
            )
            // Options come from SelectItem entries, described right below, which set the stored
            // value and the displayed label for each option.
            add(
                ComponentDef(
                    name = "Select",
                    description = "Dropdown: (name, items, \$binding?, validation?). items: array of SelectItem('value', 'Label').",
                    argNames = listOf("name", "items", "validation", "value"),
                    argDescriptions = listOf("Field name", "Array of SelectItem", "Validation", "\$state name"),
                    category = "Forms",
                    doc = ComponentCatalog.select,
                ),
            )
            // Stored value first, label second: SelectItem('d7', 'Last 7 days') stores 'd7' and
            // shows 'Last 7 days'.
            add(
                ComponentDef(
                    name = "SelectItem",
                    description = "Select option: (value, label).",
                    argNames = listOf("value", "label"),
                    argDescriptions = listOf("Stored value", "Display label"),
                    category = "Forms",
                    doc = ComponentCatalog.selectItem,
                ),
            )
            // The bound state holds a millisecond timestamp, per the value argument's description.
            add(
                ComponentDef(
                    name = "DatePicker",
                    description = "Date input: (name, label, \$binding?).",
                    argNames = listOf("name", "label", "value"),
                    argDescriptions = listOf("Field name", "Label", "\$state name (stores ms timestamp)"),
                    category = "Forms",
                    doc = ComponentCatalog.datePicker,
                ),
            )
            // The defaults 0, 100 and 1 give (100 − 0) / 1 + 1 = 101 selectable positions when
            // min, max and step are omitted.
            add(
                ComponentDef(
                    name = "Slider",
                    description = "Numeric slider: (name, label, min, max, step, \$binding?).",
                    argNames = listOf("name", "label", "min", "max", "step", "value"),
                    argDescriptions = listOf("Field name", "Label", "Min (default 0)", "Max (default 100)", "Step (default 1)", "\$state name"),
                    category = "Forms",
                    doc = ComponentCatalog.slider,
                ),
            )
            // The bound state is an array here, against a single value for RadioGroup and an
            // object of bools for SwitchGroup. All three share the same four-argument order.
            add(
                ComponentDef(
                    name = "CheckBoxGroup",
                    description = "Multi-select checkboxes: (name, label, items, \$binding?).",
                    argNames = listOf("name", "label", "items", "value"),
                    argDescriptions = listOf("Field name", "Label", "Array of SelectItem", "\$state name (array)"),
                    category = "Forms",
                    doc = ComponentCatalog.checkBoxGroup,
                ),
            )
            // Same argument order as CheckBoxGroup, but the bound state holds a single selected
            // value.
            add(
                ComponentDef(
                    name = "RadioGroup",
                    description = "Single-select radios: (name, label, items, \$binding?).",
                    argNames = listOf("name", "label", "items", "value"),
                    argDescriptions = listOf("Field name", "Label", "Array of SelectItem", "\$state name"),
                    category = "Forms",
                    doc = ComponentCatalog.radioGroup,
                ),
            )
            // The bound state is an object of bools, one per SelectItem.
            add(
                ComponentDef(
                    name = "SwitchGroup",
                    description = "Toggle switches: (name, label, items, \$binding?).",
                    argNames = listOf("name", "label", "items", "value"),
                    argDescriptions = listOf("Field name", "Label", "Array of SelectItem", "\$state name (object of bools)"),
                    category = "Forms",
                    doc = ComponentCatalog.switchGroup,
                ),
            )

            // ── Interactive ───────────────────────────────────────────────────
            add(
                ComponentDef(
                    name = "Button",
                    description = "Tappable button. action is Action([...]). variant: 'primary' | 'secondary' | 'text' | 'danger'.",
                    argNames = listOf("label", "action", "variant"),
                    argDescriptions = listOf("Button label", "Action([...])", "Style variant"),
                    category = "Interactive",
                    doc = ComponentCatalog.button,
                ),
            )
            // align defaults to 'end', unlike Stack's align, which defaults to 'start'.
            add(
                ComponentDef(
                    name = "Buttons",
                    description = "Container for multiple buttons. Pass an array of Button instances.",
                    argNames = listOf("buttons", "align"),
                    argDescriptions = listOf("Array of Button", "'start' | 'center' | 'end' (default 'end')"),
                    category = "Interactive",
                    doc = ComponentCatalog.buttons,
                ),
            )
            // Carousel takes only children; the Interactive group note describes it as a
            // horizontally scrolling card list.
            add(
                ComponentDef(
                    name = "Carousel",
                    description = "Horizontally-scrolling card list. (children).",
                    argNames = listOf("children"),
                    argDescriptions = listOf("Children components"),
                    category = "Interactive",
                    doc = ComponentCatalog.carousel,
                ),
            )

            // ── Further components ────────────────────────────────────────────
            add(
                ComponentDef(
                    name = "Heading",
                    description = "Semantic heading with size (h1|h2|h3) and optional subtitle/level.",
                    argNames = listOf("text", "level", "subtitle"),
                    argDescriptions = listOf("Heading text", "'h1' | 'h2' | 'h3' (default 'h2')", "optional secondary line"),
                    category = "Content",
                    doc = ComponentCatalog.heading,
                ),
            )
            // label comes before url. The Content group note says the link opens through @OpenUrl.
            add(
                ComponentDef(
                    name = "Link",
                    description = "Clickable hyperlink. Use for inline references and external resources.",
                    argNames = listOf("label", "url"),
                    argDescriptions = listOf("Visible label", "URL to open on click"),
                    category = "Content",
                    doc = ComponentCatalog.link,
                ),
            )
            // Prints under the Layout heading even though category says Content, because placement
            // comes from defaultGroups.
            add(
                ComponentDef(
                    name = "Divider",
                    description = "Horizontal rule separator.",
                    argNames = listOf("thickness"),
                    argDescriptions = listOf("optional, 'thin' | 'thick' (default 'thin')"),
                    category = "Content",
                    doc = ComponentCatalog.divider,
                ),
            )
            // cta is the button label and action is what it runs. Hero('Welcome', 'Start here',
            // 'Go', Action([@Navigate('home')])) fills all four slots.
            add(
                ComponentDef(
                    name = "Hero",
                    description = "Large banner with title, subtitle, optional CTA button. Use for top-of-page emphasis.",
                    argNames = listOf("title", "subtitle", "cta", "action"),
                    argDescriptions = listOf("Big headline", "Optional subtitle", "Optional CTA label", "Optional Action([...]) for the CTA"),
                    category = "Content",
                    doc = ComponentCatalog.hero,
                ),
            )
            // value may be a string or a number, for example '$12,400' or 1234; the escape before
            // the dollar keeps it literal in this regular string.
            add(
                ComponentDef(
                    name = "StatCard",
                    description = "Big number + label. Use for KPI tiles, metrics, dashboards. variant: 'default' | 'success' | 'danger' | 'warning'.",
                    argNames = listOf("label", "value", "variant", "delta"),
                    argDescriptions = listOf("Small label (e.g. 'Revenue')", "Big value (e.g. '\$12,400' or 1234)", "optional, 'default' | 'success' | 'danger' | 'warning'", "optional, change indicator (e.g. '+12%')"),
                    category = "Data",
                    doc = ComponentCatalog.statCard,
                ),
            )
            // The most compact KPI tile: just label and value, with no variant or delta.
            add(
                ComponentDef(
                    name = "Metric",
                    description = "Compact inline metric — label + value side-by-side.",
                    argNames = listOf("label", "value"),
                    argDescriptions = listOf("Label text", "Value"),
                    category = "Data",
                    doc = ComponentCatalog.metric,
                ),
            )
            // Despite the alias wording, the arguments differ from StatCard's: subtitle and trend
            // take the slots of variant and delta, so a four-argument StatCard call does not carry
            // over unchanged.
            add(
                ComponentDef(
                    name = "KpiCard",
                    description = "Alias for StatCard with extra subtitle line. Use for richer KPI tiles.",
                    argNames = listOf("label", "value", "subtitle", "trend"),
                    argDescriptions = listOf("Label", "Big value", "optional, subtitle line", "optional, 'up' | 'down' | 'flat' (default 'flat')"),
                    category = "Data",
                    doc = ComponentCatalog.kpiCard,
                ),
            )
            // List expects ListItem rows. ListItem resolves to the definition right below, so the
            // prompt documents the (label, value, hint) form.
            add(
                ComponentDef(
                    name = "List",
                    description = "Vertical list of items. Each item is a ListItem(label, value, hint). Use for key-value pairs and structured listings.",
                    argNames = listOf("items"),
                    argDescriptions = listOf("Array of ListItem"),
                    category = "Data",
                    doc = ComponentCatalog.list,
                ),
            )
            // The later of the two ListItem definitions, so associateBy keeps this one for every
            // group that names ListItem.
            add(
                ComponentDef(
                    name = "ListItem",
                    description = "Single list row: (label, value, hint?).",
                    argNames = listOf("label", "value", "hint"),
                    argDescriptions = listOf("Label", "Value (string/number)", "Optional hint text"),
                    category = "Data",
                    doc = ComponentCatalog.dataListItem,
                ),
            )
            // size is a word token ('small' | 'medium' | 'large'), unlike Tag's 'sm' | 'md'.
            add(
                ComponentDef(
                    name = "Spinner",
                    description = "Animated loading spinner. Use while data is fetching.",
                    argNames = listOf("size"),
                    argDescriptions = listOf("optional, 'small' | 'medium' | 'large' (default 'medium')"),
                    category = "Loading",
                    doc = ComponentCatalog.spinner,
                ),
            )
            // With both defaults, Skeleton() describes 3 rows of 16 dp each.
            add(
                ComponentDef(
                    name = "Skeleton",
                    description = "Skeleton placeholder. count = number of rows (default 3).",
                    argNames = listOf("count", "height"),
                    argDescriptions = listOf("optional, row count (default 3)", "optional, row height in dp (default 16)"),
                    category = "Loading",
                    doc = ComponentCatalog.skeleton,
                ),
            )
            // The defaults give a 5 by 4 grid, 20 placeholder cells.
            add(
                ComponentDef(
                    name = "TableSkeleton",
                    description = "Skeleton for a table — (rows, columns). Use while Table data is fetching.",
                    argNames = listOf("rows", "columns"),
                    argDescriptions = listOf("optional, row count (default 5)", "optional, column count (default 4)"),
                    category = "Loading",
                    doc = ComponentCatalog.tableSkeleton,
                ),
            )
            // value 30 with max 120 fills a quarter of the bar. With max omitted, 30 means 30 of
            // the default 100.
            add(
                ComponentDef(
                    name = "Progress",
                    description = "Progress bar. (value, max, label?). value is 0..max; max default 100.",
                    argNames = listOf("value", "max", "label"),
                    argDescriptions = listOf("Current value (0..max)", "optional, max value (default 100)", "optional, label text"),
                    category = "Status",
                    doc = ComponentCatalog.progress,
                ),
            )
            // Listed under the Content heading although its category says Interactive. It is a
            // component, distinct from the @ShowToast action step.
            add(
                ComponentDef(
                    name = "Toast",
                    description = "Auto-dismissing toast notification. Renders inline; useful for confirming actions without a Callout.",
                    argNames = listOf("message", "variant"),
                    argDescriptions = listOf("Toast message", "optional, 'info' | 'success' | 'warning' | 'error' (default 'info')"),
                    category = "Interactive",
                    doc = ComponentCatalog.toast,
                ),
            )
        }

        /**
         * build prints these three lists in separate places: statementForms right after the
         * banner, expressionForms after the components, and actionStepForms only when BINDINGS or
         * TOOL_CALLS is on. The padding inside each string aligns the trailing descriptions when
         * shown in a monospaced font.
         */
        private val defaultSyntax = SyntaxSummary(
            statementForms = listOf(
                "identifier = Expression            (component instance)",
                "\$identifier = defaultValue         (state variable, bindable)",
                "identifier = Query(\"tool\", args, defaults, refreshSec?)   (data fetch)",
                "identifier = Mutation(\"tool\", args) (data write)",
            ),
            expressionForms = listOf(
                "\"text\" | 123 | true | false | null | [a,b] | {key:val}",
                "identifier | \$identifier | a.b | a?b:c | a+b | a==b",
                "@Name(args)  (built-in: @Count, @Filter, @Sort, @Each, @Map, @Reduce, @GroupBy, @Slice, @Concat, @Join, @Split, @Round, @Sum, @Avg, @Min, @Max, @Abs, @Floor, @Ceil, @First, @Last, @Coalesce, @IfNull, @Now, @Date, @Today, @FormatDate)",
            ),
            actionStepForms = listOf(
                "@Set(\$var, value)        — change a reactive variable",
                "@Reset(\$v1, \$v2)         — restore to declared defaults",
                "@Run(ref)                 — execute a Mutation or re-fetch a Query",
                "@ToAssistant(\"msg\")       — send a message back to the LLM",
                "@OpenUrl(\"url\")          — open URL in a new tab",
                "@CopyToClipboard(\"text\") — copy text to the system clipboard",
                "@ShowToast(\"msg\")        — show a brief system toast",
                "@Navigate(\"route\")       — navigate to an in-app route",
                "@SetFocus(\"field\")       — focus a form field by name",
                "@ScrollTo(\"id\")          — scroll a render-node into view",
            ),
        )

        /**
         * Printed in this order and numbered after filtering. Sources are raw strings, where
         * backslash escapes do not work, so ${"$"} inserts the literal dollar before state names
         * such as range. trimIndent removes the shared leading indentation, and only the
         * bound-state form example declares requires.
         */
        private val defaultExamples = listOf(
            ExampleBlock(
                title = "Status card with follow-up",
                source = """
                    ${"$"}range = "7"
                    data = Query("list_things", {range: ${"$"}range}, {rows: []}, 30)
                    root = Card([
                      Stack([
                        Text("Status: live", "h3", "bold"),
                        StatusBadge("ok", "success"),
                        Table(
                          [Col("Name", "name"), Col("Date", "date")],
                          data.rows
                        ),
                      ], "col", "m"),
                      FollowUpBlock(["Show more", "Refresh"]),
                    ])
                """.trimIndent(),
            ),
            ExampleBlock(
                title = "Static table",
                source = """
                    root = Card([
                      Text("Top 3", "h2"),
                      Table(
                        [Col("Name", "name"), Col("Score", "score")],
                        [{name: "Ada", score: 99}, {name: "Linus", score: 95}]
                      ),
                    ])
                """.trimIndent(),
            ),
            ExampleBlock(
                title = "Form with bound state and an action button",
                source = """
                    ${"$"}days = "7"
                    applyBtn = Button("Apply", Action([@Set(${"$"}days, "30"), @Run(data)]))
                    root = Card([
                      Select("Range", ${"$"}days, ["7","30","90"]),
                      applyBtn,
                    ])
                """.trimIndent(),
                requires = setOf(Feature.BINDINGS),
            ),
            ExampleBlock(
                title = "Line chart from query",
                source = """
                    data = Query("get_analytics", {days: 7}, {rows: []})
                    root = Card([
                      CardHeader("Daily Events"),
                      LineChart(
                        data.rows.day,
                        [Series("Events", data.rows.events)]
                      ),
                    ])
                """.trimIndent(),
            ),
            ExampleBlock(
                title = "Modal with edit form",
                source = """
                    ${"$"}showEdit = false
                    ${"$"}editTitle = ""
                    saveBtn = Button("Save", Action([@Set(${"$"}showEdit, false)]))
                    editForm = Form("edit", Buttons([saveBtn]), [
                      FormControl("Title", Input("editTitle", "", "text", null, ${"$"}editTitle))
                    ])
                    root = Card([
                      Button("Edit", Action([@Set(${"$"}editTitle, "x"), @Set(${"$"}showEdit, true)])),
                      Modal("Edit Item", ${"$"}showEdit, [editForm])
                    ])
                """.trimIndent(),
            ),
        )

        /**
         * Printed verbatim, in this order, under RULES and before any additionalRules from Flags.
         * Several restate constraints shown earlier (the <genui> wrapper, the Card root, bare
         * state names for binding) so they are gathered again at the end of the prompt.
         */
        private val defaultRules = listOf(
            "Wrap every GenUI block in <genui>...</genui>.",
            "ONE statement per line. root = Card([...]) is the entry point.",
            "All children of Card must be a single array.",
            "For two-way binding: write Select('Range', \$range, ...) — bare \$name, no quotes.",
            "For actions: Button('Save', Action([@Set(\$x, v), @Run(data)])).",
            "If unsure, default to Text + Stack + Button. No raw HTML, no JS.",
            "Use GenUI for: status updates, structured results, tables, forms, charts, follow-ups.",
            "Do Not use GenUI for: prose, code blocks, or anything that fits in markdown.",
            "Positional args only — Stack([a], 'row', 'l'), NOT Stack([a], direction: 'row').",
            "Forward references allowed. Define `root` first, then children breadth-first.",
            "Use @Each(arr, var, template) for per-row rendering. Example: @Each(data.rows, 'r', Text(r.name)).",
            "Available system tools (Android): send_notification, toast, take_photo, read_file, get_notifications, get_system_setting, list_installed_apps, text_to_speech, speech_to_text, calendar_*, contacts_*, and 100+ more.",
        )

        // ── Built-in function signatures ──────────────────────────────────
        private val defaultBuiltinDocs = BuiltinDocs(
            listOf(
                "@Count(arr)", "@Sum(arr)", "@Avg(arr)", "@Min(arr)", "@Max(arr)",
                "@First(arr)", "@Last(arr)",
                "@Filter(arr, field, op, val)", "@Sort(arr, field, dir)",
                "@Map(arr, field)", "@Reduce(arr, field, initial)",
                "@GroupBy(arr, field)", "@Slice(arr, start, end)",
                "@Concat(a, b, c)", "@Join(arr, sep)", "@Split(str, sep)",
                "@Round(n, digits)", "@Abs(n)", "@Floor(n)", "@Ceil(n)",
                "@Coalesce(a, b, ...)", "@IfNull(a, b)",
                "@Now()", "@Date(ts?)", "@Today(ts?)", "@FormatDate(ts, pattern)",
                "@Each(arr, varName, template)",
            ),
        )

        // Per-feature doc sections.
        private val defaultFeatureDocs: Map<Feature, String> = mapOf(
            Feature.TOOL_CALLS to "Query / Mutation procedure:\n  data = Query(\"tool_name\", {arg1: \$x}, {rows: []}, 30)\n  data.rows.x  — access fields (array pluck works: data.rows.title)\n  result = Mutation(\"tool_name\", {arg: \$x})\n  result.status / result.error — check success/failure\n  Use inside an Action: Button(\"Submit\", Action([@Run(result), @Set(\$x, v)]))",
            Feature.BINDINGS to "\$variable rules:\n  \$days = \"7\"               — declare with default\n  Select(\"Range\", \$days, ...) — two-way bind\n  @Set(\$days, \"30\")          — change inside Action([...])\n  Queries that reference \$vars in their args auto-re-fetch.",
            Feature.EDIT_MODE to "Edit mode: only changed statements are emitted.\nUnchanged statements are kept from the previous version.",
            Feature.INLINE_MODE to "Inline mode: respond with plain text for explanations and\nwith <genui>...</genui> only when producing UI.",
        )
    }
}
