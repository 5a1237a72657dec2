package com.cylaria.ui.features.settings.screens

// One callback shared by many inputs; caseIndex decides how the input is written into the state.
class StateValueSetter(
    val mutableState: androidx.compose.runtime.MutableState<Any?>,
    val caseIndex: Int,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (caseIndex) {
            // Toggles the current value; the passed Boolean is not used
            3 -> mutableState.value = !(mutableState.value as Boolean)

            // Only case 5 returns the delegate's result; every other case returns Unit.
            5 -> return PreferenceFlowSource.setDeletionStatus(mutableState, input as String)

            6,
            7,
            -> mutableState.value = input as Float

            8,
            18,
            28,
            -> mutableState.value = input as Boolean

            else -> mutableState.value = input as String
        }
        return Unit
    }
}
