/*
 * Emitter that returns null from emit, whatever value it receives.
 */
package app.pipeline.ops

class EmitterTwo: Emitter { suspend override fun emit(value: Any?): Any? = null }
