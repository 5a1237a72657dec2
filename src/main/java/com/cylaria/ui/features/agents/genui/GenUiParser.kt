/*
 * Turns line-based source text into a Program that holds the parsed statements and the parse
 * errors. One cursor, pos, is shared by every method: each helper starts reading at pos and leaves
 * it just past what it consumed. parseProgram parses one statement at a time and catches errors
 * per statement. parseStatement reads state declarations, Query and Mutation bindings and
 * component bindings, and hands expressions to parseTernary, which calls parseBinary (precedence
 * climbing), which calls parseUnary (literals, refs, builtins, Action step lists, calls, member
 * access). Many closing brackets are optional, so an unclosed construct simply ends where its
 * contents stop.
 */
package com.cylaria.ui.features.agents.genui

/**
 * Nothing in the class resets pos, so a second parseProgram call on the same instance continues
 * from wherever the first one stopped.
 */
class GenUiParser(private val src: String) {
    var pos = 0
    /**
     * Returns null past the end of input, so checks such as peek() == ')' are false there instead
     * of throwing.
     */
    private fun peek(): Char? = if (pos < src.length) src[pos] else null

    private fun skipWhitespace() {
        // This skip also crosses newlines, so expressions and brackets may span several lines.
        while (pos < src.length && (src[pos] == ' ' || src[pos] == '\t' || src[pos] == '\n' || src[pos] == '\r')) pos++
    }

    private fun skipSpaces() {
        // Unlike skipWhitespace this stops at '\n', so the statement-level skips in parseStatement
        // do not run on to the next line.
        while (pos < src.length && (src[pos] == ' ' || src[pos] == '\t' || src[pos] == '\r')) pos++
    }

    private fun expect(c: Char) {
        // error() throws IllegalStateException, which parseProgram catches for each statement; at
        // end of input the message reads got 'null'.
        if (peek() != c) error("expected '$c' but got '${peek()}'")
        pos++
    }

    private fun expectKeyword(keyword: String) {
        skipSpaces()
        // Only checks that the text starts with the keyword; parseStatement checks for the
        // following '(' with startsWith before calling this.
        if (src.startsWith(keyword, pos)) pos += keyword.length
        else error("expected keyword '$keyword'")
    }

    private fun parseIdentifier(): String? {
        val sb = StringBuilder()
        // Identifiers may start with a digit, since any letter, digit or underscore is accepted in
        // any position.
        while (pos < src.length && (src[pos].isLetterOrDigit() || src[pos] == '_')) {
            sb.append(src[pos]); pos++
        }
        // Returns null without moving pos when nothing matched, so callers can choose between an
        // error and a fallback.
        if (sb.isEmpty()) return null
        return sb.toString()
    }

    private fun parseString(): String {
        expect('"')
        val sb = StringBuilder()
        while (pos < src.length && src[pos] != '"') {
            val ch = src[pos]
            // Known escapes map to control characters; any other escaped character is kept as it
            // is, so "\q" gives q and "a\"b" gives a"b.
            if (ch == '\\' && pos + 1 < src.length) {
                pos++
                sb.append(when (src[pos]) {
                    'n' -> '\n'
                    't' -> '\t'
                    'r' -> '\r'
                    '"' -> '"'
                    '\\' -> '\\'
                    else -> src[pos]
                })
            } else sb.append(ch)
            pos++
        }
        // An unterminated string is read to the end of input without an error.
        if (peek() == '"') pos++
        return sb.toString()
    }

