/*
 * Path text helpers; normalize only collapses slashes, keeping "." and ".." segments.
 */
package util

class PathUtils {
    companion object {
        // Folds each run of "/" into one, so "//a//b/" gives "/a/b/"
        fun normalize(path: String): String = path.replace(Regex("/+"), "/")
    }
}
