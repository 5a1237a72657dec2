package app.core2;

/**
 * Annotation value that holds only a tag. The encoding part is always DEFAULT, so equality and
 * hash depend on the tag alone.
 */
public final class ProtobufTagImpl implements TargetClass {
    public final int tag;

    public ProtobufTagImpl(int i) {
        this.tag = i;
    }

    @Override // java.lang.annotation.Annotation
    public final Class annotationType() {
        return TargetClass.class;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProtobufTagImpl)) {
            return false;
        }
        TargetClass targetClass = (TargetClass) obj;
        return this.tag == ((ProtobufTagImpl) targetClass).tag && AudioPermissionCheck.DEFAULT.equals(AudioPermissionCheck.DEFAULT);
    }

    public final int hashCode() {
        // Equal tags always give equal hashes, which keeps hashCode consistent with equals.
        return (AudioPermissionCheck.DEFAULT.hashCode() ^ 0x79ad669e) + (this.tag ^ 0xde0d66);
    }

    public final String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + this.tag + "intEncoding=" + AudioPermissionCheck.DEFAULT + ")";
    }
}
