/*
 * Wraps one DocumentsContract rename as a no-argument Kotlin function, giving the document at uri
 * the current name of the target DocumentFile. SafMover runs it through
 * ResolverHolder.companion.execute right after a move.
 */
package app.documents;

import android.net.Uri;
import android.provider.DocumentsContract;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import core.ResolverHolder;
import storage.DocumentFile;

final class RenameAction extends Lambda implements Function0 {
    final DocumentFile file;
    final Uri uri;

    RenameAction(Uri uri, DocumentFile documentFile) {
        super(0);
        this.uri = uri;
        this.file = documentFile;
    }

    public final void rename() {
        try {
            // The URI returned by renameDocument is dropped, and its checked FileNotFoundException
            // passes through rethrow unchanged.
            DocumentsContract.renameDocument(ResolverHolder.companion.getResolver(), this.uri, this.file.getName());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public Object invoke() {
        rename();
        return Unit.INSTANCE;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
