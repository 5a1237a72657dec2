/*
 * Serves a lazy grid's items to the s0_2 layout. Keys and indices are translated through
 * keyIndexMap, with itemsSource used for any index that has no mapped key. The item count and
 * per-index data come from itemsSource. Method e composes one item inside a keyed group and
 * records a restart lambda for it. Equality depends only on itemsSource.
 */
package androidx.compose.foundation.lazy.grid

import androidx.compose.animation.core.s1_2
import androidx.compose.foundation.lazy.j
import androidx.compose.foundation.lazy.layout.n0_2
import androidx.compose.foundation.lazy.layout.s0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.q_2

import composition.ComposableLambdas

import dependents.DependentsAction

class i_2(
    @JvmField val gridState: z_2,
    @JvmField val itemsSource: h_2,
    @JvmField val keyIndexMap: DependentsAction,
) : s0_2 {

    override fun a(key: Any?): Int {
        return keyIndexMap.indexOf(key)
    }

    override fun b(): Int {
        return itemsSource.j().b
    }

    override fun c(index: Int): Any? {
        val key = keyIndexMap.keyAt(index)
        if (key == null) {
            return itemsSource.k(index)
        }
        return key
    }

    override fun d(index: Int): Any? {
        return itemsSource.i(index)
    }

    override fun e(index: Int, key: Any?, composer: Composer, changed: Int) {
        val composerImpl = composer as q_2
        composerImpl.a0(1493551140)
        // Change flags for the index, the key and this provider.
        val dirty = (if (composerImpl.e(index)) 4 else 2) or changed or
            (if (composerImpl.i(key)) 32 else 16) or
            (if (composerImpl.g(this)) 256 else 128)
        // Mask 0x93 keeps bit 0 and the low flag bit of each argument. The result equals 146 only
        // when bit 0 is clear and each argument took its lower flag. For example, changed 0 with
        // all three checks false gives 2|16|128 = 146, so the item is skipped when F() allows it.
        // If the index check is true instead, dirty is 148 and the masked value is 144, so the
        // item composes again.
        if ((dirty and 0x93) == 146 && composerImpl.F()) {
            composerImpl.S()
        } else {
            // The flags are remapped to the parameter slots of n0_2.b. The key bits (4–5) shift
            // right by 3 into the first slot, and the index bits (1–2) shift left by 3 into the
            // second. For dirty 148 this gives 2 | 0xc00 | 32 = 3106.
            n0_2.b(
                key, index, gridState.o, ComposableLambdas.create(726189336, composerImpl, j(this, index, 1)), composerImpl,
                ((dirty shr 3) and 0xe) or 0xc00 or ((dirty shl 3) and 0x70),
            )
        }
        // This runs after both the skip path and the compose path, so the restart lambda is stored
        // whenever w() returns a scope. It captures the incoming changed value, not dirty.
        val scope = composerImpl.w()
        if (scope != null) {
            scope.d = s1_2(index, changed, 2, this, key)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is i_2) {
            return false
        }
        val otherSource = other.itemsSource
        // Grid state and keyIndexMap play no part in equality, which keeps equals consistent with
        // hashCode.
        return itemsSource == otherSource
    }

    override fun hashCode(): Int {
        return itemsSource.hashCode()
    }
}
