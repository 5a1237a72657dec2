/*
 * Calls one of six section composables, chosen by the sectionId fixed at construction, with the
 * stored header and onSelect callbacks and the composer passed to invoke. Nothing is cached
 * between calls, so each invoke makes the same choice again, and the result is always
 * Unit.INSTANCE.
 */
package com.cylaria.terminal.ui;

import com.cylaria.ui.features.memory.screens.MemoryComposablesKt;
import com.cylaria.ui.features.packages.components.dialogs.ImportExportDialogsKt;
import com.cylaria.ui.features.settings.components.SettingsComponentsKt;
import com.cylaria.ui.features.settings.screens.SettingsScreens;
import com.cylaria.ui.features.settings.sections.SettingsSections;
import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import callbacks.UnaryFunction;
import kotlin.Unit;

public final class SectionContent implements BinaryFunction {
   public final int sectionId;
   public final NullaryFunction header;
   public final UnaryFunction onSelect;

   /**
    * sectionId picks the target on every later invoke; header and onSelect are handed on unchanged
    * to whichever section is chosen.
    */
   public SectionContent(NullaryFunction header, UnaryFunction onSelect, int flags, int sectionId) {
      this.sectionId = sectionId;
      this.header = header;
      this.onSelect = onSelect;
   }

   @Override
   public final Object invoke(Object composerObject, Object changedObject) {
      int sectionId = this.sectionId;
      androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)composerObject;
      int changed;
      // Ids 1 to 4 map to one composable each, and any other value, negatives included, falls to
      // SettingsSection; for example, sectionId 9 draws SettingsSection.
      switch(sectionId) {
         case 0:
            // Only this branch feeds 1 into T; every other branch feeds 7.
            changed = androidx.compose.runtime.d_2.T(1);
            SetupComposables.SetupSection(this.header, this.onSelect, composer, changed);
            break;
         case 1:
            changed = androidx.compose.runtime.d_2.T(7);
            MemoryComposablesKt.MemorySection(this.header, this.onSelect, composer, changed);
            break;
         case 2:
            changed = androidx.compose.runtime.d_2.T(7);
            ImportExportDialogsKt.ImportExportDialog(this.header, this.onSelect, composer, changed);
            break;
         case 3:
            changed = androidx.compose.runtime.d_2.T(7);
            SettingsComponentsKt.SettingsComponent(this.header, this.onSelect, composer, changed);
            break;
         case 4:
            changed = androidx.compose.runtime.d_2.T(7);
            SettingsScreens.SettingsScreen(this.header, this.onSelect, composer, changed);
            break;
         default:
            changed = androidx.compose.runtime.d_2.T(7);
            SettingsSections.SettingsSection(this.header, this.onSelect, composer, changed);
      }

      return Unit.INSTANCE;
   }
}
