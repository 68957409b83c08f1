package app.documents

import android.net.Uri
import android.os.Looper
import app.zip.AppInfo
import app.zip.ZipAppPacket
import app.zip.ZipExtraPacket
import app.zip.ZipSizeTracker
import evreVia.AsyncCoroutineTask
import java.io.File
import java.nio.file.Files
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage.DocumentEvents
import storage.DocumentFile

/**
 * An app's part, under Robolectric: the stubs/ provider over a folder (-Dexample.dir, its
 * Download the granted tree; a temporary one with a few files without it), then the library.
 * Run: mvn -q test -Dtest=Example [-Dexample.dir=/some/folder]
 */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        val given = System.getProperty("example.dir")
        val host = DocumentsHost(if (given != null) File(given) else Files.createTempDirectory("example").toFile())
        if (given == null) {
            host.write("notes.txt", "Hello from the tree")
            host.write("photos/cat.jpg", "not really a cat")
        }
        File(host.download, "archive").mkdirs()
        DocumentEvents.companion.addListener(object : DocumentEvents.Listener {
            override fun onChanged(treeUri: Uri, path: String, uri: Uri?) {}
            override fun onMoved(treeUri: Uri, oldPath: String, newUri: Uri?, newPath: String) =
                println("moved: $oldPath -> $newPath")
        })

        val root = DocumentFile("/", host.treeUri)
        list(root)
        val file = DocumentLister(root).listChildInfo()!!.firstOrNull { it.second }
        if (file == null) {
            println("no file to read or move in ${host.download}")
        } else {
            val source = DocumentFile("/" + file.first, host.treeUri)
            println("text of ${file.first}: " + SafStreams(source).openInputStream2()!!.use { String(it.readBytes()) })
            val target = DocumentFile("/archive/moved-" + file.first, host.treeUri)
            println("move to ${target.path}: " + source.moveTo(target) + ", now at " + SafDocument(target).fullPath)
            list(root)
        }

        val zip = ZipSizeTracker()
        zip.addAppPacket(ZipAppPacket(AppInfo("Game", true), arrayListOf("Game.app", "save.dat"), arrayListOf(0L, 10L),
            arrayListOf(Pair("bin", 100L))))
        zip.addExtraPacket(ZipExtraPacket("Extras", arrayListOf(Triple("/docs/a.txt", 5L, false))))
        println("zip: app ${zip.appSize}, extra ${zip.extraSize}, total ${zip.totalSize} bytes")

        val task = object : AsyncCoroutineTask() {
            override suspend fun doInBackground(params: Any?): Any? = (1..params as Int).sum()
            override suspend fun onPostExecute(result: Any?) = println("task: sum is $result")
        }
        task.execute(100)
        repeat(1000) {
            if (task.state == "finished") return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    private fun list(folder: DocumentFile) {
        println("listing of ${SafDocument(folder).fullPath}:")
        for (child in DocumentLister(folder).listChildInfo()!!) {
            println("  ${child.first}" + if (child.second) " (${child.third} bytes)" else "/")
        }
    }
}
