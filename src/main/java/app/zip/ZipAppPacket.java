/*
 * Describes one packed app as a ZipElement: its AppInfo gives the name, and its size is a cached
 * total over two file lists. The top-level names and sizes are parallel lists matched by index,
 * while each bundle file carries its own size in its pair. getSize only returns the cached value,
 * so it reads 0 until recalculateSize runs and goes stale whenever the lists change.
 */
package app.zip;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * An app's files: the top-level file names with their sizes at the same index, and the files
 * inside its .app bundle with their sizes.
 */
public final class ZipAppPacket extends ZipElement {
   private final AppInfo appInfo;
   /**
    * The lists are kept as passed, not copied, so a caller that changes them must call
    * recalculateSize again.
    */
   private final ArrayList<String> appFileNames;
   private final ArrayList<Long> appFileSizes;
   private final ArrayList<Pair<String, Long>> libFiles;
   private long size;

   public ZipAppPacket(AppInfo appInfo, ArrayList<String> appFileNames, ArrayList<Long> appFileSizes, ArrayList<Pair<String, Long>> libFiles) {
      Intrinsics.checkNotNullParameter(appInfo, "appInfo");
      Intrinsics.checkNotNullParameter(appFileNames, "appFileNames");
      Intrinsics.checkNotNullParameter(appFileSizes, "appFileSizes");
      Intrinsics.checkNotNullParameter(libFiles, "libFiles");
      this.appInfo = appInfo;
      this.appFileNames = appFileNames;
      this.appFileSizes = appFileSizes;
      this.libFiles = libFiles;
   }

   public final AppInfo getAppInfo() {
      return this.appInfo;
   }

   public final ArrayList<String> getAppFileNames() {
      return this.appFileNames;
   }

   public final ArrayList<Long> getAppFileSizes() {
      return this.appFileSizes;
   }

   public final ArrayList<Pair<String, Long>> getLibFiles() {
      return this.libFiles;
   }

   @Override
   public String getDisplayName() {
      return this.appInfo.getName();
   }

   @Override
   public long getSize() {
      return this.size;
   }

   // The .app entry's own size is left out: its files are counted through the lib files. A null
   // size counts 0.
   public final void recalculateSize() {
      // Example: names [Info.plist, X.app] with sizes [10, 500] and lib files (a, 200), (b, null)
      // give 10 + 200 = 210. A name with no size at its index, such as a third name when only two
      // sizes exist, is skipped. The suffix check is case sensitive, so X.APP would be counted.
      long total = 0L;
      Iterator iterator = CollectionsKt.getIndices(this.appFileNames).iterator();

      while(iterator.hasNext()) {
         int index = ((IntIterator)iterator).nextInt();
         Long fileSize = (Long)CollectionsKt.getOrNull(this.appFileSizes, index);
         if (!StringsKt.endsWith((String)this.appFileNames.get(index), ".app", false) && fileSize != null) {
            total += fileSize;
         }
      }

      for(Pair<String, Long> libFile : this.libFiles) {
         if (libFile.getSecond() != null) {
            total += (Long)libFile.getSecond();
         }
      }

      this.size = total;
   }
}
