// Stand-in for com.mobsandgeeks.saripaar.annotation.Password (Android Saripaar 2); Validator checks it.
package com.mobsandgeeks.saripaar.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Only length and message here; Saripaar's Password also takes a scheme.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Password {
    int min() default 6;
    String message() default "Invalid password";
}
