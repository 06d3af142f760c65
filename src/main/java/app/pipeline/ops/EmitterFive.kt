/*
 * Transform whose suspending transform ignores its emitter and always yields null.
 */
package app.pipeline.ops

class EmitterFive: Transform<Any?> { suspend override fun transform(input: Emitter): Any? = null }
