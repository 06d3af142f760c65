/*
 * Transform whose transform call completes with null and emits nothing to its input.
 */
package app.pipeline.ops

class RouterTen: Transform<Any?> {
    suspend override fun transform(input: Emitter): Any? = null
}
