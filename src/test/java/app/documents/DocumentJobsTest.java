/*
 * Robolectric tests that run the document classes against real files in a temporary folder, served
 * by FolderDocumentsProvider through DocumentsHost. setUp builds a fresh volume with a 5-byte
 * a.txt, a 4-byte sub/b.txt and an empty folder under Download, and registers a listener that
 * writes every event into heard. Each test builds DocumentFiles for the granted tree through
 * document and checks listing, describing, path rules, space, grants, streams, moves and events
 * against the files on disk. The listener is removed in tearDown because the event list is static
 * and would otherwise keep it across tests.
 */
package app.documents;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import core.DocumentBase;
import core.ResolverHolder;
import local.FileDocument;
import storage.DocumentEvents;
import storage.DocumentFile;
import tuple.Quadruple;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 1 to 8 on real files, through the stubs/ documents provider, as an app calls the library.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentJobsTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private DocumentsHost host;
    private final List<String> heard = new ArrayList<>();
    private final DocumentEvents.Listener listener = new DocumentEvents.Listener() {
        @Override
        public void onChanged(Uri treeUri, String path, Uri uri) {
            // Only the path and URI are recorded, so tests compare plain strings.
            heard.add("changed " + path + " " + uri);
        }

        @Override
        public void onMoved(Uri treeUri, String oldPath, Uri newUri, String newPath) {
            heard.add("moved " + oldPath + " -> " + newPath);
        }
    };

    @Before
    public void setUp() throws Exception {
        host = new DocumentsHost(temp.newFolder("volume"));
        host.write("a.txt", "hello");
        host.write("sub/b.txt", "bye!");
        new File(host.download, "empty").mkdir();
        DocumentEvents.companion.addListener(listener);
    }

    @After
    public void tearDown() {
        DocumentEvents.companion.removeListener(listener);
    }

    private DocumentFile document(String path) {
        return new DocumentFile(path, host.treeUri);
    }

    private static List<String> paths(DocumentBase[] documents) {
        List<String> paths = new ArrayList<>();
        for (DocumentBase document : documents) {
            paths.add(((DocumentFile) document).getPath());
        }
        // Sorted so the provider's child order is not relied on; the cast expects listFiles to
        // return DocumentFiles.
        paths.sort(null);
        return paths;
    }

    @Test
    public void listsAFolder() {
        DocumentLister lister = new DocumentLister(document("/"));
        assertFalse(lister.isEmpty());

        // The columns are parallel lists: first the name, second true for a file, third the size,
        // so folders show false 0.
        Quadruple<List<String>, List<Boolean>, List<Long>, List<Long>> columns = lister.queryChildInfo();
        // A TreeMap sorts by name, so the expected string does not depend on row order.
        TreeMap<String, String> rows = new TreeMap<>();
        for (int i = 0; i < columns.getFirst().size(); i++) {
            rows.put(columns.getFirst().get(i), columns.getSecond().get(i) + " " + columns.getThird().get(i));
        }
        assertEquals("{a.txt=true 5, empty=false 0, sub=false 0}", rows.toString());
        long modified = new File(host.download, "a.txt").lastModified();
        for (Quadruple<String, Boolean, Long, Long> item : lister.listChildInfo()) {
            if (item.getFirst().equals("a.txt")) {
                // The fourth value is compared with the file's own lastModified, so the provider
                // must pass the disk time through.
                assertEquals(Arrays.asList(true, 5L, modified), Arrays.asList(item.getSecond(), item.getThird(), item.getFourth()));
            }
        }
        assertEquals(3, lister.listChildInfo().size());

        assertEquals(Arrays.asList("/a.txt", "/empty", "/sub"), paths(lister.listFiles()));
        assertEquals(Arrays.asList("/empty", "/sub"), paths(lister.listFiles(DocumentFile::isDirectory)));
        assertEquals(Arrays.asList("/sub/b.txt"), paths(new DocumentLister(document("/sub")).listFiles()));
        assertTrue(new DocumentLister(document("/empty")).isEmpty());
        // A plain file has no children to list, so both calls give null rather than an empty
        // result.
        assertNull(new DocumentLister(document("/a.txt")).listFiles());
        assertNull(new DocumentLister(document("/a.txt")).queryChildInfo());
    }

    @Test
    public void findsAndDescribesADocument() {
        File real = new File(host.download, "sub/b.txt");
        DocumentFile file = document("/sub/b.txt");
        SafDocument doc = new SafDocument(file);
        assertTrue(doc.exists());
        assertTrue(doc.isFile());
        assertFalse(doc.isDirectory());
        // Four bytes for "bye!" as written in setUp.
        assertEquals(4, doc.length());
        assertEquals(real.lastModified(), doc.lastModified());
        assertEquals("b.txt", doc.getName());
        assertEquals("/sub", doc.getParentPath());
        assertEquals("/sub", doc.getParentFile().getPath());
        assertEquals(document("/sub").getUri(), doc.getParentUri());
        // Volume path, path below the volume and full path are three views of one file; the full
        // path equals the file's path on disk.
        assertEquals(host.volume.getPath(), doc.getVolumePath());
        assertEquals("/Download/sub/b.txt", doc.getFilePath());
        assertEquals(real.getPath(), doc.getFullPath());
        assertEquals(real.getPath(), doc.getPath());
        assertEquals(host.download.getPath(), doc.getBasePath());
        assertEquals(real.getPath(), file.getRealPath());
        assertTrue(new SafDocument(document("/sub")).isDirectory());

        // A missing document keeps a null URI and reports false and zero instead of failing.
        DocumentFile missing = document("/sub/none.txt");
        assertFalse(new SafDocument(missing).exists());
        assertFalse(new SafDocument(missing).isFile());
        assertEquals(0, new SafDocument(missing).length());
        assertNull(missing.getUri());
    }

    @Test
    public void pathRules() {
        // A top-level document's parent is the root "/", and the root has no parent path.
        assertEquals("/", new SafDocument(document("/a.txt")).getParentPath());
        assertEquals(document("/").getUri(), new SafDocument(document("/a.txt")).getParentUri());
        assertNull(new SafDocument(document("/")).getParentPath());
        // The root has a blank name, so the provider's display name is asked
        assertEquals("Download", new SafDocument(document("")).getName());
        // Doubled slashes are folded when the DocumentFile is built, so the path still finds the
        // file.
        assertEquals("/sub/b.txt", document("//sub//b.txt").getPath());
        assertTrue(new SafDocument(document("//sub//b.txt")).exists());
        assertEquals(host.download.getPath(), document("/").getMountPath());
    }

    @Test
    public void spaceOfTheVolume() {
        SafDocument doc = new SafDocument(document("/a.txt"));
        assertEquals(host.volume.getTotalSpace(), doc.getTotalSpace());
        long usable = doc.getUsableSpace();
        assertTrue(usable > 0 && usable <= doc.getTotalSpace());
        // A document without a tree reports zero total space.
        assertEquals(0, new SafDocument(new DocumentFile("/", null)).getTotalSpace());
    }

    @Test
    public void checksTheGrant() {
        SafDocument doc = new SafDocument(document("/sub/b.txt"));
        assertFalse(doc.hasPersistedRead());
        assertFalse(doc.hasPersistedWrite());
        // A read grant taken on the tree counts for a document inside it and grants no write.
        ResolverHolder.companion.getResolver().takePersistableUriPermission(host.treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertTrue(doc.hasPersistedRead());
        assertFalse(doc.hasPersistedWrite());
    }

    @Test
    public void readsAndWritesADocument() throws Exception {
        SafStreams streams = new SafStreams(document("/a.txt"));
        // Mode "wt" truncates, so writing "bye" over "hello" leaves three bytes rather than
        // "byelo".
        try (OutputStream out = streams.openOutputStream2("wt")) {
            out.write("bye".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = streams.openInputStream2()) {
            assertArrayEquals("bye".getBytes(StandardCharsets.UTF_8), in.readAllBytes());
        }
        SafStreams missing = new SafStreams(document("/none.txt"));
        // A missing document gives null streams in both directions.
        assertNull(missing.openInputStream2());
        assertNull(missing.openOutputStream2("w"));
    }

    @Test
    public void movesInsideTheTree() throws Exception {
        DocumentFile target = document("/sub/moved.txt");
        // The moved file keeps the source's bytes, the source disappears and the target gains a
        // URI.
        assertTrue(document("/a.txt").moveTo(target));
        assertEquals("hello", new String(java.nio.file.Files.readAllBytes(new File(host.download, "sub/moved.txt").toPath()), StandardCharsets.UTF_8));
        assertFalse(new File(host.download, "a.txt").exists());
        assertNotNull(target.getUri());
        // The move event's new path comes in tree document-id form.
        assertTrue(heard.contains("moved /a.txt -> primary:Download/sub/a.txt"));

        // A folder target that holds anything refuses, and both stay
        assertFalse(document("/empty").moveTo(document("/sub")));
        assertTrue(new File(host.download, "empty").isDirectory());
        assertTrue(new File(host.download, "sub/b.txt").exists());
    }

    @Test
    public void movesToALocalPath() throws Exception {
        FileDocument underMount = new FileDocument(host.download.getPath() + "/sub/a2.txt");
        // A local target under the tree's folder on disk and one outside any tree both take the
        // file; a missing source returns false.
        assertTrue(new SafMover(document("/a.txt")).move(underMount));
        assertTrue(new File(host.download, "sub/a2.txt").exists());
        assertFalse(new File(host.download, "a.txt").exists());

        File outside = new File(temp.newFolder("outside"), "b.txt");
        assertTrue(new SafMover(document("/sub/b.txt")).move(new FileDocument(outside.getPath())));
        assertTrue(outside.exists());
        assertFalse(new File(host.download, "sub/b.txt").exists());
        assertFalse(new SafMover(document("/gone.txt")).move(new FileDocument(outside.getPath() + ".2")));
    }

    @Test
    public void tellsWhereDocumentsAre() {
        DocumentFile file = document("/sub/b.txt");
        // Building a DocumentFile alone sends one changed event carrying its resolved URI.
        assertEquals(Arrays.asList("changed /sub/b.txt " + file.getUri()), heard);
        DocumentEvents.companion.removeListener(listener);
        // After removal a new lookup still happens but reaches no recorded listener.
        document("/a.txt");
        assertEquals(1, heard.size());
    }
}
