/*
 * Transform over Any? whose transform returns null without emitting anything.
 */
package app.pipeline.ops

class RouterEleven: Transform<Any?> {
    suspend override fun transform(input: Emitter): Any? = null
}
