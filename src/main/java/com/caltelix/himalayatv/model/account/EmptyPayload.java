/*
 * Has no fields or state; its only member is a public no-argument constructor.
 */
package com.caltelix.himalayatv.model.account;

public class EmptyPayload {
    public EmptyPayload() {
    }
}
