/*
 * Checks that BaseViewModel.launchUI runs its block on the main looper, and that clearing the
 * owning ViewModelStore cancels the returned job.
 */
package com.yk.memo.whisper.vm.base

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseViewModelTest {

    @Test
    fun launchUiRunsBlockAndIsCancelledWhenCleared() {
        val store = ViewModelStore()
        val viewModel = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory()).get(BaseViewModel::class.java)
        val steps = mutableListOf<String>()
        val gate = CompletableDeferred<Unit>()
        val job = viewModel.launchUI {
            steps.add("start")
            // The block suspends on a deferred that is completed only after the store is cleared,
            // so "end" could be added only if the job outlived clearing.
            gate.await()
            steps.add("end")
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("start"), steps)

        store.clear()
        gate.complete(Unit)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(job.isCancelled)
        assertEquals(listOf("start"), steps)
    }
}
