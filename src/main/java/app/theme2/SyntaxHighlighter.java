/*
 * Holds a shell-style highlighting regex with the named groups KEYWORD, COMMAND, STRING, COMMENT
 * and OPERATOR. The alternatives are tried left to right, so at any position the first one that
 * matches wins.
 */
package app.theme2;

import java.util.regex.Pattern;

/**
 * Word boundaries keep keywords and commands from matching inside longer words: 'find' matches in
 * 'find .' but not in 'finder'. Strings allow backslash escapes, and a comment runs from '#' to
 * the end of the line.
 */
public abstract class SyntaxHighlighter {

    // 高亮匹配规则：关键字、命令、字符串、注释、操作符
    public static final Pattern highlightPattern = Pattern.compile(
            "(?<KEYWORD>\\b(if|then|else|fi|for|in|do|done|while|case|esac|function|export|unset|alias)\\b)|" +
                    "(?<COMMAND>\\b(ls|cd|echo|pwd|mkdir|rm|cp|mv|cat|grep|find|sudo|apt|pkg|git|docker|chmod|chown)\\b)|" +
                    "(?<STRING>\"(?:\\\\.|[^\"])*\"|'(?:\\\\.|[^'])*')|" +
                    "(?<COMMENT>#.*)|" +
                    "(?<OPERATOR>[|&><=;!\\-/$])"
    );

    static {
        // 警告/错误匹配规则：编译后结果未保存
        Pattern.compile(
                "(?<WARNING>\\b(warning|Warning|WARNING)\\b.*)|" +
                        "(?<ERROR>\\b(error|Error|ERROR|failed|Failed|FAILED)\\b.*)");
    }

}
