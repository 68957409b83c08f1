/*
 * Holds one app's name and its selected flag, both fixed at construction; ZipAppPacket uses the
 * name as its display name, and a null name fails at once.
 */
package app.zip;

import kotlin.jvm.internal.Intrinsics;

/**
 * The app a ZipAppPacket packs: its name and whether the user selected it.
 */
public final class AppInfo {
   private final String name;
   private final boolean selected;

   public AppInfo(String name, boolean selected) {
      Intrinsics.checkNotNullParameter(name, "name");
      this.name = name;
      this.selected = selected;
   }

   public final String getName() {
      return this.name;
   }

   public final boolean isSelected() {
      return this.selected;
   }
}
