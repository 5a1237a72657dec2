/*
 * Renders a terminal footer, either by building the row itself or by handing the same inputs to
 * SessionList.TerminalFooter. The constructor that builds the object fixes the mode field, and
 * mode picks the branch on every invoke. The object is a two-argument callback that takes a
 * Composer and an int. In mode 0 the row holds a weighted lazy row of the items beside a 32-unit
 * icon button that runs onButtonClick. The lazy row's item content is a DispatchLambda kept in the
 * composer slot and rebuilt only when one of its inputs changes.
 */
package com.cylaria.terminal.ui

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.runtime.Composer
import androidx.compose.runtime.g2
import androidx.compose.runtime.q_2
import callbacks.BinaryFunction
import callbacks.NullaryFunction
import callbacks.UnaryFunction
import com.cylaria.data.mcp.plugins.DispatchLambda
import layouts.Arrangement
import layouts.BoxLayoutFactory
import modifiers.ModifierMaterializer
import nodes.ComposeNodeSetter
import app.core2.ModelListView

/**
 * Both constructors store the same five inputs and differ only in parameter order and in the mode
 * they set. A caller picks the branch by overload: six arguments give mode 1 and five give mode 0.
 */
class TerminalFooterContent : BinaryFunction {
    /**
     * Only the constructors set this, to 0 or 1. invoke treats every value other than 0 as the
     * delegating branch.
     */
    @JvmField
    val mode: Int

    @JvmField
    val items: List<Any?>

    @JvmField
    val label: String

    @JvmField
    val onItemSelected: UnaryFunction

    /**
     * Passed straight to the icon button in mode 0. It is not a change key of the cached item
     * lambda, so changing it alone does not rebuild that lambda.
     */
    @JvmField
    val onButtonClick: NullaryFunction

    @JvmField
    val onAction: UnaryFunction

    // Recomposition variant; the trailing int is not read.
    constructor(
        items: List<Any?>,
        label: String,
        onItemSelected: UnaryFunction,
        onButtonClick: NullaryFunction,
        onAction: UnaryFunction,
        variant: Int,
    ) {
        mode = 1
        this.items = items
        this.label = label
        this.onItemSelected = onItemSelected
        this.onButtonClick = onButtonClick
        this.onAction = onAction
    }

    /**
     * Builds mode 0. Here onAction comes before onButtonClick, the reverse of the six-argument
     * constructor.
     */
    constructor(
        items: List<Any?>,
        label: String,
        onItemSelected: UnaryFunction,
        onAction: UnaryFunction,
        onButtonClick: NullaryFunction,
    ) {
        mode = 0
        this.items = items
        this.label = label
        this.onItemSelected = onItemSelected
        this.onAction = onAction
        this.onButtonClick = onButtonClick
    }

