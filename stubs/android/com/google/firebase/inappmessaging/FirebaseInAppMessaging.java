// Stand-in for Firebase In-App Messaging's com.google.firebase.inappmessaging.FirebaseInAppMessaging
// (firebase-inappmessaging is not served): it keeps whether messages are suppressed; no campaigns are ever shown.
package com.google.firebase.inappmessaging;

public class FirebaseInAppMessaging {
    private static final FirebaseInAppMessaging INSTANCE = new FirebaseInAppMessaging();

    /**
     * No areMessagesSuppressed() here, unlike Firebase.
     */
    private boolean messagesSuppressed = false;

    public static FirebaseInAppMessaging getInstance() {
        return INSTANCE;
    }

    public void setMessagesSuppressed(Boolean suppressed) {
        this.messagesSuppressed = suppressed;
    }
}
