package evreVia

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class AsyncCoroutineTask(private val backgroundDispatcher: CoroutineDispatcher = ioDispatcher) {

    companion object {
        private const val INITIALISED = "initialised"
        private const val RUNNING = "running"
        private const val FINISHED = "finished"
        private const val CANCELLED = "cancelled"
        private val mainDispatcher = Dispatchers.Main
        private val computeDispatcher = Dispatchers.Default
        private val ioDispatcher = Dispatchers.IO

        fun dispatcher() = computeDispatcher
    }

    var state = INITIALISED
        private set

    private var result: Any? = null
    private var bgrJob: Job? = null
    private var postJob: Job? = null
    private var postEnabled: Boolean = true

    open suspend fun onPreExecute() {
    }

    open suspend fun onPostExecute(result: Any?) {
    }

    open suspend fun onProgressUpdate(vararg values: Any?) {
    }

    open suspend fun onCancelled() {
    }

    abstract suspend fun doInBackground(params: Any?): Any?

    private suspend fun executeBody(params: Any?) {
        if (state != CANCELLED) state = RUNNING
        withContext(mainDispatcher) { onPreExecute() }
        // The job runs in its own scope rather than as a child of the caller, so it is stopped
        // only through cancel(); a task cancelled before this point never starts it.
        if (state != CANCELLED) bgrJob = CoroutineScope(backgroundDispatcher).launch { result = doInBackground(params) }
        bgrJob?.join()
        // This is read after the background job ends, so a cancel(false) made at any point before
        // here skips onPostExecute.
        if (postEnabled) {
            postJob = CoroutineScope(mainDispatcher).launch { onPostExecute(result) }
            postJob!!.join()
        }
        // A cancel() during the run leaves the state as CANCELLED, so only a task still RUNNING is
        // marked FINISHED.
        if (state == RUNNING) state = FINISHED
    }

    // Runs f on computeDispatcher and suspends until it is done
    suspend fun heavyTask(f: () -> Unit) {
        withContext(computeDispatcher) { f() }
    }

    // To publish from doInBackground
    fun publishProgress(vararg values: Any?) {
        MainScope().launch { onProgressUpdate(*values) }
    }

    fun cancel(postExecute: Boolean = false) {
        postEnabled = postExecute
        state = CANCELLED
        bgrJob?.cancel()
        // With postExecute true, a running onPostExecute is left to finish.
        if (!postExecute) postJob?.cancel()
        CoroutineScope(mainDispatcher).launch { onCancelled() }
    }

    fun execute(params: Any? = null) {
        // Returns at once, and the whole task runs on the IO dispatcher.
        CoroutineScope(ioDispatcher).launch { executeBody(params) }
    }

    // Runs the task in the calling coroutine and returns the result of doInBackground()
    suspend fun executeWithResult(params: Any?): Any? {
        executeBody(params)
        return result
    }

    suspend fun sleep(millis: Long) = delay(millis)

    fun doOnMainThreadParallel(f: () -> Unit) {
        MainScope().launch { f() }
    }
}