    /**
     * Always returns Unit. Mode 0 casts composer to both Composer and q_2 and casts i to Int,
     * while mode 1 casts only composer. A value of the wrong type throws ClassCastException.
     */
    override fun invoke(
        composer: Any?,
        i: Any?,
    ): Any? {
        when (mode) {
            0 -> {
                val composerInstance = composer as Composer
                val int = (i as Int)
                val composableLambda = composerInstance as q_2
                // The else block runs unless both hold: the low two bits of i equal 2 and F()
                // returns true, in which case only S() runs. For example, i = 3 gives 3 and 3 = 3,
                // not 2, so it takes the full path.
                if ((int and 3) == 2 && composableLambda.F()) {
                    composableLambda.S()
                } else {
                    val modifier = androidx.compose.foundation.layout.c_2.e(androidx.compose.ui.o_2.a, 1.0F)
                    val padding = androidx.compose.foundation.layout.a_2.o(modifier, 8.0F, 4.0F)
                    val horizontalArrangement = Arrangement.spacedBy(4.0F)
                    composableLambda.Z(693286680)
                    val measurePolicy =
                        BoxLayoutFactory.rowMeasurePolicy(
                            horizontalArrangement,
                            androidx.compose.ui.b_2.j,
                            composerInstance,
                            6,
                        )
                    composableLambda.Z(-1323940314)
                    val currentCompositeKeyHash = composableLambda.P
                    val currentCompositionLocalMap =
                        composableLambda.n()
                    val value = ComposeNodeSetter.Node
                    val materializedModifier = ModifierMaterializer.materializerOf(padding)
                    composableLambda.c0()
                    // When O is true the node is created from ComposeNodeSetter.Node through m,
                    // and otherwise l0 runs. The measure-policy and composition-local setters
                    // below run in both cases.
                    if (composableLambda.O) {
                        composableLambda.m(value)
                    } else {
                        composableLambda.l0()
                    }
                    androidx.compose.runtime.d_2.P(composableLambda, measurePolicy, ComposeNodeSetter.SetMeasurePolicy)
                    androidx.compose.runtime.d_2.P(
                        composableLambda,
                        currentCompositionLocalMap,
                        ComposeNodeSetter.SetCompositionContext,
                    )
                    val layoutNodeSetter = ComposeNodeSetter.SetCompoundKey
                    if (composableLambda.O ||
                        composableLambda.O() != currentCompositeKeyHash
                    ) {
                        androidx.browser.trusted.a_2.u(currentCompositeKeyHash, composableLambda, currentCompositeKeyHash, layoutNodeSetter)
                    }
                    androidx.compose.material3.b2_2.q(0, materializedModifier, g2(composableLambda), composableLambda, 2058660585)
                    // weight is the constant 1.0, so the require always passes and the clamp to
                    // Float.MAX_VALUE leaves it at 1.0. The true flag makes the lazy row fill the
                    // share the weight gives it, and the rest of the row goes to the 32-unit
                    // button.
                    val weight = 1.0F
                    require(weight > 0.0) { "invalid weight $weight; must be greater than zero" }
                    val layoutWeightElement =
                        LayoutWeightElement(if (weight > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
                    val horizontalArrangement2 =
                        Arrangement.spacedBy(
                            4.0F,
                        )
                    composableLambda.Z(-1224400529)
                    // The list is checked with i and the other three keys with g. If any of the
                    // four reports a change, or the slot value is l_2.a, a new DispatchLambda is
                    // built with the constant 6 and stored through i0. Otherwise the stored lambda
                    // is reused.
                    val changed = composableLambda.i(items)
                    val changed2 = composableLambda.g(label)
                    val changed3 = composableLambda.g(onItemSelected)
                    val changed4 = composableLambda.g(onAction)
                    var rememberedValue: Any? = composableLambda.O()
                    if ((changed3 or (changed or changed2 or changed4)) || rememberedValue === androidx.compose.runtime.l_2.a) {
                        rememberedValue =
                            DispatchLambda(
                                items,
                                label,
                                onItemSelected,
                                onAction,
                                6,
                            )
                        composableLambda.i0(rememberedValue)
                    }
                    val function = rememberedValue as UnaryFunction
                    composableLambda.r(false)
                    // Only the weighted modifier, the 4-unit arrangement and the cached content
                    // function are given. The other parameters are passed as null or false.
                    ModelListView.lazyRow(
                        layoutWeightElement,
                        null,
                        null,
                        horizontalArrangement2,
                        null,
                        null,
                        false,
                        function,
                        composableLambda,
                        24576,
                        238,
                    )
                    val sizeModifier = androidx.compose.foundation.layout.c_2.o(androidx.compose.ui.o_2.a, 32.0F)
                    androidx.compose.material3.x_2.l(
                        onButtonClick,
                        sizeModifier,
                        false,
                        null,
                        null,
                        SessionList.iconContent,
                        composableLambda,
                        196656,
                        28,
                    )
                    androidx.compose.material3.b2_2.u(
                        composableLambda,
                        false,
                        true,
                        false,
                        false,
                    )
                }
                return Unit
            }
            else -> {
                // Any non-zero mode forwards the stored inputs in the order items, label,
                // onItemSelected, onButtonClick, onAction, along with the composer and
                // d_2.T(24577). i is not read on this path.
                SessionList.TerminalFooter(
                    items,
                    label,
                    onItemSelected,
                    onButtonClick,
                    onAction,
                    composer as Composer,
                    androidx.compose.runtime.d_2.T(24577),
                )
                return Unit
            }
        }
    }
}
