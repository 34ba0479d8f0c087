package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.common.util.DefaultClock;
import com.google.firebase.dynamiclinks.internal.zza;

public class PendingDynamicLinkData {
    private final zza a;

    public PendingDynamicLinkData(zza data) {
        if(data == null) {
            this.a = null;
        } else {
            long timestamp = data.b();
            if(timestamp == 0L) {
                timestamp = DefaultClock.getInstance().currentTimeMillis();
                data.a(timestamp);
            }

            this.a = data;
        }
    }

    public Uri getLink() {
        if(this.a == null) {
            return null;
        } else {
            String link = this.a.a();
            return link != null?Uri.parse(link):null;
        }
    }
}
