/*
 * Streams one DocumentFile's content into another through the shared content resolver. copy first
 * decides whether the target may be written: an existing target needs overwrite, and a missing one
 * is created under its parent with the source's MIME type, its new URI stored back into the
 * target. It then copies in 8 KB chunks, truncating or appending, and reports the running byte
 * count. copy$default fills the defaults of the optional arguments.
 */
package core;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.documents.SafDocument;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import storage.DocumentFile;
import util.DocumentsUtils;

/**
 * Copies a document's bytes into another document of a tree, creating the target when missing.
 */
public final class DocumentCopier {
    private final DocumentFile source;

    public DocumentCopier(DocumentFile source) {
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
    }

    /**
     * False when the target exists and overwrite is off, or when it can't be created. onProgress
     * hears the bytes copied so far.
     */
    public final boolean copy(DocumentFile target, boolean append, Function1<Long, Unit> onProgress, boolean overwrite) throws IOException {
        Intrinsics.checkNotNullParameter(target, "target");
        ContentResolver resolver = ResolverHolder.companion.getResolver();
        boolean exists = new SafDocument(target).exists();
        if (exists && !overwrite) {
            return false;
        }
        if (!exists) {
            Uri parentUri = target.getParentUri();
            String mimeType = DocumentsUtils.INSTANCE.queryString(this.source, "mime_type", "application/octet-stream");
            // A target whose parent can't be resolved, or a provider that refuses to create the
            // document, ends the copy with false before any bytes move.
            Uri created = parentUri == null ? null : DocumentsContract.createDocument(resolver, parentUri, mimeType, target.getName());
            if (created == null) {
                return false;
            }
            // The path is passed as null, so the target keeps its own path and only gains the new
            // URI.
            target.updateUri(created, null);
        }
        Uri sourceUri = this.source.getUri();
        Uri targetUri = target.getUri();
        Intrinsics.checkNotNull(sourceUri);
        Intrinsics.checkNotNull(targetUri);
        try (InputStream input = resolver.openInputStream(sourceUri);
             OutputStream output = resolver.openOutputStream(targetUri, append ? "wa" : "wt")) {
            Intrinsics.checkNotNull(input);
            Intrinsics.checkNotNull(output);
            byte[] buffer = new byte[8192];
            long copied = 0L;
            int count;
            // A 20000-byte source reports 8192, 16384 and 20000 to onProgress; try-with-resources
            // closes both streams even when a read or write throws.
            while ((count = input.read(buffer)) > 0) {
                output.write(buffer, 0, count);
                copied += count;
                if (onProgress != null) {
                    onProgress.invoke(copied);
                }
            }
        }
        return true;
    }

    public static boolean copy$default(DocumentCopier copier, DocumentFile target, boolean append, Function1 onProgress, boolean overwrite, int mask, Object marker) throws IOException {
        // Bit 1 is the target, which has no default; bits 2, 4 and 8 set append off, no progress
        // callback and overwrite off.
        if ((mask & 2) != 0) {
            append = false;
        }
        if ((mask & 4) != 0) {
            onProgress = null;
        }
        if ((mask & 8) != 0) {
            overwrite = false;
        }
        return copier.copy(target, append, onProgress, overwrite);
    }
}
