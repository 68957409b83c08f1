/*
 * Process-wide event bus for document locations: listeners sit in one static list shared by every
 * caller. notifyChanged reports that a tree path now resolves to a URI, possibly null, and can
 * skip the listener that caused it; notifyMoved reports a move to every listener. Because the list
 * is copy-on-write, each notification walks a snapshot, so a listener may add or remove listeners
 * while it is being called.
 */
package storage;

import android.net.Uri;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Tells the registered listeners where documents are: when a path resolves to a document, and
 * when a document moves.
 */
public final class DocumentEvents {
    public static final Companion companion = new Companion(null);
    private static final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    public interface Listener {
        void onChanged(Uri treeUri, String path, Uri uri);

        void onMoved(Uri treeUri, String oldPath, Uri newUri, String newPath);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void addListener(Listener listener) {
            Intrinsics.checkNotNullParameter(listener, "listener");
            // addIfAbsent keeps one entry per listener, so registering twice still delivers each
            // event once and a single removeListener call clears it.
            DocumentEvents.listeners.addIfAbsent(listener);
        }

        public final void removeListener(Listener listener) {
            Intrinsics.checkNotNullParameter(listener, "listener");
            DocumentEvents.listeners.remove(listener);
        }

        // Every listener but origin hears it
        public final void notifyChanged(Uri treeUri, String path, Uri uri, Listener origin) {
            Intrinsics.checkNotNullParameter(treeUri, "treeUri");
            Intrinsics.checkNotNullParameter(path, "path");
            for (Listener listener : DocumentEvents.listeners) {
                // Origin is compared by reference; a null origin matches no listener, so every
                // listener hears the event.
                if (listener != origin) {
                    listener.onChanged(treeUri, path, uri);
                }
            }
        }

        public static void notifyChanged$default(Companion events, Uri treeUri, String path, Uri uri, Listener origin, int mask, Object marker) {
            // Bit 8 is the fourth argument, origin; when it is set the event goes to all
            // listeners.
            if ((mask & 8) != 0) {
                origin = null;
            }
            events.notifyChanged(treeUri, path, uri, origin);
        }

        public final void notifyMoved(Uri treeUri, String oldPath, Uri newUri, String newPath) {
            Intrinsics.checkNotNullParameter(treeUri, "treeUri");
            Intrinsics.checkNotNullParameter(oldPath, "oldPath");
            Intrinsics.checkNotNullParameter(newPath, "newPath");
            for (Listener listener : DocumentEvents.listeners) {
                listener.onMoved(treeUri, oldPath, newUri, newPath);
            }
        }
    }
}
