/*
 * holds three int resource identifiers as compile-time constants, which the compiler inlines into
 * callers
 */
package app.res.ids;

public final class ResourceIds {
    public static final int primaryLabelId = 2131296516;
    public static final int secondaryLabelId = 2131296781;
    public static final int tertiaryLabelId = 2131296876;
}
