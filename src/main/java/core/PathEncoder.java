/*
 * Turns a tree path into URI form segment by segment, so "a b/c" becomes "a%20b/c"; one shared
 * instance with no state.
 */
package core;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class PathEncoder {
    public static final PathEncoder INSTANCE = new PathEncoder();

    private PathEncoder() {
    }

    // Percent-encodes each path segment and keeps the "/" between them
    public final String encode(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        String encoded = Uri.encode(text, "/");
        Intrinsics.checkNotNullExpressionValue(encoded, "encode(text, \"/\")");
        return encoded;
    }
}