    /**
     * Keys may be quoted strings or bare identifiers, and values are full ternary expressions.
     * LinkedHashMap keeps insertion order, and a duplicate key overwrites the earlier value but
     * keeps its original position.
     */
    private fun parseObject(): LinkedHashMap<String, GenUiBase2> {
        val result = LinkedHashMap<String, GenUiBase2>()
        expect('{')
        skipWhitespace()
        if (peek() == '}') {
            pos++
            return result
        }
        while (pos < src.length) {
            skipWhitespace()
            val key: String
            if (peek() == '"') key = parseString()
            else key = parseIdentifier() ?: break
            skipWhitespace()
            if (peek() != ':') error("expected ':' in object literal")
            pos++
            skipWhitespace()
            result[key] = parseTernary()
            skipWhitespace()
            if (peek() == ',') {
                pos++; skipWhitespace()
            } else break
        }
        skipWhitespace()
        // A missing '}' is tolerated, and the map read so far is returned.
        if (peek() == '}') pos++
        return result
    }

    private fun parseUnary(): GenUiBase2 {
        skipWhitespace()
        // At end of input this returns NullLiteral without consuming anything.
        val ch = peek() ?: return NullLiteral
        var node: GenUiBase2 = NullLiteral
        when {
            ch == '"' -> node = StringLiteral(parseString())
            ch == '[' -> {
                expect('[')
                val items = mutableListOf<GenUiBase2>()
                skipWhitespace()
                // A missing ']' is tolerated: the list ends at the first element that is not
                // followed by a comma.
                if (peek() == ']') {
                    pos++
                } else {
                    while (pos < src.length) {
                        items.add(parseTernary()); skipWhitespace()
                        if (peek() == ',') {
                            pos++; skipWhitespace()
                        } else break
                    }
                    skipWhitespace()
                    if (peek() == ']') pos++
                }
                node = ArrayNode(items)
            }
            ch == '{' -> node = ObjectValue(parseObject())
            ch == '!' -> {
                // The prefix operators return at once, and the operand's own parseUnary call
                // applies member access, so !a.b becomes UnaryOp(MemberAccess(a, b), "!").
                pos++; return UnaryOp(parseUnary(), "!")
            }
            ch == '+' -> {
                // A unary plus is dropped, and only its operand is returned.
                pos++; return parseUnary()
            }
            ch == '-' -> {
                // Because this branch comes before the number branch, -5 parses as
                // UnaryOp(NumberValue(5.0), "-").
                pos++; return UnaryOp(parseUnary(), "-")
            }
            ch == '$' -> {
                pos++
                val name = parseIdentifier() ?: error("expected state name after '$'")
                node = StateRef(name)
            }
            ch == '@' -> {
                pos++
                val builtinName = parseIdentifier() ?: error("expected builtin name after '@'")
                // For example @len($items) gives BuiltinNode("len", [StateRef("items")]), and a
                // missing ')' is tolerated.
                skipWhitespace(); expect('(')
                val args = arrayListOf<GenUiBase2>()
                skipWhitespace()
                if (peek() == ')') { pos++;
                } else {
                    while (pos < src.length) {
                        args.add(parseTernary()); skipWhitespace()
                        if (peek() == ',') {
                            pos++; skipWhitespace()
                        } else break
                    }
                    if (peek() == ')') pos++
                }
                node = BuiltinNode(builtinName, args)
            }
            ch.isDigit() || (ch == '-' && pos + 1 < src.length && src[pos + 1].isDigit()) -> {
                val start = pos
                if (peek() == '-') pos++
                while (pos < src.length && (src[pos].isDigit() || src[pos] == '.')) pos++
                node = NumberValue(src.substring(start, pos).toDoubleOrNull() ?: 0.0)
            }
            ch.isLetter() || ch == '_' -> {
                val ident = parseIdentifier()
                if (ident != null) {
                    // The words true, false and null become literals, and Action is read as a step
                    // list. Any other identifier becomes a call if '(' follows and a plain
                    // reference otherwise.
                    when (ident) {
                        "true" -> { node = BoolValue(true)
                        }
                        "false" -> { node = BoolValue(false)
                        }
                        "null" -> { node = NullLiteral
                        }
                        "Action" -> {
                            skipWhitespace(); expect('(')
                            skipWhitespace()
                            // The expected form is Action([@Step(...), ...]); each step must begin
                            // with '@', and its closing ')' is optional.
                            if (peek() == '[') {
                                val steps = mutableListOf<GenUiDocsBase>()
                                expect('[')
                                skipWhitespace()
                                if (peek() != ']') {
                                    while (pos < src.length) {
                                        skipWhitespace()
                                        if (peek() != '@') error("expected '@' for action step, got '${peek()}'")
                                        pos++
                                        val stepName = parseIdentifier() ?: error("expected action step name after '@'")
                                        skipWhitespace(); expect('(')
                                        skipWhitespace()
                                        val step: GenUiDocsBase = when (stepName) {
                                            "Set" -> {
                                                // For example @Set($count, $count + 1) gives
                                                // SetVar("count", BinOpNode("+", StateRef("count"),
                                                // NumberValue(1.0))).
                                                if (peek() != '$') error("@Set requires a \$state as first arg")
                                                pos++
                                                val name = parseIdentifier() ?: error("expected state name after '$'")
                                                skipWhitespace(); expect(',')
                                                skipWhitespace()
                                                val value = parseTernary()
                                                SetVar(name, value)
                                            }
                                            "Reset" -> {
                                                val names = mutableListOf<String>()
                                                // Needs at least one $ref, so @Reset() fails because
                                                // ')' is not '$'; @Reset($a, $b) gives
                                                // ResetVars(["a", "b"]).
                                                while (pos < src.length) {
                                                    if (peek() != '$') error("@Reset args must be \$state refs")
                                                    pos++
                                                    names.add(parseIdentifier() ?: error("expected state name after '$'"))
                                                    skipWhitespace()
                                                    if (peek() == ',') {
                                                        pos++; skipWhitespace()
                                                    } else break
                                                }
                                                ResetVars(ArrayList(names))
                                            }
                                            "ToAssistant" -> ToAssistant(parseTernary())
                                            "Navigate" -> NavigateStep(parseTernary())
                                            "ScrollTo" -> {
                                                // The target is a quoted string or a bare
                                                // identifier, not an expression, and @SetFocus below
                                                // is read the same way.
                                                if (peek() == '"') {
                                                    ScrollTo(parseString())
                                                } else {
                                                    ScrollTo(parseIdentifier() ?: error("@ScrollTo requires a target id"))
                                                }
                                            }
                                            "ShowToast" -> ShowToast(parseTernary())
                                            "OpenUrl" -> OpenUrl(parseTernary())
                                            "CopyToClipboard" -> CopyToClipboard(parseTernary())
                                            "SetFocus" -> {
                                                if (peek() == '"') {
                                                    SetFocus(parseString())
                                                } else {
                                                    SetFocus(parseIdentifier() ?: error("@SetFocus requires a field name"))
                                                }
                                            }
                                            "Run" -> {
                                                RunRef(parseIdentifier() ?: error("@Run requires an identifier argument"))
                                            }
                                            else -> error("unknown action step: @$stepName")
                                        }
                                        skipWhitespace()
                                        // The step's closing ')' is optional here, and the list's
                                        // ']' and the Action ')' after the loop are optional as
                                        // well.
                                        if (peek() == ')') pos++
                                        steps.add(step)
                                        skipWhitespace()
                                        if (peek() == ',') {
                                            pos++; skipWhitespace()
                                        } else break
                                    }
                                    skipWhitespace()
                                    if (peek() == ']') pos++
                                } else {
                                    pos++
                                }
                                skipWhitespace()
                                if (peek() == ')') pos++
                                node = ActionNode(steps)
                            } else {
                                // Consumes the next character, expected to be the ')' of Action(),
                                // and yields an action with no steps.
                                pos++
                                node = ActionNode(emptyList<Any?>())
                            }
                        }
                        else -> {
                            // Whitespace is skipped before the '(' check, so foo (1) is still a
                            // call.
                            skipWhitespace()
                            if (peek() == '(') {
                                expect('(')
                                val targetArgs = arrayListOf<GenUiBase2>()
                                skipWhitespace()
                                if (peek() != ')') {
                                    while (pos < src.length) {
                                        targetArgs.add(parseTernary()); skipWhitespace()
                                        if (peek() == ',') {
                                            pos++; skipWhitespace()
                                        } else break
                                    }
                                    skipWhitespace()
                                    if (peek() == ')') pos++
                                } else {
                                    pos++
                                }
                                node = CallNode(ident, targetArgs)
                            } else {
                                node = RefValue(ident)
                            }
                        }
                    }
                }
            }
            else -> {
                // An unrecognised character is consumed and yields NullLiteral, so the cursor
                // always moves forward.
                pos++
            }
        }
        // Postfix member access applies to every primary expression
        skipWhitespace()
        // Chained access nests to the left: $user.name.first gives
        // MemberAccess(MemberAccess(StateRef("user"), "name"), "first").
        while (peek() == '.') {
            pos++
            val member = parseIdentifier() ?: error("expected member name after '.'")
            node = MemberAccess(node, member)
            skipWhitespace()
        }
        return node
    }

