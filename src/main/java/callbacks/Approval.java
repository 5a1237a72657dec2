/*
 * A kotlin.Function marker type that declares no invoke method of its own.
 */
package callbacks;

import kotlin.Function;

public interface Approval extends Function {}
