/*
 * Transform declared over Int whose suspending transform returns null without using its emitter.
 */
package app.pipeline.ops

class DispatcherThree: Transform<Int> { suspend override fun transform(input: Emitter): Any? = null }
