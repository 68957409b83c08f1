/*
 * Abstract base that gives each zip element a display name and a byte size.
 */
package app.zip;

public abstract class ZipElement {
   public abstract String getDisplayName();

   public abstract long getSize();
}
