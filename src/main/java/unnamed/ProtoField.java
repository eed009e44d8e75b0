package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// Marks a message field with its tag number and integer encoding.
@Retention(RetentionPolicy.RUNTIME)
public @interface ProtoField {
    int tag();

    IntEncoding intEncoding() default IntEncoding.DEFAULT;
}
