/* Stand-in for Firebase Authentication (a sign-in service, not rebuilt here): the local account
 * a provider signs in. */
package com.google.firebase.auth;

import android.net.Uri;
import java.util.UUID;

public class FirebaseUser {
    private final String uid = UUID.randomUUID().toString();
    private final String provider;

    FirebaseUser(String provider) {
        this.provider = provider;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return provider.substring(0, 1).toUpperCase() + provider.substring(1, provider.indexOf('.')) + " user";
    }

    public String getEmail() {
        return uid.substring(0, 8) + "@" + provider;
    }

    public Uri getPhotoUrl() {
        return null;
    }
}
