// Stand-in for Firebase's FirebaseApp (firebase-common, not served here): the default app and the components
// the Firebase libraries register with it.
package com.google.firebase;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.internal.FirebaseDynamicLinksImpl;

import java.util.HashMap;

public class FirebaseApp {
    private static FirebaseApp defaultApp;

    private final HashMap<Class<?>, Object> components = new HashMap<Class<?>, Object>();

    private FirebaseApp() {
        components.put(FirebaseDynamicLinks.class, new FirebaseDynamicLinksImpl());
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            defaultApp = new FirebaseApp();
        }
        return defaultApp;
    }

    public <T> T get(Class<T> anInterface) {
        return anInterface.cast(components.get(anInterface));
    }
}
