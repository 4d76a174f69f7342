/*
 * Turns a request failure into a short user-facing message by checking its exception type; the
 * chosen text is also kept in the errorMessage field until the next call.
 */
package com.caltelix.himalayatv.utils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ErrorMessageMapper {

    String errorMessage = "Error Occured";

    public String errorMessageFor(Throwable throwable) {
        if (throwable instanceof retrofit2.HttpException) {
            errorMessage = "No Internet Connection.";
        } else if (throwable instanceof UnknownHostException) {
            errorMessage = "Couldn't connect to server.";
        } else if (throwable instanceof SocketTimeoutException) {
            errorMessage = "Connection timed out.";
        } else if (throwable instanceof ConnectException) {
            errorMessage = "Couldn't connect to server. Please check your network connection.";
        } else {
            // Any other throwable, including null, falls through to this text.
            errorMessage = "Unknown Exception.";
        }
        return errorMessage;
    }

    /** Same as errorMessageFor. */
    public String getErrorMessage(Throwable throwable) {
        return errorMessageFor(throwable);
    }
}
