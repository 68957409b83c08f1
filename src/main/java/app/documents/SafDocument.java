/*
 * Answers file-style questions about a DocumentFile reached through the Storage Access Framework:
 * existence, name and path pieces, parent, volume, type, size, time and space. Most answers come
 * from single-column queries through DocumentsUtils or from string work on the path and document
 * id. exists may first resolve the URI through createMissingParents, and isDirectory and isFile
 * call exists before reading the MIME type. Failures mostly become false, zero or an empty string
 * rather than exceptions.
 */
package app.documents;

import android.content.ContentResolver;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.system.Os;
import android.system.StructStatVfs;

import kotlin.NoWhenBranchMatchedException;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;
import util.DocumentsUtils;
import core.PathEncoder;
import core.ResolverHolder;
import storage.DocumentFile;

public final class SafDocument {
    private final DocumentFile file;

    /**
     * Picks which StructStatVfs block count querySpace multiplies by the block size.
     */
    enum SpaceType {
        FREE,
        AVAILABLE,
        TOTAL
    }

    public SafDocument(DocumentFile f) {
        this.file = f;
    }

    /**
     * A file with no URI yet counts as absent; otherwise DocumentsUtils decides whether the URI
     * names a document.
     */
    private static final boolean hasDocumentUri(DocumentFile documentFile) {
        Uri uri = documentFile.getUri();
        return uri == null ? false : DocumentsUtils.isDocumentUri(DocumentsUtils.INSTANCE, uri, false, 2, null);
    }

