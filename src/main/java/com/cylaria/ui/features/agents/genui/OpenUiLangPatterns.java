/*
 * Shared regular expressions for finding openui-lang code fences and assignment lines.
 */
package com.cylaria.ui.features.agents.genui;

import kotlin.text.Regex;

public abstract class OpenUiLangPatterns {

    public static final Regex fencedBlockPattern = new Regex("```openui-lang\\s*\\n([\\s\\S]*?)```");

    public static final Regex unclosedBlockPattern = new Regex("```openui-lang\\s*\\n([\\s\\S]*)$");

    /**
     * The [^=] after = rejects comparisons, so x = 1 matches but x == 1 does not.
     */
    public static final Regex assignmentPattern = new Regex("^\\s*[a-zA-Z_$][\\w$]*\\s*=[^=]");
}
