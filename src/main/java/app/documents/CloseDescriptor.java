/*
 * Wraps the closing of one ParcelFileDescriptor as a no-argument Kotlin function, so it can be
 * handed to code that runs Function0 values, such as ResolverHolder.companion.execute in
 * SafDocument.
 */
package app.documents;

import android.os.ParcelFileDescriptor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class CloseDescriptor extends Lambda implements Function0 {
    final ParcelFileDescriptor descriptor;

    CloseDescriptor(ParcelFileDescriptor parcelFileDescriptor) {
        super(0);
        this.descriptor = parcelFileDescriptor;
    }

    public final void closeDescriptor() {
        try {
            ParcelFileDescriptor parcelFileDescriptor = this.descriptor;
            // A null descriptor is skipped, so callers may pass in whatever openFileDescriptor
            // returned.
            if (parcelFileDescriptor != null) {
                parcelFileDescriptor.close();
            }
        } catch (Throwable thrown) {
            // close can throw IOException, and it leaves here unwrapped even though invoke
            // declares nothing.
            throw rethrow(thrown);
        }
    }

    @Override
    public Object invoke() {
        closeDescriptor();
        return Unit.INSTANCE;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