    /**
     * Precedence climbing: an operator is taken only if its precedence is at least minPrecedence.
     * Tracing 1 + 2 * 3 - 4: '+' (5) parses its right side at 6, which takes 2 * 3 and stops at
     * '-' (5 < 6); the outer loop then takes '-', giving ((1 + (2 * 3)) - 4).
     */
    private fun parseBinary(minPrecedence: Int): GenUiBase2 {
        var left = parseUnary()
        while (true) {
            skipWhitespace()
            val op: String? = if (pos < src.length) {
                when {
                    // Two-character operators are tried first, so "<=" is not read as "<" followed
                    // by "=".
                    pos + 1 < src.length && src.substring(pos, pos + 2) in doubleCharOperators -> src.substring(pos, pos + 2)
                    src[pos].toString() in singleCharOperators -> src[pos].toString()
                    else -> null
                }
            } else null
            // Any other character, such as ',', ')', '?' or ':', ends the binary expression and is
            // left for the caller.
            if (op == null) break
            // Higher value binds tighter; a lone "=" gets the lowest precedence
            val prec = when (op) {
                "*", "/", "%" -> 6
                "+", "-" -> 5
                "<", ">", "<=", ">=" -> 4
                "==", "!=" -> 3
                "&&" -> 2
                "||" -> 1
                else -> 0
            }
            // A weaker operator is left for an outer call that has a lower minPrecedence.
            if (prec < minPrecedence) break
            pos += op.length
            // Parsing the right side at prec + 1 makes operators of equal precedence
            // left-associative: a - b - c becomes (a - b) - c.
            val right = parseBinary(prec + 1)
            left = BinOpNode(op, left, right)
        }
        return left
    }

