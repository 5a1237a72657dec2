/*
 * Emits one of thirty fixed pieces of composable content, chosen by an integer given at
 * construction. Most branches pass a string to bf_2.b; the string is either read from the app's
 * string resources through the composer or written as a literal. The other branches pass an icon
 * vector to v6_2.b. Each invoke takes the composer and a change mask, then either skips the group
 * or makes exactly one such call. The only state shared between instances is the static
 * IconCache.exploreIcon, which branch 1 builds from path commands on first use and reuses after
 * that.
 */
package com.cylaria.ui.features.packages.screens;

import androidx.compose.material3.bf_2;
import androidx.compose.material3.dg_2;
import androidx.compose.material3.eg_2;
import androidx.compose.material3.v6_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.ProvidableCompositionLocal;

import app.support.IconCache;
import app.support.FileSupport;
import app.support.FileOpenIcon;
import app.support.ChatIcons;

import shapes.TimingLog;
import drawing.ArcDrawing;
import geometry.PathCommands;
import vector.ImageVector;
import vector.ImageVectorBuilder;
import vector.VectorDefaults;
import graphics.SolidBrush;
import graphics.Color2;
import strings.StringResources;
import callbacks.BinaryFunction;

import com.cylaria.R;

import kotlin.Unit;

/**
 * Takes a composer and a change mask through the two-argument callback, so one class can serve all
 * thirty branches, with each instance's selector deciding which branch runs.
 */
public final class PackageScreenContent implements BinaryFunction {
    /**
     * The selector is read on every invoke and never changes after construction.
     */
    public final int switching_field;

    /**
     * Stores the selector with no range check, so every call on one instance renders the same
     * content and each branch needs its own instance.
     */
    public PackageScreenContent(int i) {
        this.switching_field = i;
    }

