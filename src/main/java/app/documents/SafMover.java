/*
 * Moves a DocumentFile to a destination and chooses the route by the destination's kind. A
 * FileDocument is either mapped back into the same tree by stripping the mount path or handed to
 * FileDocument.moveTo. A DocumentFile goes through DocumentsContract.moveDocument on Nougat and
 * later, then a rename and a moved event; on older releases it goes through DocumentCopier.
 */
package app.documents;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;
import local.FileDocument;
import core.DocumentBase;
import core.DocumentCopier;
import core.ResolverHolder;
import storage.DocumentEvents;
import storage.DocumentFile;

public final class SafMover {
    private final DocumentFile file;

    public SafMover(DocumentFile f) {
        this.file = f;
    }

    private final boolean moveFromSafFile(FileDocument source) throws IOException {
        DocumentFile documentFile = file;
        // A path under the mount path becomes tree-relative, so the move stays inside one tree;
        // for example, mount "/mnt/x" and "/mnt/x/a/b" give "/a/b".
        if (StringsKt.startsWith(source.getPath(), documentFile.getMountPath(), false)) {
            String path = source.getPath();
            int startIndex = documentFile.getMountPath().length();
            String substring = path.substring(startIndex);
            return documentFile.moveTo(new DocumentFile(substring, documentFile.getTreeUri()));
        }
        return new FileDocument(documentFile.getRealPath()).moveTo(source);
    }

    private final boolean moveDocument(DocumentFile target) throws IOException {
        DocumentFile documentFile = file;
        // An existing directory target is accepted only when it is empty and can be deleted.
        if (target.isDirectory()) {
            if (target.hasChildren()) {
                return false;
            }
            if (!target.canDelete()) {
                return false;
            }
        }
        DocumentBase parent = target.getParent();
        if (parent != null) {
            // The parent is refreshed so its URI is current; without a parent or a parent URI the
            // move gives false.
            parent.refresh();
        }
        if (parent != null && parent.getUri() != null) {
            // moveDocument needs API 24, so older releases copy instead. They report success only
            // when the copy worked and isCopyable holds.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                return DocumentCopier.copy$default(new DocumentCopier(documentFile), target, false, null, true, 6, null) && documentFile.isCopyable();
            }
            ResolverHolder.Companion companion = ResolverHolder.companion;
            ContentResolver resolver = companion.getResolver();
            Uri sourceUri = documentFile.getUri();
            // The source URI, the source parent URI and the target parent URI must all be
            // non-null, or checkNotNull throws.
            Intrinsics.checkNotNull(sourceUri);
            Uri sourceParentUri = documentFile.getParentUri();
            Intrinsics.checkNotNull(sourceParentUri);
            Uri targetParentUri = parent.getUri();
            Intrinsics.checkNotNull(targetParentUri);
            Uri uri = DocumentsContract.moveDocument(resolver, sourceUri, sourceParentUri, targetParentUri);
            if (uri != null) {
                // moveDocument keeps the source name, so the moved document is renamed to the
                // target's name. The target then reloads to pick up its URI.
                companion.execute(new RenameAction(uri, target));
                target.reload();
                // A directory event reports the target's own URI and path. A file event reports
                // the URI returned by the move, with the target's parent document id joined to the
                // source name.
                if (target.isDirectory()) {
                    DocumentEvents.Companion events = DocumentEvents.companion;
                    Uri treeUri = documentFile.getTreeUri();
                    Intrinsics.checkNotNull(treeUri);
                    events.notifyMoved(treeUri, documentFile.getPath(), target.getUri(), target.getPath());
                } else {
                    DocumentEvents.Companion events = DocumentEvents.companion;
                    Uri treeUri = documentFile.getTreeUri();
                    Intrinsics.checkNotNull(treeUri);
                    events.notifyMoved(treeUri, documentFile.getPath(), uri, target.getParentDocumentId() + "/" + documentFile.getName());
                }
                return true;
            }
            return false;
        }
        return false;
    }

    public final boolean move(DocumentBase dest) throws IOException {
        if (dest instanceof FileDocument) {
            return moveFromSafFile((FileDocument) dest);
        }
        if (dest instanceof DocumentFile) {
            return moveDocument((DocumentFile) dest);
        }
        // Any other destination type is refused.
        return false;
    }
}
