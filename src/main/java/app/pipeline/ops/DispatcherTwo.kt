/*
 * Transform over Any? whose suspending transform returns null and leaves the given emitter
 * untouched.
 */
package app.pipeline.ops

class DispatcherTwo: Transform<Any?> { suspend override fun transform(input: Emitter): Any? = null }
