/*
 * Resolves a DocumentFile's path to a document URI by querying the children of the tree one level
 * at a time and matching each path segment against display names. When the last segment is found,
 * the file's URI is updated and a change event is posted for its tree.
 */
package app.documents;

import android.database.Cursor;
import android.net.Uri;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;
import util.DocumentsUtils;
import core.ResolverHolder;
import storage.DocumentEvents;
import storage.DocumentFile;

public final class ParentCreatorKt {
    // Walks the path segment by segment, looking up each document id among the children
    public static final void createMissingParents(DocumentFile documentFile) {
        List parts;
        // Drops the leading slash before splitting, so "/a/b" gives ["a","b"]. A path of length
        // one or zero, such as "/", gives no segments, so the loop does nothing.
        if ((documentFile.getPath()).length() > 1) {

            String substring = (documentFile.getPath()).substring(1);

            parts = StringsKt.split(substring, new String[]{"/"}, false, 0);
        } else {
            parts = new ArrayList<>(0);
        }
        String[] projection = {"_display_name", "document_id"};
        DocumentsUtils utils = DocumentsUtils.INSTANCE;
        Uri treeUri = documentFile.getTreeUri();
        Intrinsics.checkNotNull(treeUri);
        Uri childrenUri = utils.getChildrenUri(documentFile, treeUri);
        int size = parts.size();
        for (int index = 0; index < size; index++) {
            String section = (String) parts.get(index);
            String dId;
            try {
                Cursor cursor = ResolverHolder.companion.getResolver().query(childrenUri, projection, null, null, null);
                if (cursor != null) {
                    // Scans the rows until a display name equals the segment; when none matches,
                    // the id stays empty.
                    while (true) {
                        if (!cursor.moveToNext()) {
                            dId = "";
                            break;
                        }
                        if (Intrinsics.areEqual(cursor.getString(0), section)) {
                            dId = cursor.getString(1);
                            break;
                        }
                    }
                    cursor.close();
                } else {
                    dId = "";
                }
            } catch (Exception ex) {
                return;
            }
            // Every segment except the last moves the query to that child's children, so "/a/b"
            // lists the root first, then the children of a. Only the last segment updates the
            // file, and only when it was found.
            if (index < CollectionsKt.getIndices(parts).getLast()) {
                childrenUri = utils.getChildUri(documentFile, dId);
            } else if (!Intrinsics.areEqual(dId, "")) {
                Uri uri = utils.createDocumentUri(documentFile, dId);
                documentFile.updateUri(uri, null);
                DocumentEvents.Companion events = DocumentEvents.companion;
                DocumentEvents.Companion.notifyChanged$default(events, treeUri, documentFile.getPath(), uri, null, 8, null);
            }
        }
    }
}
