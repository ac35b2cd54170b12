/* Stand-in for Firebase App Check (not served). */
package com.google.firebase.appcheck;

public interface AppCheckProviderFactory {
}