    /**
     * The branches are themselves ternaries, so a ? b : c ? d : e nests to the right as a ? b : (c
     * ? d : e).
     */
    private fun parseTernary(): GenUiBase2 {
        skipWhitespace()
        val condition = parseBinary(0)
        skipWhitespace()
        if (peek() != '?') return condition
        pos++
        val thenExpr = parseTernary()
        skipWhitespace()
        if (peek() != ':') error("expected ':' in ternary")
        pos++
        skipWhitespace()
        val elseExpr = parseTernary()
        return TernaryExpr(condition, thenExpr, elseExpr)
    }

    /**
     * Three forms are read: $name = expr gives State, name = Query(...) or Mutation(...) gives
     * those bindings, and name = Comp(args) gives Component. Returns null when the line has no
     * leading identifier, leaving pos where it stopped.
     */
    fun parseStatement(): GenUiBase? {
        skipSpaces()
        if (pos >= src.length) return null
        if (src[pos] == '$') {
            pos++
            val name = parseIdentifier() ?: return null
            skipSpaces(); expect('=')
            val value = parseTernary()
            return State(name, value)
        }
        val name = parseIdentifier() ?: return null
        skipSpaces(); expect('=')
        skipSpaces()
        // The check needs the '(' right after the keyword, so "Query (" with a space is read as a
        // component named Query.
        if (src.startsWith("Query(", pos)) {
            expectKeyword("Query")
            // Expected form: Query("tool", {args}, {defaults}[, refresh]); the tool name must be a
            // quoted string, and both objects are required.
            expect('('); val tool = parseString(); skipWhitespace(); expect(','); skipWhitespace()
            val args = parseObject(); skipWhitespace(); expect(','); skipWhitespace()
            val defaults = parseObject(); skipWhitespace()
            var refreshSeconds: Int? = null
            if (peek() == ',') {
                pos++; skipWhitespace(); val refreshExpr = parseTernary()
                // Only a plain number literal sets the refresh: 30 gives 30 and 30.9 truncates to
                // 30. A negative literal such as -5 parses as a UnaryOp, and any other expression
                // leaves the refresh null.
                if (refreshExpr is NumberValue) refreshSeconds = refreshExpr.v.toInt()
            }
            skipWhitespace(); if (peek() == ')') pos++
            return Query(name, tool, args, defaults, refreshSeconds)
        }
        if (src.startsWith("Mutation(", pos)) {
            expectKeyword("Mutation")
            // Expected form: Mutation("tool", {args}), with the closing ')' optional.
            expect('('); val tool = parseString(); skipWhitespace(); expect(','); skipWhitespace()
            val args = parseObject(); skipWhitespace()
            if (peek() == ')') pos++
            return Mutation(name, tool, args)
        }
        // For example card = Card("Hi", $x) gives Component("card", "Card", [StringLiteral("Hi"),
        // StateRef("x")]).
        val compName = parseIdentifier() ?: error("expected component name")
        skipWhitespace(); expect('(')
        val args = mutableListOf<GenUiBase2>()
        skipWhitespace()
        if (peek() != ')') {
            while (pos < src.length) {
                args.add(parseTernary()); skipWhitespace()
                if (peek() == ',') {
                    pos++; skipWhitespace()
                } else break
            }
            skipWhitespace()
            if (peek() == ')') pos++
        } else pos++
        return Component(name, compName, args)
    }

