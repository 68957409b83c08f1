/*
 * Opens read and write streams on a DocumentFile through the content resolver. The file is
 * reloaded first so the URI used is current, and a file without a URI gives null instead of a
 * stream.
 */
package app.documents;

import android.net.Uri;

import java.io.InputStream;
import java.io.OutputStream;

import core.ResolverHolder;
import storage.DocumentFile;

public final class SafStreams {
    private final DocumentFile file;

    public SafStreams(DocumentFile f) {
        this.file = f;
    }

    public final InputStream openInputStream2() {
        try {
            DocumentFile documentFile = file;
            documentFile.reload();
            Uri uri = documentFile.getUri();
            return uri == null ? null : ResolverHolder.companion.getResolver().openInputStream(uri);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final OutputStream openOutputStream2(String mode) {
        try {
            DocumentFile documentFile = file;
            documentFile.reload();
            Uri uri = documentFile.getUri();
            // mode is passed unchanged to openOutputStream, which takes values such as "w" or
            // "wa". The resolver's checked FileNotFoundException leaves undeclared through
            // rethrow.
            return uri == null ? null : ResolverHolder.companion.getResolver().openOutputStream(uri, mode);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
