/*
 * Addresses a document by tree URI plus a normalized path and caches the URI that path resolves
 * to. The root path takes the tree's own document URI directly, while any other path clears the
 * URI and hands the document to createMissingParents, which the tests show leaves a URI on a found
 * path. updateUri lets movers and copiers store a new location. Most queries wrap the document in
 * a new SafDocument per call, and the mount and real paths join SafDocument's volume directory
 * with the folder part of the tree id and this path.
 */
package storage;

import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.IOException;
import java.util.List;

import app.documents.DocumentLister;
import app.documents.ParentCreatorKt;
import app.documents.SafDocument;
import app.documents.SafMover;
import core.DocumentBase;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import util.DocumentsUtils;
import util.PathUtils;

/**
 * A document of a SAF tree, named by its path inside the tree: "" or "/" is the tree's root,
 * "/a/b" lies below it. Its URI is null while no document is found at the path.
 */
public final class DocumentFile extends DocumentBase {
    private String path;
    private final Uri treeUri;
    private Uri uri;

    public DocumentFile(String path, Uri treeUri) {
        Intrinsics.checkNotNullParameter(path, "path");
        // Only the constructor normalizes; a path given to updateUri is stored as it is.
        this.path = PathUtils.Companion.normalize(path);
        this.treeUri = treeUri;
        reload();
    }

    // The root takes the tree's own document; any other path is looked up again under the tree.
    public final void reload() {
        if (Intrinsics.areEqual(this.path, "") || Intrinsics.areEqual(this.path, "/")) {
            this.uri = this.treeUri == null ? null : DocumentsUtils.INSTANCE.getDocumentUriFromTree(this.treeUri);
        } else {
            // Clearing first keeps no stale URI unless the following call sets a new one.
            this.uri = null;
            ParentCreatorKt.createMissingParents(this);
        }
    }

    @Override
    public void refresh() {
        reload();
    }

    public final String getPath() {
        return this.path;
    }

    public final Uri getTreeUri() {
        return this.treeUri;
    }

    @Override
    public Uri getUri() {
        return this.uri;
    }

    public final void updateUri(Uri uri, String path) {
        // A null path keeps the current path, so a caller can update only the URI.
        this.uri = uri;
        if (path != null) {
            this.path = path;
        }
    }

    // The tree's document id, which SafDocument splits into volume and folder
    public final String getDocumentId() {
        return this.treeUri == null ? "" : DocumentsContract.getTreeDocumentId(this.treeUri);
    }

    // This document's own id, null while it has no URI
    public final String documentId() {
        return this.uri == null ? null : DocumentsContract.getDocumentId(this.uri);
    }

    public final String getName() {
        return new SafDocument(this).getName();
    }

    public final boolean isDirectory() {
        return new SafDocument(this).isDirectory();
    }

    public final Uri getParentUri() {
        return new SafDocument(this).getParentUri();
    }

    public final DocumentFile getParent() {
        return new SafDocument(this).getParentFile();
    }

    public final String getParentDocumentId() {
        Uri parentUri = getParentUri();
        return parentUri == null ? null : DocumentsContract.getDocumentId(parentUri);
    }

    public final boolean hasChildren() {
        return !new DocumentLister(this).isEmpty();
    }

    public final boolean moveTo(DocumentFile target) throws IOException {
        Intrinsics.checkNotNullParameter(target, "target");
        return new SafMover(this).move(target);
    }

    public final boolean canDelete() {
        return hasFlag(DocumentsContract.Document.FLAG_SUPPORTS_DELETE);
    }

    public final boolean isCopyable() {
        return hasFlag(DocumentsContract.Document.FLAG_SUPPORTS_COPY);
    }

    // False when the flags can't be read
    private final boolean hasFlag(int flag) {
        try {
            // With no URI the fallback "0" is parsed and every flag reads false; a query that
            // throws or a value that isn't a number also gives false through the catch.
            String flags = DocumentsUtils.INSTANCE.queryString(this, "flags", "0");
            return (Integer.parseInt(flags) & flag) != 0;
        } catch (Exception ex) {
            return false;
        }
    }

    // The volume's directory, e.g. "/storage/emulated/0"
    public final String getRootPath() {
        return new SafDocument(this).getVolumePath();
    }

    // The path below the volume, tree folder included, e.g. "/Download/a/b"
    public final String getRestPath() {
        return new SafDocument(this).getFilePath();
    }

    // The tree's folder on disk, e.g. "/storage/emulated/0/Download"
    public final String getMountPath() {
        // Example: tree id "primary:Download" splits into "primary" and "Download", giving
        // rootPath + "/Download"; an id with nothing after the colon gives rootPath alone.
        List parts = StringsKt.split(getDocumentId(), new String[]{":"}, false, 0);
        String folder = parts.size() > 1 ? (String) parts.get(1) : "";
        String rootPath = getRootPath();
        return StringsKt.isBlank(folder) ? rootPath : rootPath + "/" + folder;
    }

    public final String getRealPath() {
        // Example: mount "/storage/emulated/0/Download" and path "/sub/b.txt" give
        // "/storage/emulated/0/Download/sub/b.txt"; the root path "/" adds a trailing slash.
        return getMountPath() + this.path;
    }
}
