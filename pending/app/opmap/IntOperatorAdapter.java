package app.opmap;

import java.util.function.IntUnaryOperator;

/**
 * Adapts {@link IntTransforms#apply(int)} to the {@link IntUnaryOperator} functional interface.
 */
public final class IntOperatorAdapter implements IntUnaryOperator {

    @Override
    public final int applyAsInt(int operand) {
        // Holds no state; every call goes straight to IntTransforms.apply.
        return IntTransforms.apply(operand);
    }
}
