/*
 * Declares a suspending step that turns an Emitter into any result.
 */
package app.pipeline.ops

interface Transform<T> {
    suspend fun transform(input: Emitter): Any?
}
