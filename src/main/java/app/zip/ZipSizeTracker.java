/*
 * Flattens app and extra packets into one list of (path, size, third flag, fourth flag) rows and
 * splits the byte total into app and extra parts. Each add appends rows, keeps the packet in its
 * own list, then re-sums every row. A row counts toward the app size when its fourth flag is set
 * and toward the extra size otherwise. getTotalSize is the sum of the two parts. The label is a
 * free string and starts empty.
 */
package app.zip;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;

import java.util.ArrayList;
import java.util.Iterator;

import tuple.Quadruple;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ZipSizeTracker {
   private long appSize;
   private long extraSize;
   private String label;
   private final ArrayList<ZipAppPacket> appPackets;
   private final ArrayList<ZipExtraPacket> extraPackets;
   private final ArrayList<Quadruple<String, Long, Boolean, Boolean>> entries;

   public ZipSizeTracker() {
      this.label = "";
      this.appPackets = new ArrayList(0);
      this.extraPackets = new ArrayList(0);
      this.entries = new ArrayList(0);
   }

   // Entries whose last flag is set count toward the app size, all others toward the extra size.
   private final void recalculateSizes() {
      this.appSize = 0L;
      this.extraSize = 0L;
      Iterator entryIterator = this.entries.iterator();

      while(entryIterator.hasNext()) {
         Quadruple entry = (Quadruple)entryIterator.next();
         if ((Boolean)entry.getFourth()) {
            this.appSize = this.getAppSize() + (Long)entry.getSecond();
         } else {
            this.extraSize = this.getExtraSize() + (Long)entry.getSecond();
         }
      }

   }

   public final void addAppPacket(ZipAppPacket zipAppPacket) {
      Intrinsics.checkNotNullParameter(zipAppPacket, "zipAppPacket");
      zipAppPacket.recalculateSize();
      // This selection state decides whether the bundle row and its inner files count as app size.
      boolean includeApp = zipAppPacket.getAppInfo().isSelected();
      Iterator iterator = CollectionsKt.getIndices(zipAppPacket.getAppFileNames()).iterator();
      String libName = "";

      while(iterator.hasNext()) {
         int index = ((IntIterator)iterator).nextInt();
         String appFileName = (String)zipAppPacket.getAppFileNames().get(index);
         // A name ending in ".app" is the bundle row. It gets size 0 because its bytes come from
         // the lib files listed under it. Only this row can count as app size. Other files take
         // their size from the same index in getAppFileSizes, or 0 if that list is shorter, and
         // always count as extra size.
         boolean isLib = StringsKt.endsWith(appFileName, ".app", false);
         if (isLib) {
            // If several names end in ".app", the last one is the prefix used for the lib files.
            libName = appFileName;
         }

         long fileSize = 0L;
         if (!isLib) {
            Long knownSize = (Long)CollectionsKt.getOrNull(zipAppPacket.getAppFileSizes(), index);
            if (knownSize != null) {
               fileSize = knownSize;
            }
         }

         boolean countsAsApp = isLib && includeApp;
         this.getEntries().add(new Quadruple(appFileName, fileSize, isLib, countsAsApp));
      }

      // Files inside the .app bundle are listed under the bundle's name.
      if (!StringsKt.isBlank(libName)) {
         // Example: names ["A.app","data.bin"] with size 500 at index 1, and lib file ("x",100),
         // give rows "A.app" 0, "data.bin" 500 and "A.app/x" 100. When the app is selected that is
         // app size 100 and extra size 500. With no ".app" name, lib files are skipped.
         iterator = zipAppPacket.getLibFiles().iterator();

         while(iterator.hasNext()) {
            Pair libFile = (Pair)iterator.next();
            this.getEntries().add(new Quadruple(libName + '/' + libFile.getFirst(), libFile.getSecond(), false, includeApp));
         }
      }

      this.appPackets.add(zipAppPacket);
      this.recalculateSizes();
   }

   public final void addExtraPacket(ZipExtraPacket zipExtraPacket) {
      Intrinsics.checkNotNullParameter(zipExtraPacket, "zipExtraPacket");
      zipExtraPacket.recalculateSize();
      Iterator entryIterator = zipExtraPacket.getEntries().iterator();

      while(entryIterator.hasNext()) {
         Triple extraEntry = (Triple)entryIterator.next();
         String path = (String)extraEntry.getFirst();
         long size = (Long)extraEntry.getSecond();
         boolean flag = (Boolean)extraEntry.getThird();
         // Only the first slash matters. "docs/a/b.txt" adds a row "docs" with size 0 and the
         // third flag set. Every entry under the same top folder adds another such row, so
         // duplicate parent rows appear.
         int slashIndex = StringsKt.indexOf(path, '/', 0, false);
         if (slashIndex != -1) {
            String parentPath = path.substring(0, slashIndex);
            this.getEntries().add(new Quadruple(parentPath, 0L, true, false));
         }

         // The packet's own flag becomes the fourth flag, so a flagged extra entry counts toward
         // the app size.
         this.getEntries().add(new Quadruple(path, size, false, flag));
      }

      this.extraPackets.add(zipExtraPacket);
      // Each add re-sums the whole list, so the cost grows with the total number of rows.
      this.recalculateSizes();
   }

   public final ArrayList<ZipAppPacket> getAppPackets() {
      return this.appPackets;
   }

   public final long getExtraSize() {
      return this.extraSize;
   }

   public final long getAppSize() {
      return this.appSize;
   }

   public final ArrayList<ZipExtraPacket> getExtraPackets() {
      return this.extraPackets;
   }

   public final ArrayList<Quadruple<String, Long, Boolean, Boolean>> getEntries() {
      return this.entries;
   }

   public final long getTotalSize() {
      return this.extraSize + this.appSize;
   }

   public final String getLabel() {
      return this.label;
   }

   public final void setLabel(String value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.label = value;
   }
}
