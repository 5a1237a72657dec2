/*
 * Calls s6_2.c with onClick only while visibleState holds true, and picks one of two variants by
 * kind. Kind 0 reads a color from the composer, passes it as the fourth argument and uses content
 * slot screenC14. Every other kind passes 0L there, uses slot slot147 and passes a different final
 * mask. When visibleState is false, each variant still calls Y and r with its own key but skips
 * s6_2.c.
 */
package com.cylaria.ui.features.packages.screens;

import androidx.compose.material3.s6_2;

public final class PackageIconContent implements kotlin.jvm.functions.Function2 {
  public final kotlin.jvm.functions.Function0 onClick;
  public final androidx.compose.runtime.State visibleState;
  public final int kind;

  /**
   * visibleState must hold a Boolean, because getValue is cast and unboxed. A null value throws
   * NullPointerException.
   */
  public PackageIconContent(kotlin.jvm.functions.Function0 onClick,androidx.compose.runtime.MutableState visibleState, int kind) {
    this.kind = kind;
    this.onClick = onClick;
    this.visibleState = visibleState;
  }

  @Override
  final public Object invoke(Object composerObj, Object changedObj) {
    androidx.compose.runtime.Composer composer;
    int changedBits;
    int kind = this.kind;
    switch (kind) {
    case 0: {
    composer = (androidx.compose.runtime.Composer) composerObj;
    changedBits = ((Integer) changedObj).intValue();
    androidx.compose.runtime.ComposerImpl composer2 = (androidx.compose.runtime.ComposerImpl) composer;
    // Only S() runs when the low two bits of changedBits equal 2 and F() returns true.
    if ((changedBits & 3) != 2 || !composer2.F()) {
      if (((Boolean) this.visibleState.getValue())) {
        composer2.Y(-21344932);
         // The color is the a field of the t2_2 value that composer2.l returns for v2.a. Only kind
         // 0 reads it.
         long containerColor = ((androidx.compose.material3.t2_2) composer2.l(androidx.compose.material3.v2.a)).a;
        q0.b_2 content = SkillScreenContent.screenC14;
        s6_2.c(this.onClick, null, null, containerColor, 0L, null, null, content, composer2, 12582912, 118);
        composer2.r(false);
      } else {
        composer2.Y(-20967259);
        composer2.r(false);
      }
    } else {
        composer2.S();
      }
      break;
    }
    default: {
        composer = (androidx.compose.runtime.Composer) composerObj;
    changedBits = ((Integer) changedObj).intValue();
    androidx.compose.runtime.ComposerImpl composer2 = (androidx.compose.runtime.ComposerImpl) composer;
    if ((changedBits & 3) != 2 || !composer2.F()) {
      if (((Boolean) this.visibleState.getValue())) {
        composer2.Y(-220947102);
         q0.b_2 content =SkillScreenContent.slot147;
        s6_2.c(this.onClick, null, null,  0L, 0L, null, null, content, composer2,
                12582912, 126);
        composer2.r(false);
      } else {
        composer2.Y(-220743370);
        composer2.r(false);
      }
    } else {
        composer2.S();
        }
      }
    }
    return kotlin.Unit.INSTANCE;
  }

}
