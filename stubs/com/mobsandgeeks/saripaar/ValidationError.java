// Stand-in for com.mobsandgeeks.saripaar.ValidationError (Android Saripaar 2): the view that failed
// and the messages of the rules it failed.
package com.mobsandgeeks.saripaar;

import android.content.Context;
import android.view.View;

import java.util.List;

public class ValidationError {

    private final View view;
    private final List<String> failedRuleMessages;

    ValidationError(View view, List<String> failedRuleMessages) {
        this.view = view;
        this.failedRuleMessages = failedRuleMessages;
    }

    public View getView() {
        return view;
    }

    /** The failed rules' messages, one a line. */
    public String getCollatedErrorMessage(Context context) {
        return String.join("\n", failedRuleMessages).trim();
    }
}
