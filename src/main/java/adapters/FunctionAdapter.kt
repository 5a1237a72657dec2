package adapters

import androidx.compose.runtime.MutableState

/**
 * The setter half of a persisted state's destructuring (`val (value, setValue) = state`): it writes
 * through the state's own value, so the write is saved as well. [kind] names the state that built it.
 */
class FunctionAdapter<T>(val kind: Int, private val state: MutableState<T>) : (T) -> Unit {
    override fun invoke(value: T) {
        state.value = value
    }
}