    // Reads the volume statistics through a descriptor opened on the document
    private final long querySpace(SpaceType t) {
        long bytes = 0;
        ParcelFileDescriptor pfd = null;
        Uri it = file.getTreeUri();
        // Without a tree URI no descriptor can be opened, so the answer is zero.
        if (it == null) {
            return 0;
        }
        try {
            ResolverHolder.Companion companion = ResolverHolder.companion;
            ContentResolver resolver = companion.getResolver();
            Uri treeUri = file.getTreeUri();
            Intrinsics.checkNotNull(treeUri);
            pfd = resolver.openFileDescriptor(DocumentsContract.buildDocumentUriUsingTree(treeUri, file.getDocumentId()), "r");
            StructStatVfs vfs = Os.fstatvfs(pfd != null ? pfd.getFileDescriptor() : null);
            long blocks;
            switch (t) {
                case FREE:
                    blocks = vfs.f_bfree;
                    break;
                case AVAILABLE:
                    blocks = vfs.f_bavail;
                    break;
                case TOTAL:
                    blocks = vfs.f_blocks;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // Block count times block size gives bytes; for example, 1000 available blocks of 4096
            // bytes give 4096000.
            long result = blocks * vfs.f_bsize;
            // The descriptor is closed through a CloseDescriptor on both the success and the
            // failure path. On failure the result stays zero.
            companion.execute(new CloseDescriptor(pfd));
            bytes = result;
        } catch (Exception ex) {
            ex.printStackTrace();
            ResolverHolder.companion.execute(new CloseDescriptor(pfd));
        }
        return bytes;
    }

    public final boolean hasPersistedRead() {
        // The first persisted grant whose URI is a prefix of the file's URI decides the answer,
        // and no match gives false. A null file URI is compared as the text "null".
        for (UriPermission permission : ResolverHolder.companion.getResolver().getPersistedUriPermissions()) {
            String fileUri = String.valueOf(file.getUri());
            String permissionUri = permission.getUri().toString();
            if (StringsKt.startsWith(fileUri, permissionUri, false)) {
                return permission.isReadPermission();
            }
        }
        return false;
    }

    public final boolean hasPersistedWrite() {
        // Uses the same prefix rule as hasPersistedRead but reports the write flag of the first
        // matching grant.
        for (UriPermission permission : ResolverHolder.companion.getResolver().getPersistedUriPermissions()) {
            String fileUri = String.valueOf(file.getUri());
            String permissionUri = permission.getUri().toString();
            if (StringsKt.startsWith(fileUri, permissionUri, false)) {
                return permission.isWritePermission();
            }
        }
        return false;
    }

    public final boolean exists() {
        DocumentFile documentFile = file;
        // A known document URI is enough. Otherwise the path is resolved against the tree, which
        // may set the URI, and the check runs again.
        boolean hasUri = documentFile.getUri() != null && hasDocumentUri(documentFile);
        if (hasUri) {
            return true;
        } else {
            ParentCreatorKt.createMissingParents(documentFile);
            return hasDocumentUri(documentFile);
        }
    }

    public final String getPath() {
        return getFullPath();
    }

    public final String getFullPath() {
        return Intrinsics.stringPlus(file.getRootPath(), file.getRestPath());
    }

    public final String getName() {
        String str;
        DocumentFile documentFile = file;
        // A blank path has no segment to take, so the display name is asked of the provider, with
        // an empty string on null or on any error.
        if (StringsKt.isBlank(documentFile.getPath())) {
            str = "";
            try {
                String displayName = DocumentsUtils.queryString$default(DocumentsUtils.INSTANCE, documentFile, "_display_name", null, 2, null);
                str = displayName == null ? "" : displayName;
            } catch (Exception ignored) {
            }
        } else {
            List list = StringsKt.split(documentFile.getPath(), new String[]{"/"}, false, 0);

            // Takes the text after the last slash, so "/a/b.txt" gives "b.txt" and "/" gives "".
            str = (String) list.get(list.size() - 1);
        }
        return str;
    }

    public final String getParentPath() {
        DocumentFile documentFile = file;
        // The root "/" has no parent. When the first and last slash differ, the path is cut before
        // the last slash, so "/a/b" gives "/a". A single slash, as in "/a", or no slash at all
        // gives "/".
        return Intrinsics.areEqual(documentFile.getPath(), "/") ? null : (StringsKt.indexOf(documentFile.getPath(), '/', 0, false) != StringsKt.lastIndexOf(documentFile.getPath(), '/', StringsKt.getLastIndex(documentFile.getPath()), false) ? documentFile.getPath().substring(0, StringsKt.lastIndexOf(documentFile.getPath(), "/", StringsKt.getLastIndex(documentFile.getPath()), false)) : "/");
    }

    public final DocumentFile getParentFile() {
        String parentPath = getParentPath();
        return parentPath == null ? null : new DocumentFile(parentPath, file.getTreeUri());
    }

    public final Uri getParentUri() {
        Uri uri;
        // Children of the root use the tree's own document URI, and deeper parents use the URI of
        // a new DocumentFile for the parent path. The root itself gives null.
        if (Intrinsics.areEqual(getParentPath(), "/")) {
            Uri treeUri = file.getTreeUri();
            uri = treeUri == null ? null : DocumentsUtils.INSTANCE.getDocumentUriFromTree(treeUri);
        } else {
            DocumentFile parentFile = getParentFile();
            uri = parentFile == null ? null : parentFile.getUri();
        }
        return uri;
    }

    public final String getBasePath() {
        String fullPath = getFullPath();
        // Keeps what comes before the first place the path appears in the full path; for example,
        // "/x/y/a/b" with path "/a/b" gives "/x/y". The path must occur in the full path for the
        // cut to work.
        int endIndex = StringsKt.indexOf(fullPath, file.getPath(), 0, false);
        return fullPath.substring(0, endIndex);
    }

    public final String getFilePath() {
        List volumeId = StringsKt.split(file.getDocumentId(), new String[]{":"}, false, 0);
        // Splits the document id on ":". A non-blank second piece, as in "v:dir" with path "/f",
        // gives "/" + encoded "dir" + "/f"; otherwise the path alone is returned.
        return volumeId.size() > 1 && !StringsKt.isBlank((CharSequence) volumeId.get(1)) ? "/" + PathEncoder.INSTANCE.encode((String) volumeId.get(1)) + file.getPath() : file.getPath();
    }

    public final long getTotalSpace() {
        return querySpace(SpaceType.TOTAL);
    }

    public final long getUsableSpace() {
        return querySpace(SpaceType.AVAILABLE);
    }

    public final String getVolumePath() {
        String str;
        DocumentFile documentFile = file;
        ResolverHolder.Companion companion = ResolverHolder.companion;
        companion.refresh();
        // Ids with a colon, or ids not starting with a slash, name a volume by their first piece,
        // which is looked up in the freshly refreshed map; an unknown volume gives "". Below
        // Marshmallow, a blank result falls back to resolveVolumePath. Absolute-path ids with no
        // colon are returned unchanged.
        if (StringsKt.contains(documentFile.getDocumentId(), ":", false) || !StringsKt.startsWith(documentFile.getDocumentId(), "/", false)) {
            List volumeId = StringsKt.split(documentFile.getDocumentId(), new String[]{":"}, false, 0);
            str = volumeId.isEmpty() ? "" : companion.getVolumeMap().get((String) volumeId.get(0));
            if (str == null) {
                str = "";
            }
            if (StringsKt.isBlank(str) && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                str = DocumentsUtils.INSTANCE.resolveVolumePath(documentFile);
            }
        } else {
            str = documentFile.getDocumentId();
        }
        return str;
    }

    public final boolean isDirectory() {
        boolean isDirectory;
        // exists runs first, so this call may resolve the URI as a side effect; a missing file is
        // never a directory.
        if (!exists()) {
            return false;
        }
        try {
            DocumentFile documentFile = file;
            isDirectory = Intrinsics.areEqual(DocumentsUtils.queryString$default(DocumentsUtils.INSTANCE, documentFile, "mime_type", null, 2, null), "vnd.android.document/directory");
        } catch (Exception ex) {
            isDirectory = false;
        }
        return isDirectory;
    }

    public final boolean isFile() {
        boolean isFile;
        if (!exists()) {
            return false;
        }
        try {
            DocumentFile documentFile = file;
            // Any MIME type other than the directory type counts as a file, including a missing
            // one; query errors give false.
            isFile = !Intrinsics.areEqual(DocumentsUtils.queryString$default(DocumentsUtils.INSTANCE, documentFile, "mime_type", null, 2, null), "vnd.android.document/directory");
        } catch (Exception ex) {
            isFile = false;
        }
        return isFile;
    }

    public final long lastModified() {
        long modified = 0;
        try {
            DocumentFile documentFile = file;
            String string = DocumentsUtils.queryString$default(DocumentsUtils.INSTANCE, documentFile, "last_modified", null, 2, null);
            // A null column fails checkNotNull and a non-numeric one fails parseLong; both end in
            // the catch and give zero.
            Intrinsics.checkNotNull(string);
            modified = Long.parseLong(string);
        } catch (Exception ex) {
            modified = 0;
        }
        return modified;
    }

    public final long length() {
        long size = 0;
        try {
            DocumentFile documentFile = file;
            String string = DocumentsUtils.queryString$default(DocumentsUtils.INSTANCE, documentFile, "_size", null, 2, null);
            Intrinsics.checkNotNull(string);
            size = Long.parseLong(string);
        } catch (Exception ex) {
            size = 0;
        }
        return size;
    }
}
