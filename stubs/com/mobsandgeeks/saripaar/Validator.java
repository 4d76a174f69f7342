// Stand-in for com.mobsandgeeks.saripaar.Validator (Android Saripaar 2), which is not served. It
// checks the rules of the controller's annotated view fields for real (@NotEmpty, @Email,
// @Password, @ConfirmPassword), in the order the fields are declared, and reports to the listener
// at once, as Saripaar does in its default burst mode.
package com.mobsandgeeks.saripaar;

import android.util.Patterns;
import android.widget.TextView;

import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Validator {

    public interface ValidationListener {
        void onValidationSucceeded();

        void onValidationFailed(List<ValidationError> errors);
    }

    private final Object controller;
    private ValidationListener validationListener;

    public Validator(Object controller) {
        if (controller == null) {
            throw new IllegalArgumentException("'controller' cannot be null");
        }
        this.controller = controller;
    }

    public void setValidationListener(ValidationListener validationListener) {
        this.validationListener = validationListener;
    }

    /**
     * Only burst mode and only synchronous: every field is checked and all failures come back in
     * one call, with no counterpart to Saripaar's setValidationMode or validate(boolean async).
     */
    public void validate() {
        if (validationListener == null) {
            throw new IllegalStateException("Set a ValidationListener before attempting to validate.");
        }
        List<ValidationError> errors = new ArrayList<>();
        for (Field field : controller.getClass().getDeclaredFields()) {
            List<String> failed = new ArrayList<>();
            for (Annotation rule : field.getAnnotations()) {
                String message = check(rule, text(field));
                if (message != null) {
                    failed.add(message);
                }
            }
            if (!failed.isEmpty()) {
                errors.add(new ValidationError((android.view.View) value(field), failed));
            }
        }
        if (errors.isEmpty()) {
            validationListener.onValidationSucceeded();
        } else {
            validationListener.onValidationFailed(errors);
        }
    }

    /** The failed rule's message, or null when the text passes the rule (or it is no rule). */
    private String check(Annotation rule, String text) {
        if (rule instanceof NotEmpty) {
            return text.isEmpty() ? ((NotEmpty) rule).message() : null;
        }
        if (rule instanceof Email) {
            return Patterns.EMAIL_ADDRESS.matcher(text).matches() ? null : ((Email) rule).message();
        }
        if (rule instanceof Password) {
            return text.length() >= ((Password) rule).min() ? null : ((Password) rule).message();
        }
        if (rule instanceof ConfirmPassword) {
            return text.equals(passwordText()) ? null : ((ConfirmPassword) rule).message();
        }
        return null;
    }

    private String passwordText() {
        for (Field field : controller.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(Password.class)) {
                return text(field);
            }
        }
        throw new IllegalStateException(String.format("You should have a view annotated with '%s' to use '%s'.",
                Password.class.getName(), ConfirmPassword.class.getName()));
    }

    private String text(Field field) {
        Object view = value(field);
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }

    private Object value(Field field) {
        try {
            field.setAccessible(true);
            return field.get(controller);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
