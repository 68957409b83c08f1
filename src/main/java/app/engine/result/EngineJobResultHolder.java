/*
 * holds one job's outcome in final fields: a success flag, an optional result, and lists of error
 * and warning messages. The constructor rejects null lists and works out once whether a result is
 * present. equals, hashCode and toString use only the four constructor inputs, so two holders
 * built from equal inputs compare and hash alike
 */
package app.engine.result;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class EngineJobResultHolder {
    private final ArrayList<String> errors;

    private final boolean hasResult;

    private final Object result;

    private final boolean success;

    private final ArrayList<String> warnings;

    public EngineJobResultHolder(boolean success, Object result, ArrayList<String> errors, ArrayList<String> warnings) {
        // both lists must be non-null, and a null list makes Intrinsics throw before any field is
        // set. result, by contrast, may be null
        Intrinsics.checkNotNullParameter(errors, "errors");
        Intrinsics.checkNotNullParameter(warnings, "warnings");
        this.success = success;
        this.result = result;
        this.errors = errors;
        this.warnings = warnings;
        // a result counts as present only when the job succeeded and also gave one, so success
        // false with a non-null result still gives false
        this.hasResult = (success && result != null);
    }

    /**
     * returns the stored list itself, so a caller that adds to it changes what equals, hashCode
     * and toString see
     */
    public final ArrayList<String> getErrors() {
        return this.errors;
    }

    public final Object getResult() {
        return this.result;
    }

    public final boolean isSuccess() {
        return this.success;
    }

    public final boolean isResultPresent() {
        return this.hasResult;
    }

    public final ArrayList<String> getWarnings() {
        return this.warnings;
    }

    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof EngineJobResultHolder))
            return false;
        EngineJobResultHolder that = (EngineJobResultHolder)other;
        // hasResult is left out of the comparison because it follows from success and result,
        // which are both compared
        if (this.success != that.success)
            return false;
        if (!Intrinsics.areEqual(this.result, that.result))
            return false;
        if (!Intrinsics.areEqual(this.errors, that.errors))
            return false;
        if (!Intrinsics.areEqual(this.warnings, that.warnings))
            return false;
        return true;
    }

    public int hashCode() {
        int result = this.success ? 1 : 0;
        result *= 31;
        // a null result adds 0. For success true, no result and two empty lists (each hashing to
        // 1) the value is ((31+0)*31+1)*31+1 = 29823
        int resultHash = this.result != null ? this.result.hashCode() : 0;
        return ((result + resultHash) * 31 + this.errors.hashCode()) * 31 + this.warnings.hashCode();
    }

    public String toString() {
        return "EngineJobResultHolder(success=" + this.success + ", result=" + this.result + ", errors=" + this.errors + ", warnings=" + this.warnings + ')';
    }
}
