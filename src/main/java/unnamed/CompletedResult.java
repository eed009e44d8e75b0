/*
 * Holds a completed result together with its cancellation data as an immutable value of five final
 * fields. Both flag-based entry points, copyWith and the int constructor, test bits 2 and 16 of
 * num, and the constructor also tests bit 4. equals, hashCode and toString cover all five fields.
 */
package unnamed;

import java.util.Objects;

/**
 * result: the result value.
 * cancelHandler: the cancel handler.
 * onCancellation: the cancellation handler.
 * idempotentResume: resume token (idempotent).
 * cancelCause: cancellation exception cause.
 */

public final class CompletedResult {
    public final Object result;



     public final Object idempotentResume;

    public final Throwable cancelCause;

    public final ErrorCallback cancelHandler;

    public final TriFunction onCancellation;

    /**
     * Copies the source, taking cancelHandler unless bit 2 of num is set
     * and cancelCause unless bit 16 of num is set.
     */
    public static CompletedResult copyWith(CompletedResult source,
                                          ErrorCallback cancelHandler,
                                          Throwable cancelCause,
                                          int num){
        // result, onCancellation and idempotentResume always come from source; for num = 18 (bits
        // 2 and 16) the copy matches source field by field, and for num = 0 it takes both new
        // arguments.
        Object result= source.result;
      if((num&2)!=0) cancelHandler= source.cancelHandler;
        TriFunction onCancel= source.onCancellation;
        Object idempotent= source.idempotentResume;
        if((num&16)!=0) cancelCause= source.cancelCause;
        return new CompletedResult(result,cancelHandler,onCancel,idempotent,cancelCause);
    }
    @Override
    public final String toString() {
        String resultText = String.valueOf(this.result);
        return "CompletedContinuation(result=" +
                resultText + ", cancelHandler=" +
                this.cancelHandler +
                ", onCancellation=" + this.onCancellation +
                ", idempotentResume=" +
                this.idempotentResume +
                ", cancelCause=" +
                this.cancelCause +
                ')';
    }

    @Override
    public final int hashCode() {
        Object field = this.result;
        // Each field adds 0 when null, and the running sum is multiplied by 31 before every field
        // but the last, so cancelCause is added unmultiplied.
        int hash = (field == null ? 0 : field.hashCode()) * 31;
        field = this.cancelHandler;
        hash = (hash + (field == null ? 0 : field.hashCode())) * 31;
        field = this.onCancellation;
        hash = (hash + (field == null ? 0 : field.hashCode())) * 31;
        field = this.idempotentResume;
        hash = (hash + (field == null ? 0 : field.hashCode())) * 31;
        field = this.cancelCause;
        if (field != null) {
            hash += field.hashCode();
        }

        return hash;
    }

    @Override
    public final boolean equals( Object other) {
        // The identity check returns true at once; otherwise all five fields are compared with the
        // null-safe Objects.equals.
        if (this != other) {
            if (other instanceof CompletedResult) {
                CompletedResult that = (CompletedResult)other;
                if (Objects.equals(this.result, that.result) && Objects.equals(this.cancelHandler, that.cancelHandler) && Objects.equals(this.onCancellation, that.onCancellation) && Objects.equals(this.idempotentResume, that.idempotentResume) && Objects.equals(this.cancelCause, that.cancelCause)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public CompletedResult(Object result, ErrorCallback cancelHandler, TriFunction onCancellation, Object idempotentResume, Throwable cancelCause) {
        this.result=result;
        this.cancelHandler=cancelHandler;
        this.onCancellation=onCancellation;
        this.idempotentResume=idempotentResume;
        this.cancelCause=cancelCause;
    }
    public CompletedResult(Object result, ErrorCallback cancelHandler, TriFunction onCancellation, Throwable cancelCause, int num) {
        // Here a set bit drops a value: bit 2 clears cancelHandler, bit 4 clears onCancellation
        // and bit 16 clears cancelCause, while idempotentResume is always null; num = 6 keeps only
        // result and cancelCause.
        this(result, (num&2)!=0? null:cancelHandler, (num&4)!=0? null:onCancellation, null, (num&16)!=0?  null: cancelCause);
    }
}
