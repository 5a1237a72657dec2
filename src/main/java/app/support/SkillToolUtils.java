/*
 * Groups three helpers. The first installs a skill as SKILL.md inside the repository root. The
 * second registers four skill tools with a ToolHandler. The third fills an EditorInfo's initial
 * surrounding text. installSkill reports an invalid name, an existing directory or a failed
 * directory creation as a returned message, not an exception. On older platform levels,
 * setSurroundingText trims the text to a window around the selection and stores it through
 * putSurroundingExtras.
 */
package app.support;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.cylaria.core.tools.ContextToolAction;
import com.cylaria.core.tools.ToolHandler;
import com.cylaria.core.tools.agent.ToolSchemaFactory;
import com.cylaria.data.skill.SkillRepository;

import files.FileUtils;
import kotlin.text.StringsKt;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

public abstract class SkillToolUtils {
    /**
     * The name is resolved against the root and checked for containment before anything is
     * created. For example, "../x" resolves outside the root, and an empty name resolves to the
     * root itself; both return "Invalid skill name".
     */
    public static String installSkill(SkillRepository skillRepository, String name, String description, String content) {
        File root = new File(skillRepository.getRootPath());
        File skillDir = new File(root, name);
        if (!isInsideRoot(root, skillDir)) {
            return "Invalid skill name: " + name;
        }
        if (skillDir.exists()) {
            return "Skill directory already exists: " + name;
        }
        // mkdirs also creates a missing root. It returns false if the directory could not be made.
        if (!skillDir.mkdirs()) {
            return "Failed to create skill directory: " + name;
        }
        File skillFile = new File(skillDir, "SKILL.md");
        StringBuilder sb = new StringBuilder();
        // Front matter with the name and description is written only when the description is not
        // blank and the content, after its leading whitespace, does not already begin with ---.
        if (description != null && !StringsKt.isBlank(description)) {
            CharSequence leadingTrimmed = StringsKt.trimStart(content);
            // Only add front matter when the content does not already start with one
            if (!StringsKt.startsWith(leadingTrimmed.toString(), "---", false)) {
                sb.append("---\n");
                sb.append("name: " + name);
                sb.append('\n');
                sb.append("description: " + description);
                sb.append("\n---\n\n");
            }
        }
        // The content is trimmed on both ends before it is written, and it follows any header
        // after one blank line.
        content = StringsKt.trim(content).toString();
        sb.append(content);
        FileUtils.writeText(skillFile, sb.toString());
        return "Installed skill '" + name + "' at " + skillFile.getAbsolutePath();
    }

    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved first. A separator
     * is appended to the root so that a sibling such as /data/skills2 does not pass as a prefix of
     * /data/skills. The root itself fails because its path lacks that trailing separator. An
     * IOException counts as outside.
     */
    private static boolean isInsideRoot(File root, File child) {
        try {
            String rootPath = root.getCanonicalPath();
            String childPath = child.getCanonicalPath();
            String prefix = rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator;
            return childPath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Registers four tools, each with a null second argument. Each pairs a ToolSchemaFactory index
     * with a ContextToolAction index, running 5/25 through 8/28 in order, and every action
     * captures the same context.
     */
    public static void registerSkillTools(final Context context, ToolHandler toolHandler) {
        toolHandler.registerTool("browse_skills", null, new ToolSchemaFactory(5),
                new ContextToolAction(context, 25));
        toolHandler.registerTool("install_skill", null, new ToolSchemaFactory(6),
                new ContextToolAction(context, 26));
        toolHandler.registerTool("list_skills", null, new ToolSchemaFactory(7),
                new ContextToolAction(context, 27));
        toolHandler.registerTool("load_skill", null, new ToolSchemaFactory(8),
                new ContextToolAction(context, 28));
    }

    public static void setSurroundingText(EditorInfo editorInfo, CharSequence charSequence) {
        int sdkInt = Build.VERSION.SDK_INT;
        // From API 30 the platform call handles everything, and nothing is written to the extras
        // here.
        if (sdkInt >= 30) {
            editorInfo.setInitialSurroundingText(charSequence);
            return;
        }
        Objects.requireNonNull(charSequence);
        if (sdkInt >= 30) {
            editorInfo.setInitialSurroundingText(charSequence);
            return;
        }
        int selStart = editorInfo.initialSelStart;
        int selEnd = editorInfo.initialSelEnd;
        // A reversed selection is swapped so that selStart is never greater than selEnd.
        if (selStart > selEnd) {
            int swap = selStart;
            selStart = selEnd;
            selEnd = swap;
        }
        int length = charSequence.length();
        // A selection that falls outside the text stores null text with offsets 0 and 0.
        if (selStart < 0 || selEnd > length) {
            putSurroundingExtras(editorInfo, null, 0, 0);
            return;
        }
        // Password input variations never expose their text
        int inputVariation = editorInfo.inputType & 4095;
        if (inputVariation == 129 || inputVariation == 225 || inputVariation == 18) {
            putSurroundingExtras(editorInfo, null, 0, 0);
            return;
        }
        // Text of up to 2048 chars is stored whole with the original offsets.
        if (charSequence.length() <= 2048) {
            putSurroundingExtras(editorInfo, charSequence, selStart, selEnd);
            return;
        }
        int selLength = selEnd - selStart;
        int keptSelLength = selLength;
        // A selection longer than 1024 chars is left out of the window, so the whole 2048 budget
        // goes to the surrounding text.
        if (selLength > 1024) {
            keptSelLength = 0;
        }
        int budget = 2048 - keptSelLength;
        // At most 80% of the budget goes before the selection, and space one side cannot use
        // passes to the other. Example: length 5000 with selection 3000..3010 gives a budget of
        // 2038, so after takes min(1990, 2038-1630)=408 and before takes 1630. The window is
        // 1370..3418, with the selection at 1630..1640.
        int afterLength = Math.min(charSequence.length() - selEnd, budget - Math.min(selStart, (int) (budget * 0.8d)));
        int beforeLength = Math.min(selStart, budget - afterLength);
        int beforeStart = selStart - beforeLength;
        // A window edge that would split a surrogate pair is moved inward by one char, so the
        // window can end up shorter than 2048.
        if (Character.isLowSurrogate(charSequence.charAt(beforeStart))) {
            beforeStart++;
            beforeLength--;
        }
        if (Character.isHighSurrogate(charSequence.charAt((selEnd + afterLength) - 1))) {
            afterLength--;
        }
        int newSelEnd = beforeLength + keptSelLength;
        int totalLength = afterLength + newSelEnd;
        // When the selection was left out, the text before it and the text after it are joined,
        // and both offsets collapse to a caret at beforeLength.
        if (keptSelLength != selLength) {
            charSequence = TextUtils.concat(charSequence.subSequence(beforeStart, beforeStart + beforeLength), charSequence.subSequence(selEnd, selEnd + afterLength));
        } else {
            charSequence = charSequence.subSequence(beforeStart, totalLength + beforeStart);
        }
        putSurroundingExtras(editorInfo, charSequence, beforeLength, newSelEnd);
    }

    /**
     * Creates the extras Bundle if it is missing, then writes the text, the head and the end under
     * the EditorInfoCompat keys. Non-null text is copied into a SpannableStringBuilder, and null
     * text is stored as null.
     */
    public static void putSurroundingExtras(EditorInfo editorInfo, CharSequence charSequence, int selectionHead, int selectionEnd) {
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        editorInfo.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", charSequence != null ? new SpannableStringBuilder(charSequence) : null);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selectionHead);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selectionEnd);
    }
}
