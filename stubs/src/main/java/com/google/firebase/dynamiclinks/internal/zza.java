// Stand-in for Firebase Dynamic Links' internal link data (firebase-dynamic-links, not served here): the deep link
// a dynamic link carries and the time it was clicked.
package com.google.firebase.dynamiclinks.internal;

public class zza {
    private final String deepLink;
    private long clickTimestamp;

    public zza(String deepLink, long clickTimestamp) {
        this.deepLink = deepLink;
        this.clickTimestamp = clickTimestamp;
    }

    public String a() {
        return deepLink;
    }

    public long b() {
        return clickTimestamp;
    }

    public void a(long clickTimestamp) {
        this.clickTimestamp = clickTimestamp;
    }
}
