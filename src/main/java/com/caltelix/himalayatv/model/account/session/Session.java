/*
 * Mutable holder tying a Contact to a string label and an int version. version starts at 0, and
 * getContact returns null until setContact has run, so its callers must allow null.
 */
package com.caltelix.himalayatv.model.account.session;

public class Session {
    private int version = 0;
    private String label;
    private Contact contact;
    public Contact getContact() {
        return contact;
    }
    public void setVersion(int version) {
        this.version = version;
    }
    public void setLabel(String label) {
        this.label = label;
    }
    public void setContact(Contact contact) {
        this.contact = contact;
    }
    public int getVersion() {
        return version;
    }
    public String getLabel() {
        return label;
    }
}
