/*
 * Predicate for choosing DocumentFiles, usable as a lambda such as DocumentFile::isDirectory.
 */
package filters

import storage.DocumentFile

fun interface DocumentFilter {
    fun accept(file: DocumentFile): Boolean
}
