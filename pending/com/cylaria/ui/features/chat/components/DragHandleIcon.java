package com.cylaria.ui.features.chat.components;

import androidx.compose.material3.v6_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import callbacks.BinaryFunction;
import graphics.Color2;
import graphics.SolidBrush;
import icons.IconCache;
import kotlin.Unit;
import paths.IconPathBuilder;
import vector.IconVector;
import vector.IconVectorBuilder;
import vector.VectorDefaults;

/**
 * Draws the drag-handle icon tinted with $contentColor.
 */
public final class DragHandleIcon implements BinaryFunction {
    public final long $contentColor;

    public DragHandleIcon(long contentColor) {
        this.$contentColor = contentColor;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ComposerImpl composerImpl;
        // When the low two bits of the second argument equal 2 and F() returns true, only S() is
        // called and nothing is drawn.
        if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).F()) {
            composerImpl.S();
        } else {
            IconVector icon = IconCache.dragHandle;
            // Builds the filled drag-handle icon once and caches it.
            if (icon == null) {
                IconVectorBuilder builder = new IconVectorBuilder("Filled.DragHandle", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                int fillType = VectorDefaults.defaultFillType;
                SolidBrush fill = new SolidBrush(Color2.defaultFill);
                IconPathBuilder path = new IconPathBuilder(2);
                // Two 16 by 2 bars on a 24 by 24 viewport. The first spans x 4 to 20 and y 9 to
                // 11, the second y 13 to 15, leaving a gap of 2.
                path.moveTo(20.0F, 9.0F);
                path.horizontalLineTo(4.0F);
                path.verticalLineToRelative(2.0F);
                path.horizontalLineToRelative(16.0F);
                path.verticalLineTo(9.0F);
                path.close();
                path.moveTo(4.0F, 15.0F);
                path.horizontalLineToRelative(16.0F);
                path.verticalLineToRelative(-2.0F);
                path.horizontalLineTo(4.0F);
                path.verticalLineTo(15.0F);
                path.close();
                IconVectorBuilder.addPath(builder, path.nodes, fill);
                icon = builder.build();
                IconCache.dragHandle = icon;
            }
            v6_2.b(icon, null, null, this.$contentColor, composer, 48, 4);
        }
        return Unit.INSTANCE;
    }
}
