/*
 * Immutable value object pairing a VkpStatus with a text parcel, a line-box parcel and a cold-call
 * flag. It has field-by-field equals, hashCode and toString, and fromStatus builds a result that
 * holds only a status.
 */
package app.vision;

import androidx.compose.material3.b2_2;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.d9_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.q7_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.s7_2;

public final class VkpResults {
    public final d9_2 textParcel;
    public final q7_2 lineBoxParcels;
    public final boolean fromColdCall;
    public final VkpStatus status;

    public VkpResults(VkpStatus vkpStatus, d9_2 textParcel, q7_2 lineBoxParcels, boolean fromColdCall) {
        this.status = vkpStatus;
        this.textParcel = textParcel;
        // Only lineBoxParcels is checked for null here, so a null argument throws
        // NullPointerException("Null lineBoxParcels").
        if (lineBoxParcels != null) {
            this.lineBoxParcels = lineBoxParcels;
            this.fromColdCall = fromColdCall;
            return;
        }
        throw new NullPointerException("Null lineBoxParcels");
    }

    /**
     * Fills the text parcel with an empty string and s7_2.e, and also passes s7_2.e as the line
     * boxes, with fromColdCall false.
     */
    public static VkpResults fromStatus(VkpStatus vkpStatus) {
        return new VkpResults(vkpStatus, new d9_2("", s7_2.e), s7_2.e, false);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof VkpResults) {
            VkpResults vkpResults = (VkpResults) obj;
            // Two results are equal only when all four fields match: the three objects by equals
            // and the flag by ==.
            if (this.status.equals(vkpResults.status) && this.textParcel.equals(vkpResults.textParcel) && this.lineBoxParcels.equals(vkpResults.lineBoxParcels) && this.fromColdCall == vkpResults.fromColdCall) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field's hash is XORed in and then multiplied by 1000003, and the flag adds 1231
        // when true and 1237 when false, the same values as Boolean.hashCode.
        return (((((this.status.hashCode() ^ 1000003) * 1000003) ^ this.textParcel.hashCode()) * 1000003) ^ this.lineBoxParcels.hashCode()) * 1000003 ^ (true != this.fromColdCall ? 1237 : 1231);
    }

    @Override
    public final String toString() {
        String status = this.status.toString();
        String textParcel = this.textParcel.toString();
        String lineBoxParcels = this.lineBoxParcels.toString();
        return ai.onnxruntime.b_2.j(b2_2.n("VkpResults{status=", status, ", textParcel=", textParcel, ", lineBoxParcels=").append(lineBoxParcels)
                .append(", fromColdCall="), this.fromColdCall, "}");
    }
}
