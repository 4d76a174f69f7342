// Stand-in for com.mobsandgeeks.saripaar.annotation.ConfirmPassword (Android Saripaar 2); Validator checks it.
package com.mobsandgeeks.saripaar.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ConfirmPassword {
    /**
     * Saripaar also declares sequence and messageResId here; this stub does not.
     */
    String message() default "Passwords don't match";
}
