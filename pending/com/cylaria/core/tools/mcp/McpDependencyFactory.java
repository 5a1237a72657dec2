package com.cylaria.core.tools.mcp;

import callbacks.NullaryFunction;

import com.cylaria.data.api.LoadStateMapping;
import com.cylaria.data.mcp.ApprovalRepository;
import com.cylaria.data.mcp.McpConfigSerializer;
import com.cylaria.data.mcp.PluginMetadataSerializer;
import com.cylaria.data.mnn.AttachmentDelegate;
import com.cylaria.data.mnn.MnnModelSerializer;
import com.cylaria.data.model.AgentTraceDbHelper;
import com.cylaria.data.model.ApiKeyStatus;
import com.cylaria.data.model.ChatMessageSerializer;
import com.cylaria.data.model.ProviderSerializer;
import com.cylaria.data.model.ProviderType;
import com.cylaria.data.model.ToolParameterSerializer;
import com.cylaria.util.CylariaPaths;

import java.io.File;

import vl.ListSerializer;
import vl.NullableSerializer;
import vl.SerializationHelperKt;
import vl.StringSerializer;

/**
 * Each mode returns one serializer, except mode 7, which returns the plugin directory. Modes
 * outside 0–28 get the ProviderType companion serializer. Callers depend on these numbers, so
 * renumbering or reordering cases changes what every existing caller receives. Several modes
 * return equivalent list or nullable String serializers as separate instances.
 */
public final class McpDependencyFactory implements NullaryFunction {
    public final int mode;

    public McpDependencyFactory(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                return new ListSerializer(ImportExportManager.INSTANCE);
            }
            case 1: {
                // The descriptor name is a literal, independent of the enum's class name, so
                // renaming the class leaves it unchanged.
                return SerializationHelperKt.createEnumSerializer("com.cylaria.core.tools.mcp.MCSTransportType", McpTransportType.values());
            }
            case 2: {
                return new ListSerializer(StringSerializer.INSTANCE);
            }
            case 3: {
                return new ListSerializer(LoadStateMapping.INSTANCE);
            }
            case 4: {
                return new ListSerializer(StringSerializer.INSTANCE);
            }
            case 5: {
                return new ListSerializer(StringSerializer.INSTANCE);
            }
            case 6: {
                return new ListSerializer(StringSerializer.INSTANCE);
            }
            case 7: {
                File file = CylariaPaths.baseDir;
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
                if (!(file = new File(file, "mcp_plugins")).exists()) {
                    file.mkdirs();
                }
                return file;
            }
            case 8: {
                return new NullableSerializer(PluginMetadataSerializer.INSTANCE);
            }
            case 9: {
                return new NullableSerializer(McpConfigSerializer.INSTANCE);
            }
            case 10: {
                return new ListSerializer(StringSerializer.INSTANCE);
            }
            case 11: {
                return new ListSerializer(StringSerializer.INSTANCE);
            }
            case 12: {
                return new NullableSerializer(StringSerializer.INSTANCE);
            }
            case 13: {
                return new ListSerializer(StringSerializer.INSTANCE);
            }
            case 14: {
                return new NullableSerializer(StringSerializer.INSTANCE);
            }
            case 15: {
                return new NullableSerializer(StringSerializer.INSTANCE);
            }
            case 16: {
                return new ListSerializer(ApprovalRepository.INSTANCE);
            }
            case 17: {
                return new ListSerializer(StringSerializer.INSTANCE);
            }
            case 18: {
                return new NullableSerializer(StringSerializer.INSTANCE);
            }
            case 19: {
                return new ListSerializer(AttachmentDelegate.INSTANCE);
            }
            case 20: {
                return new ListSerializer(com.cylaria.data.mnn.ImportExportManager.INSTANCE);
            }
            case 21: {
                return new ListSerializer(MnnModelSerializer.INSTANCE);
            }
            case 22: {
                return new ListSerializer(ChatMessageSerializer.INSTANCE);
            }
            case 23: {
                // Modes 23 and 24 both concern ApiKeyStatus. 23 builds the enum serializer
                // directly, while 24 defers to the companion.
                return SerializationHelperKt.createEnumSerializer("com.cylaria.data.model.ApiKeyAvailabilityStatus", ApiKeyStatus.values());
            }
            case 24: {
                return ApiKeyStatus.Companion.serializer();
            }
            case 25: {
                return SerializationHelperKt.createEnumSerializer("com.cylaria.data.model.ApiProviderType", ProviderType.values());
            }
            case 26: {
                return new ListSerializer(ProviderSerializer.INSTANCE);
            }
            case 27: {
                return new ListSerializer(ToolParameterSerializer.INSTANCE);
            }
            case 28: {
                return new ListSerializer(AgentTraceDbHelper.INSTANCE);
            }
        }
        // Reached for every mode not matched above, including negative values.
        return ProviderType.Companion.serializer();
    }
}
