/*
 * Builds one of thirty small Compose content bodies behind a single BinaryFunction, choosing the
 * body by the id fixed at construction. invoke receives a composer and a changed bit mask and may
 * return early. Otherwise it passes a string to TextKt.b, or an ImageVector and description to
 * IconKt.b. Resource strings are resolved through StringResources with the same composer that
 * receives the element. Cases 15 and 17 build their vectors on first use and store them in static
 * fields of other classes, so later invocations with those ids reuse the stored ImageVector.
 */
package com.cylaria.ui.features.settings.screens;

import androidx.compose.foundation.layout.c_2;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.t2_2;
import androidx.compose.material3.v2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.a3;
import androidx.compose.ui.o_2;
import assets.ResetIcon;
import callbacks.BinaryFunction;
import com.cylaria.R;
import app.core2.SaveIconHolder;
import graphics.Color2;
import graphics.SolidBrush;
import kotlin.Unit;
import app.agent.plan.StepBuilder;
import pathutil.TimingLog;
import resources.StringResources;
import app.support.ClearFontIcon;
import support.CropIcon;
import support.DropdownIcon;
import app.support.ResourceCloser;
import vector.ImageVector;
import vector.ImageVectorBuilder;
import vector.VectorDefaults;

/**
 * Composable content lambdas for the settings screens, chosen by id.
 */
public final class SettingsComposables2 implements BinaryFunction {
   /**
    * Selects the case that invoke runs: values 0 through 28 each have their own case, and every
    * other value, including negatives, runs the default case.
    */
   public final int id;

   /**
    * Stores the selector without any range check, so an out-of-range id is accepted here and only
    * later resolves to the default case.
    */
   public SettingsComposables2(int id) {
      this.id = id;
   }

