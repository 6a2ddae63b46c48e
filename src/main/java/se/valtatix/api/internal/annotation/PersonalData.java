package se.valtatix.api.internal.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a field or accessor that holds personal data.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface PersonalData {
}
