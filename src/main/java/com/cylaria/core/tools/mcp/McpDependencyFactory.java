/*
 * Deferred factory of serializers and one directory, keyed by the mode number given at
 * construction. Most modes return a kotlinx.serialization serializer: a list of a model type or of
 * strings, a nullable wrapper, or an enum serializer under a given serial name. Mode 7 instead
 * returns the MCP plugin directory and creates any missing level. Any value outside 0 to 28 falls
 * through to the ProviderType serializer. Each call builds a new object, so callers that want one
 * shared instance must cache it themselves.
 */
package com.cylaria.core.tools.mcp;

import callbacks.NullaryFunction;

import com.cylaria.data.api.GithubLabel;
import com.cylaria.data.mcp.CachedToolInfo;
import com.cylaria.data.mcp.OAuthConfig;
import com.cylaria.data.mcp.PluginMetadata;
import com.cylaria.data.mnn.FileDownloadTask;
import com.cylaria.data.mnn.MnnModel;
import com.cylaria.data.mnn.MsFile;
import com.cylaria.data.model.ApiKeyEntry;
import com.cylaria.data.model.ApiKeyStatus;
import com.cylaria.data.model.ChatMessage;
import com.cylaria.data.model.MemoryPayload;
import com.cylaria.data.model.ProviderType;
import com.cylaria.data.model.ToolParameter;
import com.cylaria.util.CylariaPaths;

import java.io.File;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.EnumsKt;
import kotlinx.serialization.internal.NullableSerializer;
import kotlinx.serialization.internal.StringSerializer;

public final class McpDependencyFactory implements NullaryFunction {
    public final int mode;

    public McpDependencyFactory(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        // Mode numbers are positional: several modes build equal string-list or nullable-string
        // serializers, so renumbering changes which caller gets which result, even where results
        // look alike.
        switch (this.mode) {
            case 0: {
                // ArrayListSerializer encodes a List as an array whose elements each use the given
                // element serializer.
                return new ArrayListSerializer(McpToolInfo.Companion.serializer());
            }
            case 1: {
                // Builds an enum serializer from the serial name given here and all
                // McpTransportType constants in declaration order.
                return EnumsKt.createSimpleEnumSerializer("com.cylaria.core.tools.mcp.MCSTransportType", McpTransportType.values());
            }
            case 2: {
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            }
            case 3: {
                return new ArrayListSerializer(GithubLabel.Companion.serializer());
            }
            case 4: {
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            }
            case 5: {
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            }
            case 6: {
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            }
            case 7: {
                File file = CylariaPaths.getBaseDir();
                // baseDir stays null until CylariaPaths.init has run. Failing here prevents new
                // File(null, ...) from resolving "Cylaria" as a relative path.
                if (file == null) {
                    throw new IllegalStateException("CylariaPaths.init(context) not called");
                }
                // Builds baseDir/Cylaria/mcp_plugins and creates each missing level. Every call
                // returns the same path.
                file = new File(file, "Cylaria");
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The assignment inside the condition moves file to the child directory, so the
                // returned File is the mcp_plugins level.
                if (!(file = new File(file, "mcp_plugins")).exists()) {
                    file.mkdirs();
                }
                return file;
            }
            case 8: {
                // NullableSerializer wraps the inner serializer so a null value is encoded and
                // decoded as null.
                return new NullableSerializer(PluginMetadata.Companion.serializer());
            }
            case 9: {
                return new NullableSerializer(OAuthConfig.Companion.serializer());
            }
            case 10: {
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            }
            case 11: {
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            }
            case 12: {
                return new NullableSerializer(StringSerializer.INSTANCE);
            }
            case 13: {
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            }
            case 14: {
                return new NullableSerializer(StringSerializer.INSTANCE);
            }
            case 15: {
                return new NullableSerializer(StringSerializer.INSTANCE);
            }
            case 16: {
                return new ArrayListSerializer(CachedToolInfo.Companion.serializer());
            }
            case 17: {
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            }
            case 18: {
                return new NullableSerializer(StringSerializer.INSTANCE);
            }
            case 19: {
                // Modes 19 to 22 wrap the MsFile, FileDownloadTask, MnnModel and ChatMessage
                // serializers in lists.
                return new ArrayListSerializer(MsFile.Companion.serializer());
            }
            case 20: {
                return new ArrayListSerializer(FileDownloadTask.Companion.serializer());
            }
            case 21: {
                return new ArrayListSerializer(MnnModel.Companion.serializer());
            }
            case 22: {
                return new ArrayListSerializer(ChatMessage.Companion.serializer());
            }
            case 23: {
                // This follows the mode 1 pattern, using the ApiKeyStatus constants under the
                // serial name given here.
                return EnumsKt.createSimpleEnumSerializer("com.cylaria.data.model.ApiKeyAvailabilityStatus", ApiKeyStatus.values());
            }
            case 24: {
                // Unlike mode 23, this returns the companion's own ApiKeyStatus serializer rather
                // than building a new enum serializer.
                return ApiKeyStatus.Companion.serializer();
            }
            case 25: {
                return EnumsKt.createSimpleEnumSerializer("com.cylaria.data.model.ApiProviderType", ProviderType.values());
            }
            case 26: {
                return new ArrayListSerializer(ApiKeyEntry.Companion.serializer());
            }
            case 27: {
                return new ArrayListSerializer(ToolParameter.Companion.serializer());
            }
            case 28: {
                return new ArrayListSerializer(MemoryPayload.Companion.serializer());
            }
        }
        // Reached for mode 29 and any other value outside 0 to 28, negatives included.
        return ProviderType.Companion.serializer();
    }
}
