/*
 * Holds an unchangeable granted flag with a reason string, and compares, hashes and prints
 * instances by both values.
 */
package com.cylaria.core.tools.system.shell;

public final class PermissionStatus {
    public final boolean granted;
    public final String reason;

    public PermissionStatus(boolean granted, String reason) {
        this.granted = granted;
        this.reason = reason;
    }

    /**
     * Two statuses are equal only when the granted flags match and the reason strings are equal;
     * the flag is checked first.
     */
    public final boolean equals(Object object) {
        PermissionStatus permissionStatus;
        if (this == object) {
            return true;
        }
        if (!(object instanceof PermissionStatus)) {
            return false;
        }
        permissionStatus = (PermissionStatus) object;
        if (this.granted == permissionStatus.granted) {
            if (this.reason.equals(permissionStatus.reason)) {
                return true;
            }
            return false;
        }
        return false;
    }

    public final int hashCode() {
        // For granted=true the flag contributes Boolean.hashCode(true)=1231 times 31, which is
        // 38161, added to the reason's hash.
        return this.reason.hashCode() + (Boolean.hashCode(this.granted) * 31);
    }

    public final String toString() {
        return "PermissionStatus(granted=" + this.granted + ", reason=" + this.reason + ")";
    }
}
