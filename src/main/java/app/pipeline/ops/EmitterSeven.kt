/*
 * Takes any value through the suspending emit and answers with null each time.
 */
package app.pipeline.ops

class EmitterSeven: Emitter { suspend override fun emit(value: Any?): Any? = null }
