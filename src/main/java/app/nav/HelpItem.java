package app.nav;

import app.agent.plan.StepBuilder;

import app.core2.HelpIcons;

import com.cylaria.R;

import graphics.Color2;
import graphics.SolidBrush;

import pathutil.TimingLog;

import vector.ImageVector;
import vector.ImageVectorBuilder;
import vector.VectorDefaults;

public final class HelpItem extends NavItem {
  public static final HelpItem INSTANCE;

  static {
    // Reuses the icon cached in HelpIcons.helpIcon. The outline is built here only when that cache
    // is null, and the result is stored back so other users get the same vector.
    ImageVector cached = HelpIcons.helpIcon;
    if (cached == null) {
      // Size and viewport are all 24 units.
      ImageVectorBuilder imageVectorBuilder =
          new ImageVectorBuilder("Outlined.Help", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
      int fillType = VectorDefaults.defaultFillType;
      SolidBrush solidBrush = new SolidBrush(Color2.DEFAULT);
      // The first subpath is the outer ring. It starts at (12, 2), passes (2, 12), (12, 22) and
      // (22, 12), and so is centred on (12, 12) with radius 10. The later subpaths from (13, 19)
      // and (15.07, 11.25) draw the inner marks.
      StepBuilder pathBuilder = TimingLog.newPath(12.0f, 2.0f);
      pathBuilder.addCubicTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f);
      pathBuilder.addRelativeQuadTo(4.48f, 10.0f, 10.0f, 10.0f);
      pathBuilder.addRelativeQuadTo(10.0f, -4.48f, 10.0f, -10.0f);
      pathBuilder.addQuadTo(17.52f, 2.0f, 12.0f, 2.0f);
      pathBuilder.addClose();
      pathBuilder.addRelativeMoveTo(13.0f, 19.0f);
      pathBuilder.addVerticalLineTo(-2.0f);
      pathBuilder.addRelativeVerticalLineTo(-2.0f);
      pathBuilder.addVerticalLineTo(2.0f);
      pathBuilder.addRelativeVerticalLineTo(2.0f);
      pathBuilder.addClose();
      pathBuilder.addRelativeMoveTo(15.07f, 11.25f);
      pathBuilder.addLineTo(-0.9f, 0.92f);
      pathBuilder.addCubicTo(13.45f, 12.9f, 13.0f, 13.5f, 13.0f, 15.0f);
      pathBuilder.addVerticalLineTo(-2.0f);
      pathBuilder.addRelativeVerticalLineTo(-0.5f);
      pathBuilder.addArcTo(0.0f, -1.1f, 0.45f, -2.1f, 1.17f, -2.83f);
      pathBuilder.addLineTo(1.24f, -1.26f);
      pathBuilder.addArcTo(0.37f, -0.36f, 0.59f, -0.86f, 0.59f, -1.41f);
      pathBuilder.addArcTo(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
      pathBuilder.addRelativeQuadTo(-2.0f, 0.9f, -2.0f, 2.0f);
      pathBuilder.addMoveTo(8.0f, 9.0f);
      pathBuilder.addArcTo(0.0f, -2.21f, 1.79f, -4.0f, 4.0f, -4.0f);
      pathBuilder.addRelativeQuadTo(4.0f, 1.79f, 4.0f, 4.0f);
      pathBuilder.addArcTo(0.0f, 0.88f, -0.36f, 1.68f, -0.93f, 2.25f);
      pathBuilder.addClose();
      ImageVectorBuilder.addPath(imageVectorBuilder, pathBuilder.nodes, solidBrush);
      cached = imageVectorBuilder.build();
      HelpIcons.helpIcon = cached;
    }
    // Runs after the cache step, so INSTANCE uses either the cached icon or the one just built.
    INSTANCE = new HelpItem(R.string.nav_help, cached);
  }

  /**
   * Equality is by type alone, so every HelpItem is equal and shares one constant hash.
   */
  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof HelpItem)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    return -551058731;
  }

  @Override
  public final String toString() {
    return "Help";
  }

  public HelpItem(int titleRes, ImageVector icon) {
    super(titleRes, icon);
  }
}
