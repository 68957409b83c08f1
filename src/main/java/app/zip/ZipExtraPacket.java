package app.zip;

import a4.f_2;

import i3.n_2;

import java.util.ArrayList;
import java.util.Iterator;

import u3.k_2;

import util.PathUtils;

/**
 * A named group of extra files whose size is the sum of its entry sizes.
 */
public final class ZipExtraPacket extends ZipElement {
   private final String displayName;
   private long size;
   private final ArrayList<n_2<String, Long, Boolean>> entries;

   /**
    * Runs first so the entry list exists before the public constructor fills it.
    */
   private ZipExtraPacket(String displayName) {
      this.displayName = displayName;
      this.entries = new ArrayList(0);
   }

   public ZipExtraPacket(String displayName, ArrayList<n_2<String, Long, Boolean>> list) {
      this(displayName);
      u3.k_2.d(displayName, "displayName");
      u3.k_2.d(list, "list");
      this.addEntries(list);
   }

   // Normalizes the entry path and strips a leading and a trailing slash.
   private final void addEntry(n_2<String, Long, Boolean> entry) {
      String path = PathUtils.Companion.normalize(a4.f_2.s0((String)entry.a()).toString());
      // At most one slash is removed at each end. For example, "/a/b/" becomes "a/b".
      if (a4.f_2.g0((CharSequence)path, '/', false, 2, (Object)null)) {
         path = path.substring(1);
         u3.k_2.c(path, "this as java.lang.String).substring(startIndex)");
      }

      if (a4.f_2.A((CharSequence)path, '/', false, 2, (Object)null)) {
         path = path.substring(0, path.length() - 1);
         u3.k_2.c(path, "this as java.lang.String\u2026ing(startIndex, endIndex)");
      }

      // The size and flag are kept unchanged, and only the path is rewritten.
      this.entries.add(new n_2(path, entry.b(), entry.c()));
   }

   public final void addEntries(ArrayList<n_2<String, Long, Boolean>> list) {
      u3.k_2.d(list, "list");
      Iterator entryIterator = list.iterator();

      while(entryIterator.hasNext()) {
         n_2 entry = (n_2)entryIterator.next();
         this.addEntry(entry);
      }

      // Recomputes over all entries, including ones added earlier.
      this.recalculateSize();
   }

   public final ArrayList<n_2<String, Long, Boolean>> getEntries() {
      return this.entries;
   }

   @Override
   public String getDisplayName() {
      return this.displayName;
   }

   @Override
   public long getSize() {
      return this.size;
   }

   public void recalculateSize() {
      this.setSize(0L);
      Iterator entryIterator = this.entries.iterator();

      while(entryIterator.hasNext()) {
         n_2 entry = (n_2)entryIterator.next();
         this.setSize(this.getSize() + (Long)entry.b());
      }

   }

   public void setSize(long size) {
      this.size = size;
   }
}
