package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.common.util.h;
import com.google.firebase.dynamiclinks.internal.zza;

public class b_2 {
    private final zza a;

    public b_2(zza data) {
        if(data == null) {
            this.a = null;
        } else {
            long timestamp = data.b();
            if(timestamp == 0L) {
                timestamp = h.d().a();
                data.a(timestamp);
            }

            this.a = data;
        }
    }

    public Uri a() {
        if(this.a == null) {
            return null;
        } else {
            String link = this.a.a();
            return link != null?Uri.parse(link):null;
        }
    }
}
