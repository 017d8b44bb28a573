package com.google.firebase.iid;

/** Stand-in for Firebase's instance id result: getToken() is the token. */
public class InstanceIdResult {

    private final String token;

    /**
     * Firebase's is an interface.
     */
    public InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