    @Override // callbacks.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Composer, and each branch casts it further to ComposerImpl,
        // so any other Composer implementation fails with a ClassCastException at the skip check.
        Composer composer = (Composer) obj;
        // The change mask arrives as a boxed number; a null or non-Number value throws here,
        // before any branch runs.
        int intValue = ((Number) obj2).intValue();
        switch (this.switching_field) {
            case 0:
                // Skips only when the low two bits of the mask equal 2 and the composer reports
                // that skipping is allowed. For example, a mask of 6 gives 6 & 3 = 2 and may skip,
                // while a mask of 3 or 0 always re-emits. skipToGroupEnd keeps this group's
                // previous output, and every branch below starts with the same test.
                if ((intValue & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    // Every literal string in this class is paired with 6 in this trailing int
                    // slot, while every plain resource lookup is paired with 0.
                    bf_2.b("Browse", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                // Every branch returns Unit.INSTANCE whether it skipped or emitted, so the caller
                // cannot tell which path ran.
                return Unit.INSTANCE;
            case 1:
                if ((intValue & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    // Build the explore icon once and cache it.
                    ImageVector exploreIcon = IconCache.exploreIcon;
                    // A null cache means no earlier call has built the icon; once it is set, later
                    // calls from any instance skip the whole path construction below.
                    if (exploreIcon == null) {
                        // All the path coordinates below fall between 0 and 24, the same range as
                        // the four 24.0F values given to the builder.
                        ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Explore", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = VectorDefaults.DEFAULT_FILL_TYPE;
                        SolidBrush fill = new SolidBrush(Color2.FILL_COLOR);
                        // The first subpath is a small circle. From (12, 10.9) the four relative
                        // segments end at (10.9, 12), (12, 13.1), (13.1, 12) and back at (12,
                        // 10.9), which gives radius 1.1 around (12, 12).
                        PathCommands path = TimingLog.startPath(12.0F, 10.9F);
                        path.curveToRelative(-0.61F, 0.0F, -1.1F, 0.49F, -1.1F, 1.1F);
                        path.reflectiveCurveToRelative(0.49F, 1.1F, 1.1F, 1.1F);
                        path.curveToRelative(0.61F, 0.0F, 1.1F, -0.49F, 1.1F, -1.1F);
                        path.reflectiveCurveToRelative(-0.49F, -1.1F, -1.1F, -1.1F);
                        // Closing here ends the small circle, so the moveTo below starts a
                        // separate outline instead of joining onto it.
                        path.close();
                        // The second subpath is a circle of radius 10 around the same centre. From
                        // (12, 2) the absolute curve reaches (2, 12), the relative reflections add
                        // (10, 10) to reach (12, 22) and (10, -10) to reach (22, 12), and the last
                        // reflection returns to (12, 2).
                        path.moveTo(12.0F, 2.0F);
                        path.curveTo(6.48F, 2.0F, 2.0F, 6.48F, 2.0F, 12.0F);
                        path.reflectiveCurveToRelative(4.48F, 10.0F, 10.0F, 10.0F);
                        path.reflectiveCurveToRelative(10.0F, -4.48F, 10.0F, -10.0F);
                        path.reflectiveCurveTo(17.52F, 2.0F, 12.0F, 2.0F);
                        ArcDrawing.startSubpath(path, 14.19F, 14.19F, 6.0F, 18.0F);
                        // Moves 3.81 right and 8.19 up from the point set by startSubpath;
                        // finishPath then receives the opposite offset, (-3.81, 8.19).
                        path.lineToRelative(3.81F, -8.19F);
                        TimingLog.finishPath(path, 18.0F, 6.0F, -3.81F, 8.19F);
                        // All subpaths in path.nodes go in as one path with a single solid fill,
                        // so both circles and the final shape share Color2.FILL_COLOR.
                        ImageVectorBuilder.addPath(builder, path.nodes, fill);
                        exploreIcon = builder.build();
                        IconCache.exploreIcon = exploreIcon;
                    }
                    // Passes null as the second argument and 48 as the first trailing int, where
                    // branches 2 and 3 pass a looked-up string and 0.
                    v6_2.b(exploreIcon, null, null, 0L, composer, 48, 12);
                }
                return Unit.INSTANCE;
            case 2:
                if ((intValue & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    // Unlike branch 1, this branch fetches its icon from
                    // FileOpenIcon.getFileOpenIcon() on every run that is not skipped, and it
                    // looks its string up through the composer instead of writing it inline.
                    v6_2.b(FileOpenIcon.getFileOpenIcon(), StringResources.stringResource(R.string.select_file, composer), null, 0L, composer, 0, 12);
                }
                return Unit.INSTANCE;
            case 3:
                if ((intValue & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    v6_2.b(ChatIcons.getImportIcon(), StringResources.stringResource(R.string.import_action, composer), null, 0L, composer, 0, 12);
                }
                return Unit.INSTANCE;
            case 4:
                if ((intValue & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    // Reads the string first. It then reads the dg_2 value the composer supplies
                    // for eg_2.a and passes that value's field n into bf_2.b, together with 1 and
                    // the trailing ints 3072 and 57342 in place of the usual ones. Branches 12 and
                    // 21 repeat this same shape.
                    String stringResource = StringResources.stringResource(R.string.import_from_zip, composer);
                    ProvidableCompositionLocal providableCompositionLocal = eg_2.a;
                    bf_2.b(stringResource, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, ((dg_2) ((ComposerImpl) composer).consume(providableCompositionLocal)).n, composer, 0, 3072, 57342);
                }
                return Unit.INSTANCE;
            case 5:
                if ((intValue & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    // Branches 5 to 8, 11, 15, 17, 25 to 28 and the default all make this same
                    // plain call and differ only in the resource id.
                    bf_2.b(StringResources.stringResource(R.string.name, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 6:
                if ((intValue & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    bf_2.b(StringResources.stringResource(R.string.description, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 7:
                if ((intValue & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    // Branch 11 uses this same host_address resource, and branch 25 repeats branch
                    // 8's connection_type, so one label can sit under two selector values.
                    bf_2.b(StringResources.stringResource(R.string.host_address, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 8:
                if ((intValue & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    bf_2.b(StringResources.stringResource(R.string.connection_type, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 9:
                if ((intValue & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    // Unlike the resource-backed branches, this text is a constant in the code
                    // rather than a looked-up resource.
                    bf_2.b("Bearer Token (Optional)", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 10:
                if ((intValue & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    bf_2.b("Enter bearer token for authentication", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 11:
                if ((intValue & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    bf_2.b(StringResources.stringResource(R.string.host_address, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 12:
                if ((intValue & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    String stringResource2 = StringResources.stringResource(R.string.connect_remote_service, composer);
                    ProvidableCompositionLocal providableCompositionLocal2 = eg_2.a;
                    // Uses the same composition-local read as branch 4; consume runs on every call
                    // that is not skipped, so each run reads the value the composer currently
                    // supplies.
                    bf_2.b(stringResource2, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, ((dg_2) ((ComposerImpl) composer).consume(providableCompositionLocal2)).n, composer, 0, 3072, 57342);
                }
                return Unit.INSTANCE;
            case 13:
                if ((intValue & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    bf_2.b("Environment Variables", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 14:
                if ((intValue & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    // Branches 14 and 20 are identical: each passes the same delete icon with the
                    // literal "Delete" and 48 in the first trailing int.
                    v6_2.b(FileSupport.getDeleteIcon(), "Delete", null, 0L, composer, 48, 12);
                }
                return Unit.INSTANCE;
            case 15:
                if ((intValue & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    bf_2.b(StringResources.stringResource(R.string.mcp_variable_name, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 16:
                if ((intValue & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    bf_2.b("API_KEY", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 17:
                if ((intValue & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    bf_2.b(StringResources.stringResource(R.string.mcp_value, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 18:
                if ((intValue & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    // The address appears here only as a string argument; nothing in this class
                    // opens a connection to it.
                    bf_2.b("http://127.0.0.1:8752", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 19:
                if ((intValue & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    bf_2.b("Custom Headers", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 20:
                if ((intValue & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    v6_2.b(FileSupport.getDeleteIcon(), "Delete", null, 0L, composer, 48, 12);
                }
                return Unit.INSTANCE;
            case 21:
                if ((intValue & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    String stringResource3 = StringResources.stringResource(R.string.mcp_config_import, composer);
                    ProvidableCompositionLocal providableCompositionLocal3 = eg_2.a;
                    // This is the third and last use of the composition-local pattern from branch
                    // 4.
                    bf_2.b(stringResource3, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, ((dg_2) ((ComposerImpl) composer).consume(providableCompositionLocal3)).n, composer, 0, 3072, 57342);
                }
                return Unit.INSTANCE;
            case 22:
                if ((intValue & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    bf_2.b("Header Name", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 23:
                if ((intValue & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    bf_2.b("X-API-Key", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 24:
                if ((intValue & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    bf_2.b("Value", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 25:
                if ((intValue & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    bf_2.b(StringResources.stringResource(R.string.connection_type, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 26:
                if ((intValue & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    bf_2.b(StringResources.stringResource(R.string.mcp_oauth_configuration, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 27:
                if ((intValue & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    bf_2.b(StringResources.stringResource(R.string.mcp_oauth_client_id, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 28:
                if ((intValue & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    bf_2.b(StringResources.stringResource(R.string.mcp_oauth_client_secret, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            // Catches every selector outside 0 to 28, including negatives, so a wrong constructor
            // value produces this resource's content rather than an error.
            default:
                if ((intValue & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    bf_2.b(StringResources.stringResource(R.string.mcp_oauth_auth_url, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
        }
    }
}