   /**
    * Both arguments are cast without checks: composerObject must be a Composer and changed a boxed
    * Integer, or a ClassCastException is thrown before anything is emitted, and a null changed
    * fails at intValue. The early-return path also casts the composer to ComposerImpl. Every path
    * returns Unit.INSTANCE, so the result carries no information for the caller.
    */
   @Override
   public final Object invoke(Object composerObject, Object changed) {
      // Every case skips its content when nothing changed and the composer can skip.
      switch(this.id) {
         case 0: {
            Composer composer = (Composer)composerObject;
            // Only the low two bits are tested: changed = 6 gives 6 & 3 = 2 and leads to the F()
            // check, while changed = 7 gives 3 and goes straight to emitting the content.
            if ((((Integer)changed).intValue() & 3) == 2) {
               ComposerImpl composerImpl = (ComposerImpl)composer;
               // When F() returns false, control falls through and the content is emitted even
               // though the bit test matched.
               if (composerImpl.F()) {
                  composerImpl.S();
                  return Unit.INSTANCE;
               }
            }

            // The string is looked up through the composer on every invocation that gets this far.
            // The remaining arguments are the same constants used by every resource-backed text
            // case in this switch.
            TextKt.b(StringResources.getString(R.string.speech_services_deepgram_stt_model_placeholder, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            return Unit.INSTANCE;
         }
         case 1: {
            Composer composer = (Composer)composerObject;
            if ((((Integer)changed).intValue() & 3) == 2) {
               ComposerImpl composerImpl = (ComposerImpl)composer;
               if (composerImpl.F()) {
                  composerImpl.S();
                  return Unit.INSTANCE;
               }
            }

            TextKt.b(StringResources.getString(R.string.speech_services_tts_cleaner_template_asterisk, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            return Unit.INSTANCE;
         }
         case 2: {
            Composer composer = (Composer)composerObject;
            if ((((Integer)changed).intValue() & 3) == 2) {
               ComposerImpl composerImpl = (ComposerImpl)composer;
               if (composerImpl.F()) {
                  composerImpl.S();
                  return Unit.INSTANCE;
               }
            }

            TextKt.b(StringResources.getString(R.string.speech_services_tts_cleaner_template_double_asterisk, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            return Unit.INSTANCE;
         }
         case 3: {
            Composer composer = (Composer)composerObject;
            if ((((Integer)changed).intValue() & 3) == 2) {
               ComposerImpl composerImpl = (ComposerImpl)composer;
               if (composerImpl.F()) {
                  composerImpl.S();
                  return Unit.INSTANCE;
               }
            }

            TextKt.b(StringResources.getString(R.string.speech_services_http_headers, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            return Unit.INSTANCE;
         }
         case 4: {
            Composer composer = (Composer)composerObject;
            if ((((Integer)changed).intValue() & 3) == 2) {
               ComposerImpl composerImpl = (ComposerImpl)composer;
               if (composerImpl.F()) {
                  composerImpl.S();
                  return Unit.INSTANCE;
               }
            }

            TextKt.b(StringResources.getString(R.string.speech_services_tts_cleaner_template_parenthesis, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            return Unit.INSTANCE;
         }
         case 5: {
            Composer composer = (Composer)composerObject;
            if ((((Integer)changed).intValue() & 3) == 2) {
               ComposerImpl composerImpl = (ComposerImpl)composer;
               if (composerImpl.F()) {
                  composerImpl.S();
                  return Unit.INSTANCE;
               }
            }

            TextKt.b(StringResources.getString(R.string.speech_services_tts_cleaner_template_chinese_parenthesis, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            return Unit.INSTANCE;
         }
         case 6: {
            Composer composer = (Composer)composerObject;
            if ((((Integer)changed).intValue() & 3) == 2) {
               ComposerImpl composerImpl = (ComposerImpl)composer;
               if (composerImpl.F()) {
                  composerImpl.S();
                  return Unit.INSTANCE;
               }
            }

            TextKt.b(StringResources.getString(R.string.speech_services_http_headers_placeholder, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            return Unit.INSTANCE;
         }
         case 7: {
            Composer composer = (Composer)composerObject;
            if ((((Integer)changed).intValue() & 3) == 2) {
               ComposerImpl composerImpl = (ComposerImpl)composer;
               if (composerImpl.F()) {
                  composerImpl.S();
                  return Unit.INSTANCE;
               }
            }

            TextKt.b(StringResources.getString(R.string.speech_services_http_method, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            return Unit.INSTANCE;
         }
         case 8: {
            Composer composer = (Composer)composerObject;
            if ((((Integer)changed).intValue() & 3) == 2) {
               ComposerImpl composerImpl = (ComposerImpl)composer;
               if (composerImpl.F()) {
                  composerImpl.S();
                  return Unit.INSTANCE;
               }
            }

            // The icon comes from DropdownIcon.getIcon() on each call rather than from an inline
            // null-checked field as in cases 15 and 17, and the resolved string goes in as the
            // description argument.
            IconKt.b(DropdownIcon.getIcon(), StringResources.getString(R.string.speech_services_http_method_select, composer), null, 0L, composer, 0, 12);
            return Unit.INSTANCE;
         }
         case 9: {
            Composer composer = (Composer)composerObject;
            if ((((Integer)changed).intValue() & 3) == 2) {
               ComposerImpl composerImpl = (ComposerImpl)composer;
               if (composerImpl.F()) {
                  composerImpl.S();
                  return Unit.INSTANCE;
               }
            }

            TextKt.b(StringResources.getString(R.string.add_tag, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            return Unit.INSTANCE;
         }
         case 10: {
            Composer composer = (Composer)composerObject;
            if ((((Integer)changed).intValue() & 3) == 2) {
               ComposerImpl composerImpl = (ComposerImpl)composer;
               if (composerImpl.F()) {
                  composerImpl.S();
                  return Unit.INSTANCE;
               }
            }

            TextKt.b(StringResources.getString(R.string.tag_name, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            return Unit.INSTANCE;
         }
         case 11: {
            Composer composer = (Composer)composerObject;
            if ((((Integer)changed).intValue() & 3) == 2) {
               ComposerImpl composerImpl = (ComposerImpl)composer;
               if (composerImpl.F()) {
                  composerImpl.S();
                  return Unit.INSTANCE;
               }
            }

            TextKt.b(StringResources.getString(R.string.global_user_name_label, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            return Unit.INSTANCE;
         }
         case 12: {
            Composer composer = (Composer)composerObject;
            if ((((Integer)changed).intValue() & 3) == 2) {
               ComposerImpl composerImpl = (ComposerImpl)composer;
               if (composerImpl.F()) {
                  composerImpl.S();
                  return Unit.INSTANCE;
               }
            }

            TextKt.b(StringResources.getString(R.string.global_user_name_placeholder, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            return Unit.INSTANCE;
         }
         case 13: {
            Composer composer = (Composer)composerObject;
            if ((((Integer)changed).intValue() & 3) == 2) {
               ComposerImpl composerImpl = (ComposerImpl)composer;
               if (composerImpl.F()) {
                  composerImpl.S();
                  return Unit.INSTANCE;
               }
            }

            // Cases 13 and 14 share the shape of case 8 and differ only in the icon source and
            // description resource.
            IconKt.b(ClearFontIcon.getIcon(), StringResources.getString(R.string.clear_action, composer), null, 0L, composer, 0, 12);
            return Unit.INSTANCE;
         }
         case 14: {
            Composer composer = (Composer)composerObject;
            if ((((Integer)changed).intValue() & 3) == 2) {
               ComposerImpl composerImpl = (ComposerImpl)composer;
               if (composerImpl.F()) {
                  composerImpl.S();
                  return Unit.INSTANCE;
               }
            }

            IconKt.b(SaveIconHolder.getSaveIcon(), StringResources.getString(R.string.save_action, composer), null, 0L, composer, 0, 12);
            return Unit.INSTANCE;
         }
         case 15: {
            Composer composer = (Composer)composerObject;
            if ((((Integer)changed).intValue() & 3) == 2) {
               ComposerImpl composerImpl = (ComposerImpl)composer;
               if (composerImpl.F()) {
                  composerImpl.S();
                  return Unit.INSTANCE;
               }
            }

            // The icon is built once and cached.
            ImageVector icon = CropIcon.cachedIcon;
            // The null check is the only gate: the first run with id 15 constructs the vector and
            // writes it to CropIcon.cachedIcon, and later runs go straight to the description
            // lookup.
            if (icon == null) {
               ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Crop", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
               int fillType = VectorDefaults.defaultFill;
               SolidBrush brush = new SolidBrush(Color2.defaultColor);
               // Segments accumulate in the StepBuilder in call order, so reordering calls changes
               // the drawn shape. The two addClose calls split the drawing into two closed
               // subpaths, each begun by its own relative move.
               StepBuilder path = new StepBuilder(2);
               path.addRelativeMoveTo(17.0F, 15.0F);
               path.addVerticalLineTo(2.0F);
               path.addRelativeHorizontalLineTo(7.0F);
               path.addArcTo(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
               path.addHorizontalLineTo(9.0F);
               path.addRelativeVerticalLineTo(2.0F);
               path.addVerticalLineTo(8.0F);
               path.addRelativeVerticalLineTo(8.0F);
               path.addClose();
               path.addRelativeMoveTo(7.0F, 17.0F);
               path.addRelativeHorizontalLineTo(1.0F);
               path.addHorizontalLineTo(5.0F);
               path.addRelativeVerticalLineTo(4.0F);
               path.addHorizontalLineTo(1.0F);
               path.addRelativeVerticalLineTo(2.0F);
               path.addVerticalLineTo(4.0F);
               path.addRelativeVerticalLineTo(10.0F);
               path.addArcTo(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
               path.addVerticalLineTo(10.0F);
               path.addRelativeVerticalLineTo(4.0F);
               path.addVerticalLineTo(2.0F);
               path.addRelativeVerticalLineTo(-4.0F);
               path.addVerticalLineTo(4.0F);
               path.addRelativeVerticalLineTo(-2.0F);
               path.addHorizontalLineTo(7.0F);
               path.addClose();
               // path.items is handed to the builder only after every segment has been appended,
               // together with the brush created above.
               ImageVectorBuilder.addPath(builder, path.items, brush);
               icon = builder.build();
               // The field is written only after build returns, so if building throws, the field
               // stays null and the next invocation tries again.
               CropIcon.cachedIcon = icon;
            }

            // Unlike cases 8, 13 and 14, this icon gets an explicit tint. It is read from field a
            // of the t2_2 value that the composer's l returns for v2.a, and the final argument is
            // 4 where those cases pass 12.
            String description = StringResources.getString(R.string.theme_recrop, composer);
            a3 colorSchemeLocal = v2.a;
            long tint = ((t2_2)((ComposerImpl)composer).l(colorSchemeLocal)).a;
            IconKt.b(icon, description, null, tint, composer, 0, 4);
            return Unit.INSTANCE;
         }
         case 16: {
            Composer composer = (Composer)composerObject;
            if ((((Integer)changed).intValue() & 3) == 2) {
               ComposerImpl composerImpl = (ComposerImpl)composer;
               if (composerImpl.F()) {
                  composerImpl.S();
                  return Unit.INSTANCE;
               }
            }

            // The description here is a fixed English literal rather than a resource, so it does
            // not follow the app's string resources. Case 20 shows the same icon with a
            // resource-backed description.
            IconKt.b(ResetIcon.getIcon(), "Reset all usage data", null, 0L, composer, 48, 12);
            return Unit.INSTANCE;
         }
         case 17: {
            Composer composer = (Composer)composerObject;
            if ((((Integer)changed).intValue() & 3) == 2) {
               ComposerImpl composerImpl = (ComposerImpl)composer;
               if (composerImpl.F()) {
                  composerImpl.S();
                  return Unit.INSTANCE;
               }
            }

            // The icon is built once and cached.
            ImageVector icon = ResourceCloser.cachedIcon;
            // Follows the same lazy pattern as case 15 but keeps its own cache in
            // ResourceCloser.cachedIcon, so the two icons are built and stored independently.
            if (icon == null) {
               ImageVectorBuilder builder = new ImageVectorBuilder("Filled.FilterList", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
               int fillType = VectorDefaults.defaultFill;
               SolidBrush brush = new SolidBrush(Color2.defaultColor);
               StepBuilder path = new StepBuilder(2);
               path.addRelativeMoveTo(10.0F, 18.0F);
               path.addVerticalLineTo(4.0F);
               path.addRelativeVerticalLineTo(-2.0F);
               path.addVerticalLineTo(-4.0F);
               path.addRelativeVerticalLineTo(2.0F);
               path.addClose();
               path.addRelativeMoveTo(3.0F, 6.0F);
               path.addRelativeVerticalLineTo(2.0F);
               path.addVerticalLineTo(18.0F);
               // The TimingLog helpers receive the same StepBuilder, so whatever they add comes
               // after the segments above and before path.items is read.
               TimingLog.addLinesAndClose(path, 21.0F, 6.0F, 3.0F, 6.0F);
               TimingLog.addMoveAndLines(path, 6.0F, 13.0F, 12.0F, -2.0F);
               TimingLog.addLineAndClose(path, 6.0F, 11.0F, 2.0F);
               ImageVectorBuilder.addPath(builder, path.items, brush);
               icon = builder.build();
               ResourceCloser.cachedIcon = icon;
            }

            // This is the only icon case here with a null description, and it passes the modifier
            // c_2.o(o_2.a, 20) where most other icon cases pass null.
            IconKt.b(icon, null, c_2.o(o_2.a, 20), 0L, composer, 432, 8);
            return Unit.INSTANCE;
         }
         case 18: {
            Composer composer = (Composer)composerObject;
            if ((((Integer)changed).intValue() & 3) == 2) {
               ComposerImpl composerImpl = (ComposerImpl)composer;
               if (composerImpl.F()) {
                  composerImpl.S();
                  return Unit.INSTANCE;
               }
            }

            // Cases 18 and 19 use literal strings instead of resources, and they pass 6 where the
            // resource-backed text cases pass 0.
            TextKt.b("All Models", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
            return Unit.INSTANCE;
         }
         case 19: {
            Composer composer = (Composer)composerObject;
            if ((((Integer)changed).intValue() & 3) == 2) {
               ComposerImpl composerImpl = (ComposerImpl)composer;
               if (composerImpl.F()) {
                  composerImpl.S();
                  return Unit.INSTANCE;
               }
            }

            TextKt.b("Model Filter", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
            return Unit.INSTANCE;
         }
         case 20: {
            Composer composer = (Composer)composerObject;
            if ((((Integer)changed).intValue() & 3) == 2) {
               ComposerImpl composerImpl = (ComposerImpl)composer;
               if (composerImpl.F()) {
                  composerImpl.S();
                  return Unit.INSTANCE;
               }
            }

            // Reuses ResetIcon.getIcon() from case 16 but takes its description from a string
            // resource.
            IconKt.b(ResetIcon.getIcon(), StringResources.getString(R.string.settings_reset_all_counts, composer), null, 0L, composer, 0, 12);
            return Unit.INSTANCE;
         }
         case 21: {
            Composer composer = (Composer)composerObject;
            if ((((Integer)changed).intValue() & 3) == 2) {
               ComposerImpl composerImpl = (ComposerImpl)composer;
               if (composerImpl.F()) {
                  composerImpl.S();
                  return Unit.INSTANCE;
               }
            }

            TextKt.b(StringResources.getString(R.string.settings_reset_warning, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            return Unit.INSTANCE;
         }
         case 22: {
            Composer composer = (Composer)composerObject;
            if ((((Integer)changed).intValue() & 3) == 2) {
               ComposerImpl composerImpl = (ComposerImpl)composer;
               if (composerImpl.F()) {
                  composerImpl.S();
                  return Unit.INSTANCE;
               }
            }

            ImageVector icon = ResetIcon.getIcon();
            String description = StringResources.getString(R.string.settings_reset_model_counts, composer);
            a3 colorSchemeLocal = v2.a;
            // The tint here is read from field w of the same t2_2 value, where case 15 uses field
            // a. The modifier is built with 18 rather than the 20 used in case 17.
            long tint = ((t2_2)((ComposerImpl)composer).l(colorSchemeLocal)).w;
            IconKt.b(icon, description, c_2.o(o_2.a, 18), tint, composer, 384, 0);
            return Unit.INSTANCE;
         }
         case 23: {
            Composer composer = (Composer)composerObject;
            if ((((Integer)changed).intValue() & 3) == 2) {
               ComposerImpl composerImpl = (ComposerImpl)composer;
               if (composerImpl.F()) {
                  composerImpl.S();
                  return Unit.INSTANCE;
               }
            }

            // Cases 23 through 28 are identical except for the string resource they resolve.
            TextKt.b(StringResources.getString(R.string.settings_billing_mode_token, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            return Unit.INSTANCE;
         }
         case 24: {
            Composer composer = (Composer)composerObject;
            if ((((Integer)changed).intValue() & 3) == 2) {
               ComposerImpl composerImpl = (ComposerImpl)composer;
               if (composerImpl.F()) {
                  composerImpl.S();
                  return Unit.INSTANCE;
               }
            }

            TextKt.b(StringResources.getString(R.string.settings_billing_mode_count, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            return Unit.INSTANCE;
         }
         case 25: {
            Composer composer = (Composer)composerObject;
            if ((((Integer)changed).intValue() & 3) == 2) {
               ComposerImpl composerImpl = (ComposerImpl)composer;
               if (composerImpl.F()) {
                  composerImpl.S();
                  return Unit.INSTANCE;
               }
            }

            TextKt.b(StringResources.getString(R.string.settings_cached_input_price_per_million, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            return Unit.INSTANCE;
         }
         case 26: {
            Composer composer = (Composer)composerObject;
            if ((((Integer)changed).intValue() & 3) == 2) {
               ComposerImpl composerImpl = (ComposerImpl)composer;
               if (composerImpl.F()) {
                  composerImpl.S();
                  return Unit.INSTANCE;
               }
            }

            TextKt.b(StringResources.getString(R.string.settings_input_price_per_million, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            return Unit.INSTANCE;
         }
         case 27: {
            Composer composer = (Composer)composerObject;
            if ((((Integer)changed).intValue() & 3) == 2) {
               ComposerImpl composerImpl = (ComposerImpl)composer;
               if (composerImpl.F()) {
                  composerImpl.S();
                  return Unit.INSTANCE;
               }
            }

            TextKt.b(StringResources.getString(R.string.settings_output_price_per_million, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            return Unit.INSTANCE;
         }
         case 28: {
            Composer composer = (Composer)composerObject;
            if ((((Integer)changed).intValue() & 3) == 2) {
               ComposerImpl composerImpl = (ComposerImpl)composer;
               if (composerImpl.F()) {
                  composerImpl.S();
                  return Unit.INSTANCE;
               }
            }

            TextKt.b(StringResources.getString(R.string.settings_price_per_request, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            return Unit.INSTANCE;
         }
         // Runs for id 29 and for any id outside 0 to 28, such as -1 or 100, so a mistyped id
         // shows this confirmation text instead of failing.
         default: {
            Composer composer = (Composer)composerObject;
            if ((((Integer)changed).intValue() & 3) == 2) {
               ComposerImpl composerImpl = (ComposerImpl)composer;
               if (composerImpl.F()) {
                  composerImpl.S();
                  return Unit.INSTANCE;
               }
            }

            TextKt.b(StringResources.getString(R.string.settings_reset_model_confirmation, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            return Unit.INSTANCE;
         }
      }
   }
}
