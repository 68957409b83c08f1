/*
 * Stateless helpers over DocumentsContract for a DocumentFile's tree, reached through INSTANCE.
 * The URI builders join the tree URI with a document id, either the tree's own id or one the
 * caller passes, and isDocumentUri checks a URI's path shape. queryString reads one column through
 * the shared resolver, and resolveVolumePath maps the volume part of a tree id to a directory. The
 * static overloads that take a mask fill the default arguments.
 */
package util;

import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import java.util.List;

import core.ResolverHolder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import storage.DocumentFile;

/**
 * Builds and reads document URIs of a DocumentFile's tree through DocumentsContract.
 */
public final class DocumentsUtils {
    public static final DocumentsUtils INSTANCE = new DocumentsUtils();

    private DocumentsUtils() {
    }

    // The children of the tree's root document
    public final Uri getChildrenUri(DocumentFile file, Uri treeUri) {
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(treeUri, "treeUri");
        return DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri));
    }

    public final Uri getChildUri(DocumentFile file, String documentId) {
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(documentId, "documentId");
        // The id is joined to the file's tree, not to the file's own document.
        return DocumentsContract.buildChildDocumentsUriUsingTree(file.getTreeUri(), documentId);
    }

    public final Uri createDocumentUri(DocumentFile file, String documentId) {
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(documentId, "documentId");
        return DocumentsContract.buildDocumentUriUsingTree(file.getTreeUri(), documentId);
    }

    public final Uri getDocumentUriFromTree(Uri treeUri) {
        Intrinsics.checkNotNullParameter(treeUri, "treeUri");
        return DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri));
    }

    /**
     * True for "/document/ID" and "/tree/ID/document/ID"; a bare "/tree/ID" only with allowTree.
     */
    public final boolean isDocumentUri(Uri uri, boolean allowTree) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        // Example: a path of tree/T/document/D has four segments and passes; tree/T/document has
        // three and fails; tree/T passes only with allowTree.
        List<String> segments = uri.getPathSegments();
        if (segments.size() == 2 && "document".equals(segments.get(0))) {
            return true;
        }
        if (segments.size() == 4 && "tree".equals(segments.get(0)) && "document".equals(segments.get(2))) {
            return true;
        }
        return allowTree && segments.size() == 2 && "tree".equals(segments.get(0));
    }

    public static boolean isDocumentUri(DocumentsUtils utils, Uri uri, boolean allowTree, int mask, Object marker) {
        // Bit 1 is the URI; bit 2 turns allowTree off.
        if ((mask & 2) != 0) {
            allowTree = false;
        }
        return utils.isDocumentUri(uri, allowTree);
    }

    /**
     * One column of the file's document, or fallback when the file has no URI, no row or a null
     * value. A failed query is thrown to the caller.
     */
    public final String queryString(DocumentFile file, String column, String fallback) {
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(column, "column");
        Uri uri = file.getUri();
        if (uri == null) {
            return fallback;
        }
        // A null cursor, which a provider may return, is treated like a missing row.
        Cursor cursor = ResolverHolder.companion.getResolver().query(uri, new String[]{column}, null, null, null);
        if (cursor == null) {
            return fallback;
        }
        try {
            // moveToFirst is false on an empty result, so no row gives fallback; the cursor is
            // closed on every path, including a throwing getString.
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : fallback;
        } finally {
            cursor.close();
        }
    }

    // The file is the receiver, so bit 2 of the mask stands for the fallback
    public static String queryString$default(DocumentsUtils utils, DocumentFile file, String column, String fallback, int mask, Object marker) {
        if ((mask & 2) != 0) {
            fallback = null;
        }
        return utils.queryString(file, column, fallback);
    }

    // Below API 23 only: the volume's directory from the part of the tree's id before ":"
    public final String resolveVolumePath(DocumentFile file) {
        Intrinsics.checkNotNullParameter(file, "file");
        // The whole id is used when it holds no colon. Example: "1234-ABCD:Music" gives
        // "/storage/1234-ABCD", while "primary:Download" gives the external storage directory.
        String volumeId = StringsKt.substringBefore(file.getDocumentId(), ":", file.getDocumentId());
        return Intrinsics.areEqual(volumeId, "primary") ? Environment.getExternalStorageDirectory().getPath() : "/storage/" + volumeId;
    }
}
