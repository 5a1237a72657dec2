/*
 * Describes a language for highlighting by its name, keywords, delimiters, type and function name
 * sets and comment markers. It also exposes constant colors copied from EditorColors.
 */
package editor.highlight;

import java.util.List;
import java.util.Set;

public interface LanguageSpec {
    Set getBuiltinTypes();

    String getBlockCommentEnd();

    List<String> getCommentStarts();

    Set getDelimiters();

    Set getFunctionNames();

    List getKeywords();

    String getName();

    Set getTypeNames();

    /**
     * Interface fields are implicitly public static final, so these values are copied from
     * EditorColors once, when this interface is initialized.
     */
    EditorColors colors = EditorColors.instance;

    // The token colors, as CodeParser reads them through this interface.
    int keywordColor = EditorColors.keywordColor;
    int stringColor = EditorColors.stringColor;
    int commentColor = EditorColors.commentColor;
    int numberColor = EditorColors.numberColor;
    int functionColor = EditorColors.functionColor;
    int typeColor = EditorColors.typeColor;
    int variableColor = EditorColors.variableColor;
    int defaultColor = EditorColors.defaultColor;
    int textColor = EditorColors.textColor;
}
