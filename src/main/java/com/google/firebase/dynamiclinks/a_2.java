package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.google.android.gms.c.g;

public abstract class a_2 {
    public abstract g<b_2> a(@NonNull Intent intent);

    public static synchronized a_2 a() {
        com.google.firebase.b_2 app = com.google.firebase.b_2.d();
        return app.a(a_2.class);
    }
}
