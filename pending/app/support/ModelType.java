/*
 * Four model types, each carrying a fixed integer code from 0 to 3 that getCode returns.
 */
package app.support;

public enum ModelType implements IntCodeEnum {
    TYPE_UNKNOWN(0),
    TYPE_THIN(1),
    TYPE_THICK(2),
    TYPE_GMV(3);

    public final int code;

    ModelType(int code) {
        this.code = code;
    }

    @Override
    public final int getCode() {
        return this.code;
    }
}
