/*
 * Holds a structured input and the thresholds t, and invoke returns the StructuredCallMode that
 * Belnetor.chooseCallMode picks for them.
 */
package dev.belnetor

import kotlinx.coroutines.CoroutineScope

/**
 * A wrapped Kotlin coroutine/suspend function.
 */
class ChooseCallModeAsync(
    private val input: StructuredInput,
    private val t: StructuredThresholds,
) {
    suspend operator fun invoke(scope: CoroutineScope): StructuredCallMode =
        Belnetor.chooseCallMode(
            input,
            t,
        )
}
