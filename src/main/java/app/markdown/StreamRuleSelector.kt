/*
 * Implements one-argument callbacks chosen by an integer case number, where each case casts its
 * input to the type that case expects and acts on it. Cases 0 to 12 add pieces to a RegexBuilder,
 * and some nest by passing a new selector to greedyStar, so case 1 adds '#' and then repeats case
 * 2's '#'. Case 13 declares JSON element kinds on a descriptor builder and case 14 renders a map
 * entry. Cases 16 and 17 refresh a terminal view, and the remaining cases return changed copies of
 * terminal session data.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.markdown

import app.terminal.CanvasTerminalView
import callbacks.UnaryFunction
import com.cylaria.ui.features.packages.screens.skill.viewmodel.PluginStateProvider
import com.cylaria.ui.features.settings.sections.LambdaDispatcher
import com.cylaria.util.stream.CharSetMatcher
import com.cylaria.util.stream.CompositeCharMatcher
import com.cylaria.util.stream.LiteralCharMatcher
import com.cylaria.util.stream.NamedCharMatcher
import com.cylaria.util.stream.RegexBuilder
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder as DescriptorBuilder
import kotlinx.serialization.json.JsonElement as JsonValue
import json.LazyDescriptor
import kotlinx.serialization.json.internal.printQuoted
import terminal.data.SessionStatus
import terminal.data.TerminalSessionData

/**
 * 按 caseId 分派的单参数回调
 */
class StreamRuleSelector(val caseId: Int) : UnaryFunction {
  /**
   * Builder and view cases return Unit, case 14 returns a String and the session cases return the
   * new copy; an input of any other type fails the cast with ClassCastException.
   */
  override fun invoke(input: Any?): Any {
    return when(caseId) {
      0 -> { val t = input as RegexBuilder; t.addMatcher(CompositeCharMatcher(LiteralCharMatcher('\n'))); Unit }
      1 -> { val t = input as RegexBuilder; t.addChar('#'); t.greedyStar(StreamRuleSelector(2)); Unit }
      2 -> { val t = input as RegexBuilder; t.addChar('#'); Unit }
      3 -> { val t = input as RegexBuilder; t.greedyStar(StreamRuleSelector(6)); Unit }
      4 -> { val t = input as RegexBuilder; t.greedyStar(StreamRuleSelector(5)); Unit }
      5 -> { val t = input as RegexBuilder; t.anyOf(')', '\n'); Unit }
      6 -> { val t = input as RegexBuilder; t.anyOf(']', '\n'); Unit }
      7 -> { val t = input as RegexBuilder; t.addMatcher(NamedCharMatcher("digit", LambdaDispatcher(23))); Unit }
      8 -> { val t = input as RegexBuilder; t.addMatcher(CharSetMatcher(*charArrayOf('-', ':', ' '))); Unit }
      9 -> { val t = input as RegexBuilder; t.addMatcher(CompositeCharMatcher(LiteralCharMatcher('>'))); Unit }
      // XmlTagTracker's start pattern uses this case: one letter matcher, then any run of the set
      // built by case 12.
      10 -> { val t = input as RegexBuilder; t.addMatcher(NamedCharMatcher("letter", LambdaDispatcher(22))); t.greedyStar(StreamRuleSelector(12)); Unit }
      11 -> { val t = input as RegexBuilder; t.addMatcher(CompositeCharMatcher(LiteralCharMatcher('>'))); Unit }
      12 -> { val t = input as RegexBuilder; t.anyOf(' ', '>'); Unit }
      13 -> { val t = input as DescriptorBuilder; t.element("JsonPrimitive", LazyDescriptor(PluginStateProvider(20)), isOptional = false); t.element("JsonNull", LazyDescriptor(PluginStateProvider(21)), isOptional = false); t.element("JsonLiteral", LazyDescriptor(PluginStateProvider(22)), isOptional = false); t.element("JsonObject", LazyDescriptor(PluginStateProvider(23)), isOptional = false); t.element("JsonArray", LazyDescriptor(PluginStateProvider(24)), isOptional = false); Unit }
      // Here printQuoted writes the key, quoted, into sb, then ':' and the value's string form follow.
      14 -> { val t = input as Map.Entry<*, *>; val k = t.key as String; val v = t.value as JsonValue; val sb = StringBuilder(); sb.printQuoted(k); sb.append(':').append(v).toString() }
      // The cast is the only effect here, so a non-Float input throws and a Float input yields
      // Unit.
      15 -> { input as Float; Unit }
      16 -> { val t = input as CanvasTerminalView; t.refresh(); Unit }
      17 -> { val t = input as CanvasTerminalView; t.refresh(); Unit }
      // Session cases leave their input as it is and return a copy that differs only in the fields
      // they name.
      18 -> { val t = input as TerminalSessionData; t.copy(isBusy = true) }
      19 -> { val t = input as TerminalSessionData; t.copy(isBusy = false) }
      20 -> { val t = input as TerminalSessionData; t.copy(status = SessionStatus.READY) }
      21 -> { val t = input as TerminalSessionData; t.copy(status = SessionStatus.LOGGED_IN) }
      22 -> { val t = input as TerminalSessionData; t.copy(status = SessionStatus.AWAITING_FIRST_PROMPT) }
      // Unlike the final branch, this also clears the waiting-for-input flag and the prompt,
      // besides ending the command.
      23 -> { val t = input as TerminalSessionData; t.copy(isWaitingForInput = false, inputPrompt = "", isCommandRunning = false, currentCommand = "") }
      else -> { val t = input as TerminalSessionData; t.copy(isCommandRunning = false, currentCommand = "") }
    }
  }
}
