/*
 * Common type of SAF and local documents: a URI and a refresh that recomputes it.
 */
package core;

import android.net.Uri;

/**
 * A document that a move can start from or end at: a SAF document or a local file.
 */
public abstract class DocumentBase {
    public abstract Uri getUri();

    public abstract void refresh();
}
