/*
 * Handles Firebase dynamic links carrying an invitedby parameter: the first code seen is saved in
 * AppSettings and sent as a CodeRequest, with this instance as the ThreadDispatcher that receives
 * the reply. Replies arrive in onAsynThread, which forwards only message types listed in
 * allowedMessageTypes to the main thread, where onMainThread does nothing with them. The singleton
 * is created lazily with a second check under the class lock and registers 190 as its only allowed
 * type.
 */
package com.brarano.app.logic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.brarano.app.logic.request.CodeMessages;
import com.brarano.app.network.NetworkManager;
import com.brarano.app.thread.ThreadDispatcher;
import com.brarano.app.util.AppSettings;
import com.brarano.app.util.StringUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class InviteManager extends ThreadDispatcher{

    private static InviteManager instance;

    private ArrayList<Integer> allowedMessageTypes = new ArrayList<Integer>() ;

	private InviteManager() {
    }

    /**
     * The fast path returns without locking once the instance exists; the list setup runs only in
     * the call that creates it.
     */
    public static InviteManager getInstance()
	{
		if(instance!=null)
		{
			return instance;
		}
		synchronized (InviteManager.class)
		{
			if(instance==null)
			{
				instance = new InviteManager();
                if(instance.allowedMessageTypes == null)
                {
                    instance.allowedMessageTypes = new ArrayList<Integer>();
                }
                else
                {
                    instance.allowedMessageTypes.clear();
                }
                instance.allowedMessageTypes.add(190);
			}

		}

		return instance;
	}
    public void handleDynamicLink(Activity activity, Intent intent) {
        if(!AppHelper.isEnabled())
        {
            return;
        }
        WeakReference<Activity> weakActivity = new WeakReference<Activity>(activity);
        // Passing the activity ties both listeners to its lifecycle.
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
              .addOnSuccessListener(weakActivity.get(), new OnSuccessListener<PendingDynamicLinkData>() {
                  @Override
                  public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                      Uri deepLink = null;
                      if (pendingDynamicLinkData != null) {
                          deepLink = pendingDynamicLinkData.getLink();
                      }
                      // getBooleanQueryParameter treats any value except false or 0 as true, so
                      // this passes whenever an invite code is present.
                      if (deepLink != null && deepLink.getBooleanQueryParameter("invitedby", false)) {
                          String invitedBy = deepLink.getQueryParameter("invitedby");
                          // Only the first invite code is stored and requested; once a value is
                          // saved, later links are ignored.
                          if(StringUtil.isNullString(AppSettings.getDynamicLinkInvite()))
                          {
                              AppSettings.setDynamicLinkInvite(invitedBy);
                              requestInvite(invitedBy);
                          }
                      }
                  }
              }).addOnFailureListener(weakActivity.get(), new OnFailureListener(){
            @Override
            public void onFailure(@NonNull Exception e) {
            }
        });
    }

    public void requestInvite(String invitecode)
    {
        // A null or empty code sends nothing.
        if(StringUtil.isNullString(invitecode))
            return;

        CodeMessages.CodeRequest request = new CodeMessages.CodeRequest();
        request.setCode(invitecode);

        NetworkManager.getInstance().request(request, this);
    }

    @Override
    public void onMainThread(Message message) {

    }

    @Override
    public void onAsynThread(Message message) {

        // message.what is boxed to an Integer, so contains compares by value.
        if(allowedMessageTypes.contains(message.what))
        {
            sendToMainThread(message);
        }

    }
}
