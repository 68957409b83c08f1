package host;

import android.system.ErrnoException;
import android.system.StructStatVfs;

import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.file.FileStore;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLinux;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host part: answers fstatvfs from the file system that holds the descriptor's file, as a
 * device's kernel does (Robolectric lacks the native call).
 */
@Implements(className = "libcore.io.Linux", isInAndroidSdk = false)
public class FileSystemLinuxShadow extends ShadowLinux {
    @Implementation
    protected StructStatVfs fstatvfs(FileDescriptor fd) throws ErrnoException {
        int descriptor = ReflectionHelpers.getField(fd, "fd");
        try {
            FileStore store = Files.getFileStore(Paths.get("/proc/self/fd/" + descriptor).toRealPath());
            long blockSize = store.getBlockSize();
            return new StructStatVfs(blockSize, blockSize, store.getTotalSpace() / blockSize,
                    store.getUnallocatedSpace() / blockSize, store.getUsableSpace() / blockSize, 0, 0, 0, 0, 0, 255);
        } catch (IOException ex) {
            throw new ErrnoException("fstatvfs", android.system.OsConstants.EBADF);
        }
    }
}
