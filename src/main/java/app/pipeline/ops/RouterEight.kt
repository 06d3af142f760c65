/*
 * Exposes a Lambdas.Aggregator and an array of source transforms as @JvmField fields, so Java code
 * sees them as plain fields, and its transform returns null.
 */
package app.pipeline.ops

import runtime.functions.Lambdas

class RouterEight: Transform<Any?> {
    @JvmField
    var block: Lambdas.Aggregator? = null

    @JvmField
    var sources: Array<Transform<*>>? = null

    suspend override fun transform(input: Emitter): Any? = null
}
