/*
 * Holds two unrelated helpers. buildMediaSource turns a representation and a ranged URI into a
 * DataSpec for that range of media. createFormatListBulletedIcon builds a 24-unit vector icon of a
 * bulleted list once and keeps it in a static field for later calls.
 */
package app.core2;

import android.net.Uri;

import app.agent.plan.StepBuilder;

import collect.ImmutableMaps;

import datasource.DataSpec;

import graphics.Color2;
import graphics.SolidBrush;

import java.util.Collections;
import java.util.Map;

import manifest.BaseUrl;
import manifest.RangedUri;
import manifest.Representation;

import pathutil.TimingLog;

import util.UriUtil;

import vector.ImageVector;
import vector.ImageVectorBuilder;
import vector.VectorDefaults;

public abstract class MediaItems {
  public static DataSpec buildMediaSource(
      Representation media, String documentId, RangedUri theoryCorrMap, int nr2ProbabilityIdx) {
    Map headers = Collections.EMPTY_MAP;
    // The ranged URI's reference is resolved against documentId to give the URI to request.
    Uri uri = UriUtil.resolveToUri(documentId, theoryCorrMap.referenceUri);
    long start = theoryCorrMap.start;
    long length = theoryCorrMap.length;
    String mediaLabel = media.getCacheKey();
    // Without a cache key, the name falls back to the first base URL resolved against the same
    // reference. In that case media.baseUrls must hold at least one entry.
    String mediaName = (mediaLabel == null)
        ? UriUtil.resolveToUri(((BaseUrl) media.baseUrls.get(0)).url, theoryCorrMap.referenceUri).toString()
        : mediaLabel;
    UriUtil.checkNotNull(uri, "The uri must be set.");
    // Start and length come from the ranged URI, and the derived name goes into the spec with
    // them.
    DataSpec mediaToolbar =
        new DataSpec(uri, 1, null, ImmutableMaps.EMPTY, start, length, mediaName, nr2ProbabilityIdx);
    return mediaToolbar;
  }

  /**
   * Memo for createFormatListBulletedIcon; it stays null until the first call.
   */
  public static ImageVector formatListBulletedIcon;
  public static ImageVector cachedIcon;

  public static final ImageVector createFormatListBulletedIcon() {
    // After the first build the cached icon is returned unchanged.
    ImageVector cached = formatListBulletedIcon;
    if (cached != null) {
      return cached;
    }
    // Viewport and default size are both 24 units, and the name string identifies the icon.
    ImageVectorBuilder imageVectorBuilder =
        new ImageVectorBuilder("AutoMirrored.Filled.FormatListBulleted", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96);
    int fillType = VectorDefaults.defaultFillType;
    SolidBrush solidBrush = new SolidBrush(Color2.DEFAULT);
    // The path holds three small closed bullet shapes and then the bar segments, all as nodes of
    // one path builder.
    StepBuilder pathBuilder = TimingLog.newPath(4.0f, 10.5f);
    pathBuilder.addArcTo(-0.83f, 0.0f, -1.5f, 0.67f, -1.5f, 1.5f);
    pathBuilder.addRelativeQuadTo(0.67f, 1.5f, 1.5f, 1.5f);
    pathBuilder.addRelativeQuadTo(1.5f, -0.67f, 1.5f, -1.5f);
    pathBuilder.addRelativeQuadTo(-0.67f, -1.5f, -1.5f, -1.5f);
    pathBuilder.addClose();
    pathBuilder.addRelativeMoveTo(4.0f, 4.5f);
    pathBuilder.addArcTo(-0.83f, 0.0f, -1.5f, 0.67f, -1.5f, 1.5f);
    pathBuilder.addQuadTo(3.17f, 7.5f, 4.0f, 7.5f);
    pathBuilder.addQuadTo(5.5f, 6.83f, 5.5f, 6.0f);
    pathBuilder.addQuadTo(4.83f, 4.5f, 4.0f, 4.5f);
    pathBuilder.addClose();
    pathBuilder.addRelativeMoveTo(4.0f, 16.5f);
    pathBuilder.addArcTo(-0.83f, 0.0f, -1.5f, 0.68f, -1.5f, 1.5f);
    pathBuilder.addRelativeQuadTo(0.68f, 1.5f, 1.5f, 1.5f);
    pathBuilder.addRelativeQuadTo(1.5f, -0.68f, 1.5f, -1.5f);
    pathBuilder.addRelativeQuadTo(-0.67f, -1.5f, -1.5f, -1.5f);
    pathBuilder.addClose();
    pathBuilder.addRelativeMoveTo(7.0f, 19.0f);
    pathBuilder.addVerticalLineTo(14.0f);
    pathBuilder.addRelativeVerticalLineTo(-2.0f);
    TimingLog.addSegment(pathBuilder, 7.0f, 17.0f, 2.0f);
    TimingLog.addRow(pathBuilder, 7.0f, 13.0f, 14.0f, -2.0f);
    TimingLog.addSegment(pathBuilder, 7.0f, 11.0f, 2.0f);
    pathBuilder.addRelativeMoveTo(7.0f, 5.0f);
    pathBuilder.addRelativeVerticalLineTo(2.0f);
    pathBuilder.addVerticalLineTo(14.0f);
    TimingLog.addLastRow(pathBuilder, 21.0f, 5.0f, 7.0f, 5.0f);
    // All subpaths go into a single path with one solid brush, so the bullets and bars share one
    // fill.
    ImageVectorBuilder.addPath(imageVectorBuilder, pathBuilder.nodes, solidBrush);
    ImageVector result = imageVectorBuilder.build();
    formatListBulletedIcon = result;
    return result;
  }
}
