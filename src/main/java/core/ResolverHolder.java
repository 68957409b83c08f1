/*
 * Static holder that the document classes reach through companion: init stores the application
 * context and its content resolver, and refresh rebuilds the volume map from the StorageManager.
 * getResolver fails until init has run, and refresh needs the stored context, so init must come
 * first. The volume map starts empty and changes only when refresh runs; getVolumeMap hands out
 * whichever map refresh last built.
 */
package core;

import android.content.ContentResolver;
import android.content.Context;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the app's content resolver for the document classes, and the map from a storage volume's
 * id to its directory.
 */
public final class ResolverHolder {
    public static final Companion companion = new Companion(null);
    private static Context context;
    private static ContentResolver resolver;
    private static Map<String, String> volumeMap = new HashMap<>();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Called once by the app before any document is used
        public final void init(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            ResolverHolder.context = context;
            ResolverHolder.resolver = context.getContentResolver();
        }

        public final ContentResolver getResolver() {
            // A null resolver here means init was never called; checkNotNull throws rather than
            // return null.
            ContentResolver contentResolver = ResolverHolder.resolver;
            Intrinsics.checkNotNull(contentResolver);
            return contentResolver;
        }

        // Runs the action now on the calling thread; a failure is printed, not passed on.
        public final void execute(Function0<Unit> action) {
            Intrinsics.checkNotNullParameter(action, "action");
            try {
                action.invoke();
            } catch (Throwable thrown) {
                thrown.printStackTrace();
            }
        }

        // The primary volume is keyed "primary", any other by its UUID, as in document ids.
        public final void refresh() {
            // A new map is filled and then assigned whole, so a caller holding the old map from
            // getVolumeMap never sees it half built.
            Map<String, String> volumes = new HashMap<>();
            StorageManager storageManager = ResolverHolder.context.getSystemService(StorageManager.class);
            for (StorageVolume volume : storageManager.getStorageVolumes()) {
                String key = volume.isPrimary() ? "primary" : volume.getUuid();
                File directory = volume.getDirectory();
                // Volumes lacking a key or a directory are left out, such as a non-primary volume
                // whose UUID is null.
                if (key != null && directory != null) {
                    volumes.put(key, directory.getPath());
                }
            }
            ResolverHolder.volumeMap = volumes;
        }

        public final Map<String, String> getVolumeMap() {
            return ResolverHolder.volumeMap;
        }
    }
}
