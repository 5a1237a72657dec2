package editor.highlight;

import java.util.List;
import java.util.Set;

public interface LanguageSpec {
    Set getBuiltinTypes();

    String getBlockCommentEnd();

    List getCommentStarts();

    Set getDelimiters();

    Set getFunctionNames();

    List getKeywords();

    String getName();

    Set getTypeNames();

    /**
     * Interface fields are implicitly static final, so every implementation shares this one
     * object.
     */
    EditorColors colors = EditorColors.instance;
}
