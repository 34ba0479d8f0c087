// Stand-in for Firebase Dynamic Links' implementation (firebase-dynamic-links, not served here): reads the dynamic
// link the app was opened with from the Intent's data, a long link whose `link` parameter is the deep link.
// No link service is asked: an Intent without such a link answers null, as the real one does for a plain launch.
package com.google.firebase.dynamiclinks.internal;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

public class FirebaseDynamicLinksImpl extends FirebaseDynamicLinks {
    @Override
    public Task<PendingDynamicLinkData> getDynamicLink(@NonNull Intent intent) {
        Uri data = intent.getData();
        String deepLink = null;
        if (data != null && data.isHierarchical()) {
            deepLink = data.getQueryParameter("link");
        }
        if (deepLink == null) {
            return Tasks.forResult(null);
        }
        return Tasks.forResult(new PendingDynamicLinkData(new zza(deepLink, 0L)));
    }
}
