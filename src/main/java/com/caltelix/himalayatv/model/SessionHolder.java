/*
 * Groups a session's token, UserProfile and integer status in memory; status starts at 0, and
 * token and user stay null until their setters run.
 */
package com.caltelix.himalayatv.model;

public class SessionHolder {
    private String token;

    private UserProfile user;

    private int status = 0;

    public String getToken() {
        return token;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getStatus() {
        return status;
    }

    public UserProfile getUser() {
        return user;
    }
}
