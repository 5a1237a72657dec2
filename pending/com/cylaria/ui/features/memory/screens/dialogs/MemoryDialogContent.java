/*
 * Supplies short fixed text and icon bodies as two-argument callbacks, and the integer given to
 * the constructor picks which body runs. invoke casts its first argument to Composer, and then to
 * q_2 for the F, S and l calls. It casts its second argument to Integer and runs the branch for
 * fieldClass. Nearly every branch has the same shape: unless the low two bits of the integer are 2
 * and F() returns true, it passes a resolved string resource or a literal to bf_2.b, or an icon to
 * v6_2.b, and otherwise it calls S(). Every branch returns Unit.INSTANCE.
 */
package com.cylaria.ui.features.memory.screens.dialogs;

import androidx.compose.material3.bf_2;
import androidx.compose.material3.dg_2;
import androidx.compose.material3.eg_2;
import androidx.compose.material3.t2_2;
import androidx.compose.material3.v2;
import androidx.compose.material3.v6_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.q_2;
import androidx.compose.ui.o_2;
import androidx.compose.ui.text.font.f0;

import callbacks.BinaryFunction;

import colors.Color2;

import com.cylaria.R;

import creator.CreatorTools;

import kotlin.Unit;

import strings.StringResources;

import app.support.CloseIcons2;
import app.support.FileSupport;

public final class MemoryDialogContent implements BinaryFunction {
    /**
     * This branch selector is fixed at construction. Values 0 to 28 pick a numbered case, and any
     * other value, negatives included, reaches the default icon branch.
     */
    public final int fieldClass;

    public MemoryDialogContent(int fieldClass) {
        this.fieldClass = fieldClass;
    }

