/*
 * Runs one of five composable calls chosen by b, with stored arguments in c, d, X, Y, Z and N0 and
 * an integer of changed flags in e. Each constructor fixes b to a different value from 0 to 4, so
 * the constructor that is used decides which function invoke forwards to and how the untyped
 * fields are cast back. Variants 0, 1 and 3 call a composable again with flags derived from e.
 * Variant 2 adds a skip check before calling na_2.d. Variant 4 invokes the stored content lambda
 * with all five values.
 */
package androidx.compose.animation

import app.core2.a6_2
import app.core2.z5_2
import androidx.compose.animation.core.t1_2
import androidx.compose.material3.bg_2
import androidx.compose.material3.cf_2
import androidx.compose.material3.na_2
import androidx.compose.material3.r8_2
import androidx.compose.material3.wf_2
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

// Several composable lambda bodies share this class; [b] selects the one that runs.
@Suppress("UNCHECKED_CAST")
class m : Lambda<Any?>, Function2<Any?, Any?, Any?> {
    /**
     * Set only by the constructors, to 4, 2, 0, 1 and 3 in that order; the value 4 reaches the
     * else branch.
     */
    @JvmField val b: Int
    @JvmField val N0: Any?
    @JvmField val c: Any?
    @JvmField val d: Any?
    @JvmField val X: Any?
    @JvmField val Y: Any?
    @JvmField val Z: Any?
    @JvmField val e: Int

    constructor(changed: Int, first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, content: q0.b_2) : super(2) {
        b = 4
        N0 = content
        c = first
        d = second
        X = third
        Y = fourth
        Z = fifth
        e = changed
    }

    constructor(
        changed: Int,
        firstContent: Function2<*, *, *>,
        content: q0.b_2,
        secondContent: Function2<*, *, *>,
        thirdContent: Function2<*, *, *>,
        properties: r8_2,
        fourthContent: Function2<*, *, *>
    ) : super(2) {
        b = 2
        e = changed
        c = firstContent
        N0 = content
        d = secondContent
        X = thirdContent
        Y = properties
        Z = fourthContent
    }

    /**
     * keySelector goes to Y and alignment goes to Z, which reverses their parameter order; branch
     * 0 casts them to match.
     */
    constructor(
        transition: t1_2,
        modifier: androidx.compose.ui.r_2,
        transform: Function1<*, *>,
        alignment: androidx.compose.ui.i_2,
        keySelector: Function1<*, *>,
        content: q0.b_2,
        changed: Int
    ) : super(2) {
        b = 0
        c = transition
        d = modifier
        X = transform
        Z = alignment
        Y = keySelector
        N0 = content
        e = changed
    }

    /**
     * visible goes to X and enter goes to Y, matching the casts in branch 1.
     */
    constructor(
        transition: t1_2,
        visible: Function1<*, *>,
        modifier: androidx.compose.ui.r_2,
        enter: b1_2,
        exit: c1_2,
        content: Function3<*, *, *, *>,
        changed: Int
    ) : super(2) {
        b = 1
        c = transition
        X = visible
        d = modifier
        Y = enter
        Z = exit
        N0 = content
        e = changed
    }

    constructor(
        modifier: androidx.compose.ui.r_2,
        state: bg_2,
        colors: cf_2,
        layoutValue: m1.i0_2,
        first: z.d_2,
        second: z.d_2,
        changed: Int
    ) : super(2) {
        b = 3
        d = modifier
        c = state
        X = colors
        Y = layoutValue
        Z = first
        N0 = second
        e = changed
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (b) {
            0 -> {
                val composer = p1 as Composer
                // e or 1 sets the lowest bit before d_2.T processes the flags; for example, e = 6
                // becomes 7.
                z5_2.a(
                    this.c as t1_2, this.d as androidx.compose.ui.r_2, X as Function1<Any?, Any?>,
                    Z as androidx.compose.ui.i_2, Y as Function1<Any?, Any?>, N0 as q0.b_2, composer,
                    androidx.compose.runtime.d_2.T(e or 1)
                )
            }
            1 -> {
                val composer = p1 as Composer
                a6_2.e(
                    this.c as t1_2, X as Function1<Any?, Any?>, this.d as androidx.compose.ui.r_2,
                    Y as b1_2, Z as c1_2, N0 as Function3<Any?, Any?, Any?, Any?>, composer,
                    androidx.compose.runtime.d_2.T(e or 1)
                )
            }
            2 -> {
                val composer = p1 as Composer
                // When the low two bits of p2 equal 2 and F() is true, S() is called in place of
                // the call. Otherwise na_2.d runs with 0 as its final flags.
                if (((p2 as Number).toInt() and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
                    (composer as androidx.compose.runtime.q_2).S()
                } else {
                    val firstContent = this.c as Function2<Any?, Any?, Any?>
                    val content = N0 as q0.b_2
                    val secondContent = this.d as Function2<Any?, Any?, Any?>
                    val thirdContent = X as Function2<Any?, Any?, Any?>
                    val properties = Y as r8_2
                    val fourthContent = Z as Function2<Any?, Any?, Any?>
                    na_2.d(e, firstContent, content, secondContent, thirdContent, properties, fourthContent, composer, 0)
                }
            }
            3 -> {
                val composer = p1 as Composer
                wf_2.f(
                    this.d as androidx.compose.ui.r_2, this.c as bg_2, X as cf_2, Y as m1.i0_2, Z as z.d_2,
                    N0 as z.d_2, composer, androidx.compose.runtime.d_2.T(e or 1)
                )
            }
            else -> {
                val composer = p1 as Composer
                val content = N0 as q0.b_2
                // Unlike the other branches, this one sets the lowest bit after d_2.T rather than
                // before it.
                val changed = androidx.compose.runtime.d_2.T(e) or 1
                // content.g receives the five stored values in the order c, d, X, Y, Z.
                content.g(this.c, this.d, X, Y, Z, composer, changed)
            }
        }
        return Unit
    }
}
