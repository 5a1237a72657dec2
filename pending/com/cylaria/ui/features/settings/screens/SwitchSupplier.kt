/*
 * Runs one action picked by kind against an untyped target, casting the target to the type that
 * branch needs, so a target of the wrong type fails with ClassCastException at the cast. Kinds 0
 * through 14 each have their own branch, and any other value, negative ones included, builds a
 * Converters over a ChatDatabase_Impl. A branch either computes and returns a value, or starts a
 * side effect and returns Unit or null. Nothing is cached, so each invoke repeats the work.
 */
package com.cylaria.ui.features.settings.screens

import android.database.sqlite.SQLiteOpenHelper
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.viewModelScope
import com.cylaria.api.chat.llmprovider.ApiKeyPoolAvailabilityTester
import com.cylaria.auth.AuthViewModel
import com.cylaria.auth.SignOutAction
import com.cylaria.data.mnn.Downloading
import com.cylaria.data.mnn.PausedState
import com.cylaria.features.data.ChatDatabase_Impl
import dao.Converters
import icons.ExeIconExtractor
import kotlinx.coroutines.launch
import java.io.File

// The kind selects which captured action this supplier runs on its target.
class SwitchSupplier(
    val kind: Int,
    val target: Any,
) : qi.a_2<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> (target as Downloading).progress
        1 -> (target as PausedState).progress
        2 -> {
            (target as AuthViewModel).viewModelScope.launch {
                // The sign-out runs in the ViewModel's scope, so invoke returns Unit at once
                // without waiting for it, and the job is cancelled if that scope ends first.
                SignOutAction(target)(this)
            }
            Unit
        }
        3 -> {
            (target as SnapshotStateList<String>).add("")
            Unit
        }
        // Sums both counts per key, keeps positive totals and orders them.
        4 -> (target as SnapshotStateMap<Any?, Pair<Int, Int>>).entries
            .map { (key, pair) ->
                key to (pair.first + pair.second)
            }
            .filter { it.second > 0 }
            .sortedWith(SortComparator(5))
        5 -> {
            (target as ApiKeyPoolAvailabilityTester).pause()
            Unit
        }
        6 -> ((target as androidx.compose.animation.core.e_2).d() as Number).toFloat()
        7 -> {
            val c = target as d5.g_2
            val name = c.b
            // Only a non-null name with the flag set becomes an absolute path under
            // noBackupFilesDir. Otherwise the name is passed through as it is, which may be null.
            val helper: SQLiteOpenHelper =
                if (name != null && c.d) {
                    val dir = c.a.noBackupFilesDir
                    val file = File(dir, name)
                    d5.f_2(c.a, file.absolutePath, a1.c_2(17), c.c, c.e)
                } else {
                    d5.f_2(c.a, c.b, a1.c_2(17), c.c, c.e)
                }
            helper.setWriteAheadLoggingEnabled(c.Y)
            helper
        }
        8 -> {
            (target as f.k_2).reportFullyDrawn()
            null
        }
        9 -> {
            val file = File((target as ExeIconExtractor).context.cacheDir, "exe_icon_temp")
            if (!file.exists()) {
                file.mkdirs()
            }
            file
        }
        10 -> (target as Array<*>).iterator()
        11 -> (target as Iterable<*>).iterator()
        12 -> ((target as zi.y1_2).a as? kotlin.jvm.internal.n)?.findJavaDeclaration()
        13 -> target
        14 -> {
            val value = target as tl.g_2
            vl.p0_2.e(value, value.k)
        }
        else -> Converters(target as ChatDatabase_Impl)
    }
}
