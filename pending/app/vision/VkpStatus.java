/*
 * Immutable value object pairing an int exception type with a j7_2 remote exception, with equals,
 * hashCode and toString over both fields.
 */
package app.vision;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.j7_2;

public final class VkpStatus {
    public final int exceptionType;
    public final j7_2 remoteException;

    /**
     * Neither argument is checked, and equals, hashCode and toString all call methods on
     * remoteException.
     */
    public VkpStatus(int exceptionType, j7_2 remoteException) {
        this.exceptionType = exceptionType;
        this.remoteException = remoteException;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof VkpStatus) {
            VkpStatus vkpStatus = (VkpStatus) obj;
            return this.exceptionType == vkpStatus.exceptionType && this.remoteException.equals(vkpStatus.remoteException);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes in the same way as VkpResults: (type ^ 1000003) * 1000003, then XOR with the
        // remote exception's hash.
        return ((this.exceptionType ^ 1000003) * 1000003) ^ this.remoteException.hashCode();
    }

    @Override
    public final String toString() {
        String remote = this.remoteException.toString();
        return "VkpStatus{exceptionType=" + this.exceptionType + ", remoteException=" + remote + "}";
    }
}