    /**
     * Parses the whole source, one statement after another. A statement that fails to parse is
     * recorded in the program's errors and parsing goes on at the next line.
     */
    fun parseProgram(): Program {
        val stmts = ArrayList<GenUiBase>()
        val errors = ArrayList<Any>()
        while (true) {
            skipWhitespace()
            if (pos >= src.length) break
            // Remembers where the statement began, so a statement that consumed nothing can be
            // detected below.
            val start = pos
            try {
                parseStatement()?.let { stmts.add(it) }
            } catch (e: IllegalStateException) {
                errors.add(GenUiError(ErrorSource.PARSER, FlowWrapper.SYNTAX, e.message ?: "parse error"))
            }
            // Whatever is left of the line the statement ended on is skipped.
            var back = pos - 1
            // back finds the last character before pos that is not a space or tab. If it is '\n',
            // the expression's trailing whitespace skip has already moved onto the next line, as
            // in "$x = 1\n$y = 2", and that line must not be skipped.
            while (back >= 0 && (src[back] == ' ' || src[back] == '\t')) back--
            if (pos == start || (back >= 0 && src[back] != '\n')) {
                val nl = src.indexOf('\n', pos)
                // With no newline left, pos jumps to the end and the loop exits.
                pos = if (nl < 0) src.length else nl + 1
            }
        }
        return Program(stmts, errors)
    }

    companion object {
        /**
         * The single '=' is a binary operator at precedence 0, while a lone '!', '&' or '|' is not
         * one, so a & b ends the expression at '&'.
         */
        private val singleCharOperators = setOf("+", "-", "*", "/", "%", "<", ">", "=")
        private val doubleCharOperators = setOf("==", "!=", "<=", ">=", "&&", "||")
    }
}
