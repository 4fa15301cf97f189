package com.google.firebase.messaging;

/**
 * Stand-in for Firebase Cloud Messaging (the served one needs the project's Firebase keys to start):
 * no message arrives here; auto-init is on, the SDK's default.
 */
public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public boolean isAutoInitEnabled() {
        return true;
    }
}
