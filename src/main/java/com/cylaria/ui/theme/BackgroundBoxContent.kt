package com.cylaria.ui.theme

import android.net.Uri
import androidx.compose.foundation.n
import androidx.compose.material3.dg_2
import androidx.compose.material3.t2_2
import androidx.compose.material3.x_2
import androidx.compose.runtime.f1_2
import androidx.compose.runtime.l0_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.m
import androidx.compose.runtime.q_2
import androidx.compose.runtime.z2_2
import androidx.compose.runtime.z_2
import androidx.compose.ui.r_2
import boxlayout.BoxLayouts
import callbacks.BinaryFunction
import callbacks.TernaryFunction
import callbacks.UnaryFunction
import com.cylaria.data.preferences.PreferencesManager
import corners.RoundedCorners
import graphics.PackedColor
import graphics.RectShapes
import imagescale.ImageScaling
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.c0
import lambdas.ComposableContent
import modifiers.OpacityModifiers
import player.VideoPlayer
import uinode.UiNodeSetters

/**
 * Draws a solid black or white base. It may then draw a background image or video, and finally
 * runs the content inside a theme built from appColors.
 */
class BackgroundBoxContent(
    val isDarkTheme: Boolean,
    val appColors: c0<*>,
    val window: dg_2,
    val renderedContentDocument: ComposableContent,
    val colorScheme: f1_2<*>,
    val colorSurfaceContainer: f1_2<*>,
    val colorError: PreferencesManager,
    val colorOnSurfaceLight: VideoPlayer?,
    val mElements: f1_2<*>,
    mElements2: f1_2<*>,
    AmbientIndication: f1_2<*>,
    MaterialTheme: f1_2<*>
) : TernaryFunction {
    val mElements2: z2_2<*> = mElements2
    val AmbientIndication: z2_2<*> = AmbientIndication
    val MaterialTheme: z2_2<*> = MaterialTheme

    override fun invoke(o2: Any?, o3: Any?, o4: Any?): Any? {
        val composer = o3 as m
        val changed = o4 as Int
        // Skipping happens only when the change bits masked with 0x11 equal 16 and the composer
        // allows it. Otherwise the whole body recomposes.
        if ((changed and 0x11) == 16 && (composer as q_2).F()) {
            composer.S()
        } else {
            val fillModifier = androidx.compose.foundation.layout.c_2.c
            val darkTheme = this.isDarkTheme
            // Plain background behind everything
            BoxLayouts.box(n.f(fillModifier, if (darkTheme) PackedColor.black else PackedColor.white, RectShapes.rectangle), composer, 0)
            val backgroundEnabled = colorScheme.value as Boolean
            val colorsRef = appColors
            val typography = window
            val content = renderedContentDocument
            // The custom background is used only when it is enabled and a URI string is set.
            // Otherwise the colors are used unchanged.
            if (backgroundEnabled && (colorSurfaceContainer.value as String?) != null) {
                val composerImpl = composer as q_2
                // Every group opened with Y must be closed by r in the same branch, or the
                // composer's group structure breaks.
                composerImpl.Y(-781001866)
                val measurePolicy = BoxLayouts.boxMeasurePolicy(androidx.compose.ui.b_2.a, false)
                val keyHash = composerImpl.P
                val locals = composerImpl.n()
                val boxModifier = androidx.compose.ui.a_2.c(composerImpl, fillModifier)
                val create = UiNodeSetters.create
                composerImpl.c0()
                // A node is created only while inserting. On recomposition the existing node is
                // reused.
                if (composerImpl.O) {
                    composerImpl.m(create)
                } else {
                    composerImpl.l0()
                }
                androidx.compose.runtime.d_2.P(composerImpl, measurePolicy, UiNodeSetters.setMeasurePolicy)
                androidx.compose.runtime.d_2.P(composerImpl, locals, UiNodeSetters.setLocals)
                val setKeyHash = UiNodeSetters.setKeyHash
                if (composerImpl.O || composerImpl.O() != keyHash) {
                    androidx.browser.trusted.a_2.u(keyHash, composerImpl, keyHash, setKeyHash)
                }
                androidx.compose.runtime.d_2.P(composerImpl, boxModifier, UiNodeSetters.setModifier)
                val uri = Uri.parse(colorSurfaceContainer.value as String?)
                val remembered = composerImpl.O()
                val empty = l_2.a
                // The coroutine scope is created on first composition and then read back from the
                // slot on every later pass.
                val scope = ((if (remembered === empty)
                    androidx.browser.trusted.a_2.k(l0_2.i(EmptyCoroutineContext, composerImpl), composerImpl)
                else remembered) as z_2).a
                // Only the exact value "image" selects the image path. Any other value, including
                // null, takes the video path.
                val isImage = (mElements.value as String?) == "image"
                val alphaState = mElements2
                if (isImage) {
                    composerImpl.Y(2067973807)
                    val tint = if (darkTheme) PackedColor.black else PackedColor.white
                    val painter = coil.compose.p_2.k(uri, coil.compose.p_2.i(PackedColor(tint), composerImpl), null, composerImpl, 506)
                    val preferences = colorError
                    // The load effect is rebuilt only when one of these inputs changes, so
                    // recomposing with the same painter and URI keeps the existing effect.
                    val effectChanged = composerImpl.g(painter) or composerImpl.g(colorSurfaceContainer) or
                        composerImpl.i(uri) or composerImpl.i(scope) or composerImpl.i(preferences)
                    var effect = composerImpl.O()
                    if (effectChanged || effect === empty) {
                        effect = BackgroundImageLoadEffect(painter, uri, scope, colorSurfaceContainer, preferences, null)
                        composerImpl.i0(effect)
                    }
                    l0_2.d(composerImpl, painter, effect as BinaryFunction)
                    val imageModifier = OpacityModifiers.withOpacity(fillModifier, (alphaState.value as Number).toFloat())
                    val roundedCorners = AmbientIndication.value as Boolean
                    var clipModifier: r_2 = androidx.compose.ui.o_2.a
                    // Apply border radius from preferences
                    if (roundedCorners) {
                        val borderRadius = (MaterialTheme.value as Number).toFloat()
                        val zero = 0f
                        if (borderRadius.compareTo(zero) > 0) {
                            borderRadius.compareTo(zero)
                        }
                        // One radius is used for both corner dimensions.
                        clipModifier = androidx.compose.ui.graphics.a_2.a(clipModifier, RoundedCorners(borderRadius, borderRadius, 0, true))
                    }
                    n.c(painter, "Background Image", imageModifier.i(clipModifier), null, ImageScaling.crop, 0.0f, composerImpl, 24624, 104)
                    composerImpl.r(false)
                } else {
                    composerImpl.Y(2070861023)
                    val placeable = colorOnSurfaceLight
                    // With no player, this opens and closes an empty group, and only the solid
                    // base shows.
                    if (placeable == null) {
                        composerImpl.Y(2070861022)
                        composerImpl.r(false)
                    } else {
                        composerImpl.Y(2070861023)
                        // Both view callbacks are rebuilt only when the player, darkTheme or the
                        // alpha state object changes.
                        val factoryChanged = composerImpl.i(placeable) or composerImpl.h(darkTheme) or composerImpl.g(alphaState)
                        var factory = composerImpl.O()
                        if (factoryChanged || factory === empty) {
                            factory = PlayerViewFactory(placeable, darkTheme, alphaState, 0)
                            composerImpl.i0(factory)
                        }
                        val viewFactory = factory as UnaryFunction
                        val updateChanged = composerImpl.i(placeable) or composerImpl.g(alphaState) or composerImpl.h(darkTheme)
                        var update = composerImpl.O()
                        if (updateChanged || update === empty) {
                            update = PlayerViewFactory(placeable, darkTheme, alphaState, 1)
                            composerImpl.i0(update)
                        }
                        androidx.compose.ui.viewinterop.j.a(viewFactory, fillModifier, update as UnaryFunction, composerImpl, 48, 0)
                        composerImpl.r(false)
                    }
                    composerImpl.r(false)
                }

                // Color scheme with the listed colors made fully opaque over the background
                val materialTheme = colorsRef.a as t2_2
                val firstOpaque = PackedColor.withAlpha(materialTheme.p, 1.0f)
                val secondOpaque = PackedColor.withAlpha((colorsRef.a as t2_2).r, 1.0f)
                x_2.m(
                    t2_2.a(
                        materialTheme, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                        PackedColor.withAlpha((colorsRef.a as t2_2).n, 1.0f), 0L, firstOpaque, 0L, secondOpaque, 0L,
                        PackedColor.withAlpha((colorsRef.a as t2_2).F, 1.0f),
                        PackedColor.withAlpha((colorsRef.a as t2_2).G, 1.0f),
                        PackedColor.withAlpha((colorsRef.a as t2_2).H, 1.0f),
                        PackedColor.withAlpha((colorsRef.a as t2_2).I, 1.0f),
                        PackedColor.withAlpha((colorsRef.a as t2_2).J, 1.0f),
                        2147311615, 0
                    ),
                    null, typography, content, composerImpl, 0, 2
                )
                // r(true) closes the node opened by c0. The following r(false) closes group
                // -781001866.
                composerImpl.r(true)
                composerImpl.r(false)
            } else {
                val composerImpl = composer as q_2
                composerImpl.Y(-773032417)
                x_2.m(colorsRef.a as t2_2, null, typography, content, composerImpl, 0, 2)
                composerImpl.r(false)
            }
        }

        return Unit
    }
}
