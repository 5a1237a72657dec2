/*
 * Collects character matchers in order as a pattern is built. Nested blocks run against fresh
 * builders, and their matchers are folded into one matcher or group. Ids from each GroupCondition
 * added here are gathered in groupNodes.
 */
package com.cylaria.util.stream;

import callbacks.UnaryFunction;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * used to build grammar
 */
public final class RegexBuilder {
    public final ArrayList<CharMatcher> matchers = new ArrayList<>();

    public final ArrayList groupNodes = new ArrayList();

    public final void addMatcher(CharMatcher matcher) {
        this.matchers.add(matcher);
        if (matcher instanceof GroupCondition) {
            ArrayList ids = ((GroupCondition) matcher).collectIds();
            this.groupNodes.addAll(ids);
        }
    }

    public final void addChar(char c) {
        this.addMatcher(new LiteralCharMatcher(c));
    }

    /**
     * Adds one literal matcher per character, so "ab" becomes two consecutive matchers.
     */
    public final void addLiteral(CharSequence s) {
        for (int i = 0; i < s.length(); ++i) {
            this.addChar(s.charAt(i));
        }
    }

    /**
     * The varargs array is copied, so later changes by the caller do not alter the matcher.
     */
    public final void anyOf(char... chars) {
        this.addMatcher(new CompositeCharMatcher(
                new CharSetMatcher(Arrays.copyOf(chars, chars.length))));
    }

    public final void greedyStar(UnaryFunction block) {

        RegexBuilder inner = new RegexBuilder();
        block.invoke(inner);
        ArrayList conditions = inner.matchers;
        if (conditions.isEmpty()) {
            throw new IllegalArgumentException("greedyStar condition cannot be empty.");
        } else {
            // A single inner matcher is used as is; two or more are wrapped in one
            // CompositeCharMatcher before the star applies.
            CharMatcher innerMatcher = conditions.size() == 1 ? (CharMatcher) kotlin.collections.CollectionsKt.first(conditions) : new CompositeCharMatcher(conditions);
            this.addMatcher(new StarMatcher(innerMatcher));
        }
    }

    public final void repeat(int times, UnaryFunction block) {

        RegexBuilder inner = new RegexBuilder();
        block.invoke(inner);
        // The group keeps the block's matchers and the count as given, even when the block added
        // none.
        GroupCondition group = new GroupCondition(inner.matchers, times);
        this.matchers.add(group);
        ArrayList ids = group.collectIds();
        this.groupNodes.addAll(ids);
    }
}
