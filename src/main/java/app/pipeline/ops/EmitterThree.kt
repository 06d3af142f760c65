/*
 * Emitter whose suspending emit discards the given value and hands back null.
 */
package app.pipeline.ops

class EmitterThree: Emitter { suspend override fun emit(value: Any?): Any? = null }
