/*
 * Zero-argument factory whose invoke returns one of twenty-five fixed results chosen by caseIndex,
 * so one class serves many unrelated value-producing callbacks. Most cases build or fetch a value.
 * Case 5 throws instead of returning. Cases 11 and 12 use reflection and return null if any step
 * fails.
 */
package com.cylaria.ui.features.packages.screens.skill.viewmodel;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import androidx.compose.runtime.g1_2;

import com.cylaria.ui.main.components.ComponentLocals;
import com.cylaria.util.streamnative.NativeMarkdownSplitter;

import java.lang.reflect.Method;

import kotlinx.coroutines.debug.internal.DebugProbesImpl;

import vl.c1_2;

public final class PluginStateProvider implements qi.a_2 {
    /**
     * Fixed at construction; any value outside 0 to 23, including negatives, falls through to the
     * default branch.
     */
    public final int caseIndex;

    public PluginStateProvider(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0: {
                return new vl.c_2(ClawHubSearchResultSerializer.INSTANCE);
            }
            case 1: {
                return new vl.c_2(GitHubRepoSerializer.INSTANCE);
            }
            case 2: {
                // Cases 2, 3 and 4 each repeat this same call with Boolean.FALSE and g1_2.e on
                // every invoke.
                return androidx.compose.runtime.d_2.G(Boolean.FALSE, g1_2.e);
            }
            case 3: {
                return androidx.compose.runtime.d_2.G(Boolean.FALSE, g1_2.e);
            }
            case 4: {
                return androidx.compose.runtime.d_2.G(Boolean.FALSE, g1_2.e);
            }
            case 5: {
                // Case 5 never produces a value: every invoke with this index ends in this
                // exception.
                throw new IllegalStateException("LocalPluginLoadingState not provided");
            }
            case 6: {
                return new com.cylaria.ui.features.settings.sections.LambdaDispatcher(10);
            }
            case 7: {
                // Reading the field makes sure its holder class is initialized.
                androidx.compose.runtime.a0_2 compositionLocal = ComponentLocals.compositionLocal;
                return Boolean.TRUE;
            }
            case 8: {
                // Cases 8 and 10 both return resolveDefault, while case 9 returns
                // resolveAlternative.
                return NativeMarkdownSplitter.INSTANCE.resolveDefault();
            }
            case 9: {
                return NativeMarkdownSplitter.INSTANCE.resolveAlternative();
            }
            case 10: {
                return NativeMarkdownSplitter.INSTANCE.resolveDefault();
            }
            case 11: {
                Method method = null;
                try {
                    // getDeclaredMethod fails where SQLiteDatabase has no getThreadSession, and
                    // setAccessible can be refused. The catch turns either failure into a null
                    // result.
                    Method declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession");
                    declaredMethod.setAccessible(true);
                    method = declaredMethod;
                } catch (Throwable ignored) {
                }
                return method;
            }
            case 12: {
                Method method = null;
                try {
                    // Reads the Method held by d5.b_2.d through getValue. If that Method or its
                    // return type is null, no lookup happens and null is returned.
                    Method sessionGetter = (Method) ((kotlin.i_2) d5.b_2.d).getValue();
                    if (sessionGetter != null) {
                        Class<?> sessionClass = sessionGetter.getReturnType();
                        if (sessionClass != null) {
                            // Looks up beginTransaction(int, SQLiteTransactionListener, int,
                            // CancellationSignal) on that return type. Any exception is swallowed
                            // and leaves the result null.
                            method = sessionClass.getDeclaredMethod("beginTransaction", Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class);
                        }
                    }
                } catch (Throwable ignored) {
                }
                return method;
            }
            case 13: {
                return kotlin.Unit.INSTANCE;
            }
            case 14: {
                return DebugProbesImpl.a();
            }
            case 15: {
                c1_2 elementSerializer = c1_2.a;
                return new vl.c_2(elementSerializer);
            }
            case 16: {
                c1_2 elementSerializer = c1_2.a;
                return new vl.f0(qg.q_2.a);
            }
            case 17: {
                c1_2 elementSerializer = c1_2.a;
                return new vl.c_2(elementSerializer);
            }
            case 18: {
                return new vl.c_2(rh.d_2.a);
            }
            case 19: {
                // As in case 7, reading the static field makes sure th.n0_2 is initialized before
                // Unit is returned.
                th.n0_2 holder = th.n0_2.d;
                return kotlin.Unit.INSTANCE;
            }
            case 20: {
                return wl.d0.b;
            }
            case 21: {
                return wl.w_2.b;
            }
            case 22: {
                return wl.t_2.b;
            }
            case 23: {
                return wl.a0_2.b;
            }
            default: {
                return wl.g_2.b;
            }
        }
    }
}
