package evreVia

import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AsyncCoroutineTaskTest {
    private val seen = CopyOnWriteArrayList<String>()
    private val started = CountDownLatch(1)

    private inner class Task(private val work: Long) : AsyncCoroutineTask() {
        override suspend fun onPreExecute() { seen.add("pre") }
        override suspend fun onProgressUpdate(vararg values: Any?) { seen.add("progress ${values.toList()}") }
        override suspend fun onPostExecute(result: Any?) { seen.add("post $result") }
        override suspend fun onCancelled() { seen.add("cancelled") }
        override suspend fun doInBackground(params: Any?): Any? {
            seen.add("background $params")
            started.countDown()
            publishProgress(50)
            delay(work)
            return "done $params"
        }
    }

    // The main looper is this thread's: it runs what the task posts to Main
    private fun idleUntil(done: () -> Boolean) {
        repeat(1000) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        throw AssertionError("task did not get there: $seen")
    }

    @Test
    fun executeRunsEachStepInOrder() {
        val task = Task(0)
        task.execute("x")
        idleUntil { task.state == "finished" }
        assertEquals(listOf("pre", "background x", "progress [50]", "post done x"), seen)
    }

    @Test
    fun executeWithResultReturnsTheBackgroundResult() {
        var result: Any? = null
        val caller = thread { result = runBlocking { Task(0).executeWithResult(7) } }
        idleUntil { !caller.isAlive }
        assertEquals("done 7", result)
        assertEquals("post done 7", seen.last())
    }

    @Test
    fun cancelStopsTheTaskAndSkipsPostExecute() {
        val task = Task(60_000)
        task.execute(null)
        idleUntil { started.count == 0L }
        task.cancel(false)
        idleUntil { seen.contains("cancelled") }
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("cancelled", task.state)
        assertTrue(seen.none { it.startsWith("post") })
    }
}
