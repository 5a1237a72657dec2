/*
 * Picks, by the constructor's index, one fixed call to make against the composer on each invoke.
 * invoke casts p1 to the composer and p2 to an Int, makes the skip test, and then runs only the
 * branch for index. Indices 0 to 28 each have a branch, and every other value, negative ones
 * included, takes the else branch. Most branches make a single call to bf_2.b with a string
 * resource looked up through xi.c_2.c, or to v6_2.b with a value from one of the bc objects. The
 * only state kept between calls is the value cached in wi.g0.a by index 19.
 */
package com.cylaria.ui.features.settings.screens

import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers

/**
 * Composable content for the settings screens; [index] selects which piece is drawn.
 */
class SettingsScreenContent4(@JvmField val index: Int) : qi.n {
    /**
     * p1 must be an androidx.compose.runtime.m and p2 an Int, or the casts throw
     * ClassCastException; a null p2 throws as well. The method returns Unit whichever path runs,
     * so callers get nothing back from the chosen branch.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as androidx.compose.runtime.m
        val int = p2 as Int
        // Skip the content when nothing changed and the composer allows skipping.
        if ((int and 3) != 2 || !(composer as androidx.compose.runtime.q_2).F()) {
            // No range check comes before the when. An index outside 0 to 28 does not fail here;
            // it falls through to the else branch.
            when (index) {
                0 -> {
                    // Icon-only shape: the two nulls leave the second and third arguments empty,
                    // and 48, 12 close the call. Branches 12, 15, 19 and 28 use exactly the same
                    // shape.
                    androidx.compose.material3.v6_2.b(bc.xd_2.a(), null, null, 0L, composer, 48, 12)
                }

                1 -> {
                    // Plain text shape: only the looked-up string and the composer are filled, and
                    // the call ends with 0, 0, 131070. Branches that fill more arguments end
                    // differently: 3 and 6 use 196608, 0, 65502, and 4, 5 and 7 use 3072, 0,
                    // 131062.
                    androidx.compose.material3.bf_2.b(
                        xi.c_2.c(R.string.mnn_delete_model, composer), null, 0L, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }

                2 -> {
                    androidx.compose.material3.bf_2.b(
                        xi.c_2.c(R.string.mnn_confirm_delete, composer), null, 0L, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }

                3 -> {
                    // Differs from the plain shape in two places: f0.N0 in the sixth position, and
                    // in the seventeenth the h field of the dg_2 value read through q_2.l(eg_2.a).
                    // That value is cast to dg_2, which throws if l returns another type. Branch 6
                    // repeats this call with only the string changed, so an edit to the shared
                    // arguments has to be made in both to keep them alike.
                    androidx.compose.material3.bf_2.b(
                        xi.c_2.c(R.string.new_model_config, composer), null, 0L, 0L, null,
                        androidx.compose.ui.text.font.f0.N0, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        ((composer as androidx.compose.runtime.q_2).l(androidx.compose.material3.eg_2.a)
                                as androidx.compose.material3.dg_2).h,
                        composer, 196608, 0, 65502
                    )
                }

                4 -> {
                    // bc.n1_2.c(12) fills the fourth argument, where the plain branches pass 0L.
                    // Branch 7 is this exact call, and branch 5 differs only in its string
                    // resource.
                    androidx.compose.material3.bf_2.b(
                        xi.c_2.c(R.string.model_config_name, composer), null, 0L, bc.n1_2.c(12),
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062
                    )
                }

                5 -> {
                    // Same arguments as branch 4, with the placeholder string resource in place of
                    // model_config_name.
                    androidx.compose.material3.bf_2.b(
                        xi.c_2.c(R.string.model_config_name_placeholder, composer), null, 0L, bc.n1_2.c(12),
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062
                    )
                }

                6 -> {
                    // Same call as branch 3, with rename_model_config in place of
                    // new_model_config.
                    androidx.compose.material3.bf_2.b(
                        xi.c_2.c(R.string.rename_model_config, composer), null, 0L, 0L, null,
                        androidx.compose.ui.text.font.f0.N0, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        ((composer as androidx.compose.runtime.q_2).l(androidx.compose.material3.eg_2.a)
                                as androidx.compose.material3.dg_2).h,
                        composer, 196608, 0, 65502
                    )
                }

                7 -> {
                    androidx.compose.material3.bf_2.b(
                        xi.c_2.c(R.string.model_config_name, composer), null, 0L, bc.n1_2.c(12),
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062
                    )
                }

                8 -> {
                    // Unlike the icon-only shape, this call passes the selected_desc string and a
                    // modifier built from o_2.a and 16, and it ends with 384, 8. Branches 24 to 26
                    // use the same shape with 18 in the modifier.
                    androidx.compose.material3.v6_2.b(
                        bc.td_2.a(), xi.c_2.c(R.string.selected_desc, composer),
                        androidx.compose.foundation.layout.c_2.o(androidx.compose.ui.o_2.a, 16), 0L, composer, 384, 8
                    )
                }

                9 -> {
                    // Branch 22 makes this same call with the same export resource, so the two
                    // indices draw alike.
                    androidx.compose.material3.bf_2.b(
                        xi.c_2.c(R.string.export, composer), null, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }

                10 -> {
                    // Branches 10 and 11 use the same plain shape as 13 and 14, with the json
                    // resources in place of the png ones.
                    androidx.compose.material3.bf_2.b(
                        xi.c_2.c(R.string.tavern_json, composer), null, 0L, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }

                11 -> {
                    androidx.compose.material3.bf_2.b(
                        xi.c_2.c(R.string.export_tavern_json_desc, composer), null, 0L, 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }

                12 -> {
                    // Icon-only call with the value from bc.me_2.a(), in the same shape as branch
                    // 0.
                    androidx.compose.material3.v6_2.b(bc.me_2.a(), null, null, 0L, composer, 48, 12)
                }

                13 -> {
                    androidx.compose.material3.bf_2.b(
                        xi.c_2.c(R.string.tavern_png, composer), null, 0L, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }

                14 -> {
                    androidx.compose.material3.bf_2.b(
                        xi.c_2.c(R.string.export_tavern_png_desc, composer), null, 0L, 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }

                15 -> {
                    // bc.eg_2 here is a different object from androidx.compose.material3.eg_2 used
                    // in branches 3, 6 and 23; only the package tells them apart.
                    androidx.compose.material3.v6_2.b(bc.eg_2.b(), null, null, 0L, composer, 48, 12)
                }

                16 -> {
                    androidx.compose.material3.bf_2.b(
                        xi.c_2.c(R.string.character_card_change_title, composer), null, 0L, 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }

                17 -> {
                    androidx.compose.material3.bf_2.b(
                        xi.c_2.c(R.string.color_qr_code, composer), null, 0L, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }

                18 -> {
                    // Plain shape, closing the color QR pair begun by branch 17.
                    androidx.compose.material3.bf_2.b(
                        xi.c_2.c(R.string.export_color_qr_desc, composer), null, 0L, 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }

                19 -> {
                    // Builds the QR code icon on first use and caches it.
                    var imageVector: e1.f_2? = wi.g0.a
                    if (imageVector == null) {
                        // The builder gets the name string Filled.QrCode2, four 24.0f values, 0L,
                        // 0, false and 96. Every group of path calls after it ends with d(), and
                        // there are twenty such groups.
                        val builder = e1.e_2("Filled.QrCode2", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillType = e1.h0.a
                        // brush is not used until the end of the build, where it is passed to
                        // e1.e_2.a together with pathBuilder.a.
                        val brush = y0.u0_2(y0.w_2.b)
                        val pathBuilder = am.s_2(2)
                        pathBuilder.l(15.0f, 21.0f)
                        pathBuilder.i(-2.0f)
                        pathBuilder.u(-2.0f)
                        pathBuilder.i(2.0f)
                        pathBuilder.t(21.0f)
                        pathBuilder.d()
                        pathBuilder.l(13.0f, 14.0f)
                        pathBuilder.i(-2.0f)
                        pathBuilder.u(5.0f)
                        pathBuilder.i(2.0f)
                        pathBuilder.t(14.0f)
                        pathBuilder.d()
                        // Here b0.a_2.B takes the place of the opening l call of a group; it
                        // receives pathBuilder and four numbers, and the group then goes on with
                        // i, t and d as the others do.
                        b0.a_2.B(pathBuilder, 21.0f, 12.0f, -2.0f, 4.0f)
                        pathBuilder.i(2.0f)
                        pathBuilder.t(12.0f)
                        pathBuilder.d()
                        pathBuilder.l(19.0f, 10.0f)
                        pathBuilder.i(-2.0f)
                        pathBuilder.u(2.0f)
                        pathBuilder.i(2.0f)
                        pathBuilder.t(10.0f)
                        pathBuilder.d()
                        pathBuilder.l(7.0f, 12.0f)
                        pathBuilder.h(5.0f)
                        pathBuilder.u(2.0f)
                        pathBuilder.i(2.0f)
                        pathBuilder.t(12.0f)
                        pathBuilder.d()
                        pathBuilder.l(5.0f, 10.0f)
                        pathBuilder.h(3.0f)
                        pathBuilder.u(2.0f)
                        pathBuilder.i(2.0f)
                        pathBuilder.t(10.0f)
                        pathBuilder.d()
                        pathBuilder.l(12.0f, 5.0f)
                        pathBuilder.i(2.0f)
                        pathBuilder.t(3.0f)
                        pathBuilder.i(-2.0f)
                        pathBuilder.t(5.0f)
                        pathBuilder.d()
                        pathBuilder.l(4.5f, 4.5f)
                        pathBuilder.u(3.0f)
                        pathBuilder.i(3.0f)
                        pathBuilder.u(-3.0f)
                        pathBuilder.h(4.5f)
                        pathBuilder.d()
                        pathBuilder.l(9.0f, 9.0f)
                        pathBuilder.h(3.0f)
                        pathBuilder.t(3.0f)
                        pathBuilder.i(6.0f)
                        pathBuilder.t(9.0f)
                        pathBuilder.d()
                        pathBuilder.l(4.5f, 16.5f)
                        pathBuilder.u(3.0f)
                        pathBuilder.i(3.0f)
                        pathBuilder.u(-3.0f)
                        pathBuilder.h(4.5f)
                        pathBuilder.d()
                        pathBuilder.l(9.0f, 21.0f)
                        pathBuilder.h(3.0f)
                        pathBuilder.u(-6.0f)
                        pathBuilder.i(6.0f)
                        pathBuilder.t(21.0f)
                        pathBuilder.d()
                        pathBuilder.l(16.5f, 4.5f)
                        pathBuilder.u(3.0f)
                        pathBuilder.i(3.0f)
                        pathBuilder.u(-3.0f)
                        pathBuilder.h(16.5f)
                        pathBuilder.d()
                        pathBuilder.l(21.0f, 9.0f)
                        pathBuilder.i(-6.0f)
                        pathBuilder.t(3.0f)
                        pathBuilder.i(6.0f)
                        pathBuilder.t(9.0f)
                        pathBuilder.d()
                        pathBuilder.l(19.0f, 19.0f)
                        pathBuilder.u(-3.0f)
                        pathBuilder.k(-4.0f, 0.0f)
                        pathBuilder.u(2.0f)
                        pathBuilder.i(2.0f)
                        pathBuilder.u(3.0f)
                        pathBuilder.i(4.0f)
                        pathBuilder.u(-2.0f)
                        pathBuilder.h(19.0f)
                        pathBuilder.d()
                        pathBuilder.l(17.0f, 12.0f)
                        pathBuilder.k(-4.0f, 0.0f)
                        pathBuilder.u(2.0f)
                        pathBuilder.i(4.0f)
                        pathBuilder.t(12.0f)
                        pathBuilder.d()
                        pathBuilder.l(13.0f, 10.0f)
                        pathBuilder.h(7.0f)
                        pathBuilder.u(2.0f)
                        pathBuilder.i(2.0f)
                        pathBuilder.u(2.0f)
                        pathBuilder.i(2.0f)
                        pathBuilder.u(-2.0f)
                        pathBuilder.i(2.0f)
                        pathBuilder.t(10.0f)
                        pathBuilder.d()
                        pathBuilder.l(14.0f, 9.0f)
                        pathBuilder.t(7.0f)
                        pathBuilder.i(-2.0f)
                        pathBuilder.t(5.0f)
                        pathBuilder.i(-2.0f)
                        pathBuilder.u(4.0f)
                        pathBuilder.j(14.0f, 9.0f)
                        pathBuilder.d()
                        pathBuilder.l(6.75f, 5.25f)
                        pathBuilder.i(-1.5f)
                        pathBuilder.u(1.5f)
                        pathBuilder.i(1.5f)
                        pathBuilder.t(5.25f)
                        pathBuilder.d()
                        // Second group opened through b0.a_2.B rather than l, with its own four
                        // numbers.
                        b0.a_2.B(pathBuilder, 6.75f, 17.25f, -1.5f, 1.5f)
                        pathBuilder.i(1.5f)
                        pathBuilder.t(17.25f)
                        pathBuilder.d()
                        pathBuilder.l(18.75f, 5.25f)
                        pathBuilder.i(-1.5f)
                        pathBuilder.u(1.5f)
                        pathBuilder.i(1.5f)
                        pathBuilder.t(5.25f)
                        pathBuilder.d()
                        // The finished path list in pathBuilder.a and the brush go into the
                        // builder before b() produces the value. Storing that value in wi.g0.a is
                        // what makes later calls with index 19 skip the build.
                        e1.e_2.a(builder, pathBuilder.a, brush)
                        imageVector = builder.b()
                        wi.g0.a = imageVector
                    }
                    // Reached on the first build and on every cached call alike, with the same
                    // arguments as the other icon-only branches.
                    androidx.compose.material3.v6_2.b(imageVector, null, null, 0L, composer, 48, 12)
                }

                20 -> {
                    androidx.compose.material3.bf_2.b(
                        xi.c_2.c(R.string.save_successful, composer), null, 0L, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }

                21 -> {
                    androidx.compose.material3.bf_2.b(
                        xi.c_2.c(R.string.character_card_change_prompt, composer), null, 0L, 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }

                22 -> {
                    androidx.compose.material3.bf_2.b(
                        xi.c_2.c(R.string.export, composer), null, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }

                23 -> {
                    // Row holding a check icon and the save confirmation text.
                    val rowMeasurePolicy = x.e1_2.b(x.j.a, androidx.compose.ui.b_2.k, composer, 48)
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    // P is saved here, before c0(). The check further down compares this saved
                    // value with O().
                    val currentCompositeKeyHash = composerImpl.P
                    val persistentCompositionLocalMap = composerImpl.n()
                    // materialize is built from the composer and a modifier made from o_2.a, 16
                    // and 10. It is passed to d_2.P only after the key-hash step.
                    val materialize = androidx.compose.ui.a_2.c(
                        composer,
                        androidx.compose.foundation.layout.a_2.o(androidx.compose.ui.o_2.a, 16, 10)
                    )
                    val constructor = o1.j.b
                    // After c0(), exactly one of m(constructor) or l0() runs, chosen by the O
                    // flag. The same flag is tested again for the key hash.
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(constructor)
                    } else {
                        composerImpl.l0()
                    }
                    // d_2.P is called three times, with values paired to o1.j.g, o1.j.f and o1.j.d
                    // in that order. The key-hash step falls between the second and third calls.
                    androidx.compose.runtime.d_2.P(composer, rowMeasurePolicy, o1.j.g)
                    androidx.compose.runtime.d_2.P(composer, persistentCompositionLocalMap, o1.j.f)
                    val setCompositeKeyHash = o1.j.j
                    // The a_2.u call runs when O is true or when O() no longer equals the hash
                    // saved earlier; otherwise it is skipped. It receives the saved hash twice,
                    // plus composerImpl and setCompositeKeyHash.
                    if (composerImpl.O || composerImpl.O() != currentCompositeKeyHash) {
                        androidx.browser.trusted.a_2.u(
                            currentCompositeKeyHash, composerImpl, currentCompositeKeyHash, setCompositeKeyHash
                        )
                    }
                    androidx.compose.runtime.d_2.P(composer, materialize, o1.j.d)
                    // The icon and text calls both come after the three d_2.P calls and before
                    // r(true), so they run between c0() and r(true). The 18 modifier and 432, 8
                    // differ from the other icon calls.
                    androidx.compose.material3.v6_2.b(
                        bc.td_2.a(), null,
                        androidx.compose.foundation.layout.c_2.o(androidx.compose.ui.o_2.a, 18), 0L, composer, 432, 8
                    )
                    // BrainHelpers.C receives o_2.a, 8, the composer twice and the save_successful
                    // resource. Its result becomes the first argument of the next call, whereas
                    // branch 20 passes the looked-up string directly.
                    val text = BrainHelpers.C(androidx.compose.ui.o_2.a, 8, composer, R.string.save_successful, composer)
                    // Uses the k field of the dg_2 value where branches 3 and 6 use h, and ends
                    // with 0, 0, 65534.
                    androidx.compose.material3.bf_2.b(
                        text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null,
                        ((composer as androidx.compose.runtime.q_2).l(androidx.compose.material3.eg_2.a)
                                as androidx.compose.material3.dg_2).k,
                        composer, 0, 0, 65534
                    )
                    // r(true) is the last call on composerImpl in this branch. Moving it above the
                    // icon or the text would put them outside the span that starts at c0().
                    composerImpl.r(true)
                }

                24 -> {
                    // Branches 24 to 26 share one shape and differ only in their bc value and
                    // string resource.
                    androidx.compose.material3.v6_2.b(
                        bc.vc.a(), xi.c_2.c(R.string.create_new, composer),
                        androidx.compose.foundation.layout.c_2.o(androidx.compose.ui.o_2.a, 18), 0L, composer, 384, 8
                    )
                }

                25 -> {
                    androidx.compose.material3.v6_2.b(
                        bc.gd_2.a(), xi.c_2.c(R.string.ai_creation, composer),
                        androidx.compose.foundation.layout.c_2.o(androidx.compose.ui.o_2.a, 18), 0L, composer, 384, 8
                    )
                }

                26 -> {
                    androidx.compose.material3.v6_2.b(
                        bc.nf_2.f(), xi.c_2.c(R.string.import_tavern_card, composer),
                        androidx.compose.foundation.layout.c_2.o(androidx.compose.ui.o_2.a, 18), 0L, composer, 384, 8
                    )
                }

                27 -> {
                    androidx.compose.material3.bf_2.b(
                        xi.c_2.c(R.string.import_tavern_card, composer), null, 0L, 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }

                28 -> {
                    // Uses the same bc.nf_2.f() value as branch 26, but passes nulls where 26
                    // passes import_tavern_card and the 18 modifier.
                    androidx.compose.material3.v6_2.b(bc.nf_2.f(), null, null, 0L, composer, 48, 12)
                }

                else -> {
                    // Reached for index 29 and for any index outside 0 to 28, negative ones
                    // included. An out-of-range index therefore still draws with import_color_qr
                    // rather than throwing.
                    androidx.compose.material3.bf_2.b(
                        xi.c_2.c(R.string.import_color_qr, composer), null, 0L, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }
            }
        } else {
            (composer as androidx.compose.runtime.q_2).S()
        }
        // Unit is returned on both the drawing path and the S() path.
        return Unit
    }
}
