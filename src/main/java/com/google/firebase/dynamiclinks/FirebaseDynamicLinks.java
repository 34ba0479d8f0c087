package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.google.android.gms.tasks.Task;

public abstract class FirebaseDynamicLinks {
    public abstract Task<PendingDynamicLinkData> getDynamicLink(@NonNull Intent intent);

    public static synchronized FirebaseDynamicLinks getInstance() {
        com.google.firebase.FirebaseApp app = com.google.firebase.FirebaseApp.getInstance();
        return app.get(FirebaseDynamicLinks.class);
    }
}
