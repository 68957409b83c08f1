/*
 * Holds a named group of extra zip entries, each a (path, size, flag) triple, and keeps their
 * summed size. Paths are trimmed, normalized and stripped of one leading and one trailing slash as
 * they are added. Each batch passed to addEntries ends with a full re-sum, so the size always
 * covers every stored entry. getEntries returns the live list, so changes made through it are not
 * counted until recalculateSize runs again.
 */
package app.zip;

import kotlin.Triple;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import util.PathUtils;

public final class ZipExtraPacket extends ZipElement {
   private final String displayName;
   private long size;
   private final ArrayList<Triple<String, Long, Boolean>> entries;

   /**
    * Only the public constructor uses this one; it chains here first because Java requires
    * this(...) to come before the null checks.
    */
   private ZipExtraPacket(String displayName) {
      this.displayName = displayName;
      this.entries = new ArrayList(0);
   }

   public ZipExtraPacket(String displayName, ArrayList<Triple<String, Long, Boolean>> list) {
      this(displayName);
      Intrinsics.checkNotNullParameter(displayName, "displayName");
      Intrinsics.checkNotNullParameter(list, "list");
      this.addEntries(list);
   }

   // Normalizes the entry path and strips a leading and a trailing slash.
   private final void addEntry(Triple<String, Long, Boolean> entry) {
      String path = PathUtils.Companion.normalize(StringsKt.trim(entry.getFirst()).toString());
      // Each check removes at most one character, so a path with doubled slashes at either end
      // keeps one of them.
      if (StringsKt.startsWith(path, '/', false)) {
         path = path.substring(1);
      }

      if (StringsKt.endsWith(path, '/', false)) {
         path = path.substring(0, path.length() - 1);
      }

      this.entries.add(new Triple(path, entry.getSecond(), entry.getThird()));
   }

   public final void addEntries(ArrayList<Triple<String, Long, Boolean>> list) {
      Intrinsics.checkNotNullParameter(list, "list");
      Iterator entryIterator = list.iterator();

      while(entryIterator.hasNext()) {
         Triple entry = (Triple)entryIterator.next();
         this.addEntry(entry);
      }

      // The sum is rebuilt over all entries, not just the new ones.
      this.recalculateSize();
   }

   public final ArrayList<Triple<String, Long, Boolean>> getEntries() {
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
         Triple entry = (Triple)entryIterator.next();
         // Unboxing the size means an entry with a null size throws a NullPointerException here.
         this.setSize(this.getSize() + (Long)entry.getSecond());
      }

   }

   public void setSize(long size) {
      this.size = size;
   }
}
