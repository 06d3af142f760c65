/*
 * Declares a contract for a suspending call that takes any nullable value and returns a nullable
 * result.
 */
package app.pipeline.ops

interface Emitter {
    suspend fun emit(value: Any?): Any?
}
