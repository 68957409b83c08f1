package app.zip;

import i3.j_2;
import i3.n_2;

import j3.i_2;
import j3.x_2;

import java.util.ArrayList;
import java.util.Iterator;

import tuple.Quadruple;

import u3.k_2;

/**
 * Flattens app and extra packets into one entry list of path, size, a marker flag and whether the
 * entry counts as app size.
 */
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
      // Totals start from zero so each call sums the whole list instead of adding to earlier
      // totals.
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
      u3.k_2.d(zipAppPacket, "zipAppPacket");
      // The packet's own size is refreshed before it is stored.
      zipAppPacket.recalculateSize();
      boolean includeApp = zipAppPacket.getAppInfo().isSelected();
      Iterator iterator = i_2.e(zipAppPacket.getAppFileNames()).iterator();
      // Holds the last .app name seen. While it stays empty, the bundle's files are not listed.
      String libName = "";

      while(iterator.hasNext()) {
         // The index is needed to read the file size at the same position.
         int index = ((x_2)iterator).a();
         String appFileName = (String)zipAppPacket.getAppFileNames().get(index);
         u3.k_2.c(appFileName, "zipAppPacket.appFileNames[i]");
         boolean isLib = a4.f_2.k(appFileName, ".app", false, 2, (Object)null);
         if (isLib) {
            libName = appFileName;
         }

         long fileSize = 0L;
         if (!isLib) {
            // The .app entry itself stays at size 0, since its size comes from the files listed
            // under it. A null size also leaves 0.
            Long knownSize = (Long)i_2.o(zipAppPacket.getAppFileSizes(), index);
            if (knownSize != null) {
               fileSize = knownSize;
            }
         }

         ArrayList entryList = this.getEntries();
         boolean countsAsApp;
         // Only the .app entry follows the app's selection. Every other top-level file always
         // counts as extra.
         if (isLib && includeApp) {
            countsAsApp = true;
         } else {
            countsAsApp = false;
         }

         entryList.add(new Quadruple(appFileName, fileSize, isLib, countsAsApp));
      }

      // Files inside the .app bundle are listed under the bundle's name.
      if (!a4.f_2.m((CharSequence)libName)) {
         iterator = zipAppPacket.getLibFiles().iterator();

         while(iterator.hasNext()) {
            j_2 libFile = (j_2)iterator.next();
            this.getEntries().add(new Quadruple(libName + '/' + (String)libFile.c(), libFile.d(), false, includeApp));
         }
      }

      this.appPackets.add(zipAppPacket);
      this.recalculateSizes();
   }

   public final void addExtraPacket(ZipExtraPacket zipExtraPacket) {
      u3.k_2.d(zipExtraPacket, "zipExtraPacket");
      zipExtraPacket.recalculateSize();
      Iterator entryIterator = zipExtraPacket.getEntries().iterator();

      while(entryIterator.hasNext()) {
         n_2 extraEntry = (n_2)entryIterator.next();
         String path = (String)extraEntry.a();
         long size = (Long)extraEntry.b();
         boolean flag = (Boolean)extraEntry.c();
         // For a path containing a slash, a zero-size marker entry for the part before it is added
         // and never counts as app. One is added per entry, so a shared parent can appear more
         // than once.
         int slashIndex = a4.f_2.N((CharSequence)path, '/', 0, false, 6, (Object)null);
         if (slashIndex != -1) {
            String parentPath = path.substring(0, slashIndex);
            u3.k_2.c(parentPath, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            this.getEntries().add(new Quadruple(parentPath, 0L, true, false));
         }

         this.getEntries().add(new Quadruple(path, size, false, flag));
      }

      this.extraPackets.add(zipExtraPacket);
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

   /**
    * This is the tracker's own list. Changes made through it do not affect the sizes until the
    * next add.
    */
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
      u3.k_2.d(value, "<set-?>");
      this.label = value;
   }
}
