/*
 * Holds a payment outcome that is built in code through setters: an int status, a message and a
 * TransactionInfo, with no JSON annotations of its own.
 */
package com.caltelix.himalayatv.payment;

public class PaymentResult {
    /**
     * Stays 0 until setStatus is called.
     */
    private int status;
    private String message;
    private TransactionInfo transaction;

    public String getMessage() {
        return message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTransaction(TransactionInfo transaction) {
        this.transaction = transaction;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public TransactionInfo getTransaction() {
        return transaction;
    }

    public int getStatus() {
        return status;
    }
}
