/*
 * Local-file counterpart of DocumentFile: its URI is recomputed from the path on every refresh,
 * starting in the constructor.
 */
package local;

import android.net.Uri;

import java.io.File;

import core.DocumentBase;
import kotlin.jvm.internal.Intrinsics;

/**
 * A file on the local file system, named by its path. Its URI is null while no file is there.
 */
public final class FileDocument extends DocumentBase {
    private final String path;
    private Uri uri;

    public FileDocument(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        this.path = path;
        refresh();
    }

    public final String getPath() {
        return this.path;
    }

    @Override
    public Uri getUri() {
        return this.uri;
    }

    @Override
    public void refresh() {
        File file = new File(this.path);
        this.uri = file.exists() ? Uri.fromFile(file) : null;
    }

    // Renames this file to dest's path
    public final boolean moveTo(FileDocument dest) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // Both sides are refreshed whatever renameTo returns, so after a move the source's URI is
        // null and the destination's is set; after a failure both show what is on disk.
        boolean moved = new File(this.path).renameTo(new File(dest.path));
        refresh();
        dest.refresh();
        return moved;
    }
}