    @Override // callbacks.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        switch (this.fieldClass) {
            case 0:
                Composer composer = (Composer) obj;
                // Worked example: a flags value of 6 gives 6 & 3 = 2, so F() decides between
                // bf_2.b and S(). A value of 1 gives 1 & 3 = 1, so bf_2.b runs without F() being
                // called.
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer).F()) {
                    // The resource is resolved through StringResources with the composer on each
                    // run of the branch, not stored in a field. The trailing 0, 0, 131070 are
                    // shared by every plain resource text branch.
                    bf_2.b(StringResources.stringResource(R.string.memory_weight, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    ((q_2) composer).S();
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer2).F()) {
                    bf_2.b(StringResources.stringResource(R.string.memory_description, composer2), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 131070);
                } else {
                    ((q_2) composer2).S();
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer3).F()) {
                    // Unlike the plain text branches, this one also passes f0.N0 and the f field
                    // of the value read by l(eg_2.a). Its trailing integers are 196608, 0, 65502
                    // instead of 0, 0, 131070.
                    bf_2.b(StringResources.stringResource(R.string.import_export_export_all_title, composer3), null, 0L, 0L, null, f0.N0, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((dg_2) ((q_2) composer3).l(eg_2.a)).f, composer3, 196608, 0, 65502);
                } else {
                    ((q_2) composer3).S();
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer4).F()) {
                    // This has the same argument list as the previous branch, with only the
                    // resource changed to import_export_title.
                    bf_2.b(StringResources.stringResource(R.string.import_export_title, composer4), null, 0L, 0L, null, f0.N0, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((dg_2) ((q_2) composer4).l(eg_2.a)).f, composer4, 196608, 0, 65502);
                } else {
                    ((q_2) composer4).S();
                }
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer5).F()) {
                    // Passes CloseIcons2.getCloseIcon() with the resolved pkg_close string as its
                    // second argument. It also passes a modifier built from o_2.a and 16, and the
                    // s field of the value read by l(v2.a).
                    v6_2.b(CloseIcons2.getCloseIcon(), StringResources.stringResource(R.string.pkg_close, composer5), androidx.compose.foundation.layout.c_2.o(o_2.a, 16), ((t2_2) ((q_2) composer5).l(v2.a)).s, composer5, 384, 0);
                } else {
                    ((q_2) composer5).S();
                }
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer6).F()) {
                    // This has the same argument list as case 0, with only the resource changed to
                    // pkg_confirm_delete.
                    bf_2.b(StringResources.stringResource(R.string.pkg_confirm_delete, composer6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer6, 0, 0, 131070);
                } else {
                    ((q_2) composer6).S();
                }
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer7).F()) {
                    // The third argument is the s field read through l(v2.a), passed through
                    // Color2.withAlpha with 0.6f. The last integer is 131066 rather than the
                    // 131070 used by the plain branches.
                    bf_2.b(StringResources.stringResource(R.string.script_code_placeholder, composer7), null, Color2.withAlpha(((t2_2) ((q_2) composer7).l(v2.a)).s, 0.6f), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer7, 0, 0, 131066);
                } else {
                    ((q_2) composer7).S();
                }
                return Unit.INSTANCE;
            case 7:
                Composer composer8 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer8).F()) {
                    // A fixed JSON literal is passed instead of a resource, so it does not change
                    // with locale. Once the seven \n escapes are applied, it spans eight lines.
                    // Like the other literal branches, it passes 6 in the slot where resource
                    // branches pass 0.
                    bf_2.b("{\n  \"mcpServers\": {\n    \"playwright\": {\n      \"command\": \"npx\",\n      \"args\": [\"@playwright/mcp@latest\"]\n    }\n  }\n}", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer8, 6, 0, 131070);
                } else {
                    ((q_2) composer8).S();
                }
                return Unit.INSTANCE;
            case 8:
                Composer composer9 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer9).F()) {
                    // This is a plain text branch with the resource import_or_connect_mcp_service
                    // and the standard trailing integers.
                    bf_2.b(StringResources.stringResource(R.string.import_or_connect_mcp_service, composer9), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer9, 0, 0, 131070);
                } else {
                    ((q_2) composer9).S();
                }
                return Unit.INSTANCE;
            case 9:
                Composer composer10 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer10).F()) {
                    bf_2.b(StringResources.stringResource(R.string.plugin_name, composer10), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer10, 0, 0, 131070);
                } else {
                    ((q_2) composer10).S();
                }
                return Unit.INSTANCE;
            case 10:
                Composer composer11 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer11).F()) {
                    bf_2.b(StringResources.stringResource(R.string.my_mcp_plugin, composer11), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer11, 0, 0, 131070);
                } else {
                    ((q_2) composer11).S();
                }
                return Unit.INSTANCE;
            case 11:
                Composer composer12 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer12).F()) {
                    // This is the only branch that takes the l field of the eg_2.a lookup, and it
                    // ends with 65534 instead of 131070.
                    bf_2.b(StringResources.stringResource(R.string.plugin_name_description, composer12), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((dg_2) ((q_2) composer12).l(eg_2.a)).l, composer12, 0, 0, 65534);
                } else {
                    ((q_2) composer12).S();
                }
                return Unit.INSTANCE;
            case 12:
                Composer composer13 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer13).F()) {
                    bf_2.b(StringResources.stringResource(R.string.mcp_env_variables, composer13), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer13, 0, 0, 131070);
                } else {
                    ((q_2) composer13).S();
                }
                return Unit.INSTANCE;
            case 13:
                Composer composer14 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer14).F()) {
                    // Cases 13 and 20 are identical. Each passes FileSupport.getDeleteIcon() with
                    // the resolved delete string, null and 0L, and the trailing integers 0 and 12.
                    v6_2.b(FileSupport.getDeleteIcon(), StringResources.stringResource(R.string.delete, composer14), null, 0L, composer14, 0, 12);
                } else {
                    ((q_2) composer14).S();
                }
                return Unit.INSTANCE;
            case 14:
                Composer composer15 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer15).F()) {
                    bf_2.b(StringResources.stringResource(R.string.mcp_var_name, composer15), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer15, 0, 0, 131070);
                } else {
                    ((q_2) composer15).S();
                }
                return Unit.INSTANCE;
            case 15:
                Composer composer16 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer16).F()) {
                    bf_2.b(StringResources.stringResource(R.string.plugin_zip_file, composer16), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer16, 0, 0, 131070);
                } else {
                    ((q_2) composer16).S();
                }
                return Unit.INSTANCE;
            case 16:
                Composer composer17 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer17).F()) {
                    // This literal is passed directly, so it reads the same in every locale. Like
                    // cases 7, 22 and 28, it passes 6 where resource branches pass 0.
                    bf_2.b("API_KEY", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer17, 6, 0, 131070);
                } else {
                    ((q_2) composer17).S();
                }
                return Unit.INSTANCE;
            case 17:
                Composer composer18 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer18).F()) {
                    // This resolves the same mcp_var_value resource as case 23, with an identical
                    // argument list.
                    bf_2.b(StringResources.stringResource(R.string.mcp_var_value, composer18), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer18, 0, 0, 131070);
                } else {
                    ((q_2) composer18).S();
                }
                return Unit.INSTANCE;
            // Cases 18 and 25 are identical. A flags value whose low bits are 2, with F() true,
            // calls S(). Any other input calls nothing, and Unit.INSTANCE is still returned.
            case 18:
                Composer composer19 = (Composer) obj;
                // Empty content: only skips when possible.
                if ((((Integer) obj2).intValue() & 3) == 2 && ((q_2) composer19).F()) {
                    ((q_2) composer19).S();
                }
                return Unit.INSTANCE;
            case 19:
                Composer composer20 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer20).F()) {
                    bf_2.b(StringResources.stringResource(R.string.mcp_custom_headers, composer20), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer20, 0, 0, 131070);
                } else {
                    ((q_2) composer20).S();
                }
                return Unit.INSTANCE;
            case 20:
                Composer composer21 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer21).F()) {
                    v6_2.b(FileSupport.getDeleteIcon(), StringResources.stringResource(R.string.delete, composer21), null, 0L, composer21, 0, 12);
                } else {
                    ((q_2) composer21).S();
                }
                return Unit.INSTANCE;
            case 21:
                Composer composer22 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer22).F()) {
                    bf_2.b(StringResources.stringResource(R.string.mcp_header_name, composer22), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer22, 0, 0, 131070);
                } else {
                    ((q_2) composer22).S();
                }
                return Unit.INSTANCE;
            case 22:
                Composer composer23 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer23).F()) {
                    // This is a literal header name, handled the same way as the API_KEY literal
                    // in case 16.
                    bf_2.b("X-API-Key", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer23, 6, 0, 131070);
                } else {
                    ((q_2) composer23).S();
                }
                return Unit.INSTANCE;
            case 23:
                Composer composer24 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer24).F()) {
                    bf_2.b(StringResources.stringResource(R.string.mcp_var_value, composer24), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer24, 0, 0, 131070);
                } else {
                    ((q_2) composer24).S();
                }
                return Unit.INSTANCE;
            case 24:
                Composer composer25 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer25).F()) {
                    bf_2.b(StringResources.stringResource(R.string.select_zip_file, composer25), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer25, 0, 0, 131070);
                } else {
                    ((q_2) composer25).S();
                }
                return Unit.INSTANCE;
            case 25:
                Composer composer26 = (Composer) obj;
                // Empty content: only skips when possible.
                if ((((Integer) obj2).intValue() & 3) == 2 && ((q_2) composer26).F()) {
                    ((q_2) composer26).S();
                }
                return Unit.INSTANCE;
            case 26:
                Composer composer27 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer27).F()) {
                    String stringResource = StringResources.stringResource(R.string.import_from_repo, composer27);
                    // This passes 1 in the slot that every other bf_2.b branch fills with 0. It
                    // also passes the n field of the eg_2.a lookup and ends with the integers 3072
                    // and 57342.
                    bf_2.b(stringResource, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, ((dg_2) ((q_2) composer27).l(eg_2.a)).n, composer27, 0, 3072, 57342);
                } else {
                    ((q_2) composer27).S();
                }
                return Unit.INSTANCE;
            case 27:
                Composer composer28 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer28).F()) {
                    bf_2.b(StringResources.stringResource(R.string.select_mcp_plugin_zip_title, composer28), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer28, 0, 0, 131070);
                } else {
                    ((q_2) composer28).S();
                }
                return Unit.INSTANCE;
            case 28:
                Composer composer29 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer29).F()) {
                    // This is a literal title, so unlike the resource branches around it, it is
                    // not looked up by locale.
                    bf_2.b("My Servers", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer29, 6, 0, 131070);
                } else {
                    ((q_2) composer29).S();
                }
                return Unit.INSTANCE;
            default:
                Composer composer30 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer30).F()) {
                    // This is the default branch for any fieldClass outside 0 to 28. It passes
                    // CreatorTools.getIcon() with a null second argument, whereas the close and
                    // delete icon branches pass a resolved string there, and it uses 48 where they
                    // use 384 or 0.
                    v6_2.b(CreatorTools.getIcon(), null, null, 0L, composer30, 48, 12);
                } else {
                    ((q_2) composer30).S();
                }
                return Unit.INSTANCE;
        }
    }
}
