package com.cylaria.ui.features.chat.webview.workspace.process

import com.cylaria.util.AppLog
import java.io.File

/**
 * Matches workspace files against .gitignore rules.
 */
object GitIgnoreMatcher {
    
    /**
     * Reads the ignore rules from a directory's .gitignore file.
     * 
     * @param directory Directory containing .gitignore file
     * @return List of ignore rules (including default rules)
     */
    fun readGitIgnore(directory: File): ArrayList<String> {
        // Defaults go in first, so they still apply when .gitignore is missing or cannot be read.
        val rules = ArrayList<String>()
        rules.addAll(defaultIgnores)
        
        try {
            val gitignoreFile = File(directory, ".gitignore")
            if (!gitignoreFile.exists() || !gitignoreFile.isFile) {
                AppLog.debug("GitIgnoreFilter", ".gitignore filenotin\uff0conlyusingdefault")
                return rules
            }
            
            // Lines are trimmed and blank or # lines are dropped. Negated lines are kept but never
            // match in matchesRule.
            val lines = gitignoreFile.readLines()
                .map { it.trim() }
                .filter { it.isNotEmpty() && !it.startsWith("#") }
            
            rules.addAll(lines)
            
            AppLog.debug("GitIgnoreFilter", "already " + rules.size + " item from " + gitignoreFile.absolutePath)
        } catch (e: Exception) {
            // A read error leaves only the default rules.
            AppLog.errorWithThrowable("GitIgnoreFilter", " .gitignore filefailed", e)
        }
        
        return rules
    }
    
    /**
     * Checks whether a file is ignored by any of the rules.
     * 
     * @param file File to check
     * @param root Directory the rules are relative to
     * @param rules Ignore rules
     * @return true if a rule matches
     */
    fun isIgnoredFile(file: File, root: File, rules: List<String>): Boolean {
        // relativeTo throws when file and root share no base; such files count as not ignored.
        val relativePathStr = try {
            file.relativeTo(root)
                .path
                .replace(File.separatorChar, '/')
        } catch (e: Exception) {
            return false
        }
        
        // A path that does not exist reports false here, so directory-only rules such as "build/"
        // skip it.
        val isDirectory = file.isDirectory
        val fileName = file.name
        
        for (rule in rules) {
            if (matchesRule(relativePathStr, fileName, rule, isDirectory)) {
                return true
            }
        }
        
        return false
    }
    
    /**
     * Checks whether a relative path is ignored by any of the rules.
     * 
     * @param relativePath Path relative to the rule root
     * @param rules Ignore rules
     * @param fileName Name of the file
     * @param isDirectory Whether the path is a directory
     * @return true if a rule matches
     */
    fun isIgnoredPath(
        relativePath: String,
        rules: List<String>,
        fileName: String,
        isDirectory: Boolean
    ): Boolean {
        // Slashes are trimmed again after the replace, because edge backslashes become slashes:
        // "\build\" gives "build", "/src\a.txt/" gives "src/a.txt".
        val normalizedPath = relativePath.trim('/').replace('\\', '/').trim('/')
        
        for (rule in rules) {
            if (matchesRule(normalizedPath, fileName, rule, isDirectory)) {
                return true
            }
        }
        
        return false
    }
    
    /**
     * Checks a single rule against a path; negated rules never match.
     */
    fun matchesRule(relativePath: String, fileName: String, rule: String, isDirectory: Boolean): Boolean {
        val trimmedRule = rule.trim()
        // Negations are skipped, so "!keep.log" never re-includes a path that another rule
        // ignores.
        if (trimmedRule.isEmpty() || trimmedRule.startsWith("!")) {
            return false
        }
        
        var pattern = trimmedRule
        // A trailing slash restricts the rule to directories: "build/" matches a directory named
        // build but not a file.
        if (pattern.endsWith("/")) {
            if (!isDirectory) {
                return false
            }
            pattern = pattern.dropLast(1)
        }
        
        // A leading slash anchors the rule to the root: "/out" matches "out" but not "src/out".
        val isRootAnchored = pattern.startsWith("/")
        if (isRootAnchored) {
            pattern = pattern.removePrefix("/")
        }
        
        return when {
            isRootAnchored -> matchesPattern(relativePath, pattern)
            // A rule with an inner slash matches the whole path or its tail: "src/gen" matches
            // "src/gen" and "app/src/gen".
            pattern.contains("/") -> {
                matchesPattern(relativePath, pattern) || relativePath.endsWith("/$pattern")
            }
            else -> {
                // A bare name matches the file name or any path segment, so "node_modules" also
                // ignores everything beneath that directory.
                if (fileName == pattern || matchesPattern(fileName, pattern)) {
                    return true
                }
                
                relativePath.split("/").any { matchesPattern(it, pattern) }
            }
        }
    }
    
    /**
     * Matches a string against a glob pattern:
     * - * matches any run of characters
     * - ? matches a single character
     * - a leading "**" + "/" or a trailing "/" + "**" matches any directory path
     * Patterns without * must match exactly.
     */
    fun matchesPattern(str: String, pattern: String): Boolean {
        if (pattern.startsWith("**/")) {
            val suffix = pattern.removePrefix("**/")
            if (str == suffix || str.endsWith("/$suffix")) {
                return true
            }
            // Recursively match remaining pattern part
            return matchesPattern(str, suffix)
        }
        
        if (pattern.endsWith("/**")) {
            val prefix = pattern.removeSuffix("/**")
            if (str.startsWith("$prefix/") || str == prefix) {
                return true
            }
            return false
        }

        if (pattern.contains("*")) {
            // Only the dot is escaped: "*.log" becomes "^.*\.log$". Any other regex character
            // stays active, and a pattern that fails to compile returns false.
            val escapedPattern = pattern
                .replace(".", "\\.")
                .replace("*", ".*")
                .replace("?", ".")
            
            return try {
                val regex = "^$escapedPattern$".toRegex()
                regex.matches(str)
            } catch (e: Exception) {
                false
            }
        }

        return str == pattern
    }
    
    /**
     * Default rules: the .backup and .cylaria directories.
     */
    val defaultIgnores = setOf(".backup", ".cylaria")
}
