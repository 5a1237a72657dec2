/*
 * Checks whether a tag is one of DocumentConverter.names; tags that AcpRegistryClient.isEmpty
 * accepts are never reserved. Loading this class runs a static block that first initializes
 * CompressionMode, ConfigOption and SyslogFacility.
 */
package compression;

import shared.DocumentConverter;
import util.AcpRegistryClient;

import java.util.concurrent.TimeUnit;

public abstract class ReservedNames {
    static {
        CompressionMode.NO.getClass();
        isReserved("yes");
        isReserved("yes");
        isReserved("yes");
        TimeUnit.SECONDS.toMillis(120L);
        TimeUnit.HOURS.toMillis(1L);
        ConfigOption.values();
        SyslogFacility.values();
    }

    public static boolean isReserved(String tag) {
        if (AcpRegistryClient.isEmpty(tag))
            return false;
        return DocumentConverter.names.contains(tag);
    }

}
