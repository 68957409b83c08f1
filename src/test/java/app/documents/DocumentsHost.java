/*
 * Sets up the device side for the tests: a FolderDocumentsProvider rooted at the volume folder
 * under the external storage authority, that folder registered as the primary storage volume, and
 * ResolverHolder initialised with the application context. The tree URI names the Download folder,
 * which the constructor creates, so documents built on it map to files under download. Each test
 * gets a new host from a fresh temporary folder.
 */
package app.documents;

import android.Manifest;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;

import core.ResolverHolder;
import host.FolderDocumentsProvider;

import static org.robolectric.Shadows.shadowOf;

/**
 * What an app and its device give the library: the documents provider over a folder as the
 * primary volume, the library's resolver, and the granted tree "primary:Download".
 */
public final class DocumentsHost {
    public static final String AUTHORITY = "com.android.externalstorage.documents";
    public final File volume;
    public final File download;
    public final Uri treeUri = DocumentsContract.buildTreeDocumentUri(AUTHORITY, "primary:Download");

    public DocumentsHost(File volume) {
        this.volume = volume;
        this.download = new File(volume, "Download");
        download.mkdirs();
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.exported = true;
        info.grantUriPermissions = true;
        info.readPermission = Manifest.permission.MANAGE_DOCUMENTS;
        info.writePermission = Manifest.permission.MANAGE_DOCUMENTS;
        Robolectric.buildContentProvider(FolderDocumentsProvider.class).create(info).get().setRoot(volume);
        Context context = RuntimeEnvironment.getApplication();
        // Registering the folder as the primary volume lets lookups keyed "primary" find it,
        // matching the volume part of the tree id.
        shadowOf(context.getSystemService(StorageManager.class)).addStorageVolume(
                new StorageVolumeBuilder("primary", volume, "Internal storage", Process.myUserHandle(), "mounted")
                        .setIsPrimary(true).setFsUuid(null).build());
        ResolverHolder.companion.init(context);
    }

    // Writes a file under the tree's folder, its parents made as needed
    public File write(String path, String text) throws IOException {
        File file = new File(download, path);
        // Parent folders are made first, so paths like "sub/b.txt" work on a fresh volume.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }
}
