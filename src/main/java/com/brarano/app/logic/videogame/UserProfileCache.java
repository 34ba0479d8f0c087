/*
 * Holds a shared cache of AnchorInfo profiles by uid plus per-uid rich-man flags, and sends the
 * profile, profile-update and rich-man requests. Replies come back through onAsynThread to
 * onMainThread, which switches on the command id. Command 81 stores a fetched profile and, for the
 * signed-in user, triggers follow-up requests. Command 20 copies updated fields onto the cached
 * current user, and 164, 188 and 192 apply soco number, flag and recharge data. Each message that
 * passes the null check ends by posting a UserResultEvent with the command id as position and the
 * result code as count.
 */
package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.page.PageInfo;
import com.brarano.app.logic.request.RichManMessages.RichManInfo;
import com.brarano.app.logic.request.RichManMessages.RichManListResponse;
import com.brarano.app.logic.request.RichManMessages.RichManRequest;
import com.brarano.app.logic.request.SocoNumApi.SocoNumRequest;
import com.brarano.app.logic.request.SocoNumApi.SocoNumResponse;
import com.brarano.app.logic.request.UserProfile.UpdateProfileRequest;
import com.brarano.app.logic.request.UserProfile.UpdateProfileResponse;
import com.brarano.app.logic.request2.UserProfileApi.UserProfileRequest;
import com.brarano.app.logic.request2.UserProfileApi.UserProfileResponse;
import com.brarano.app.logic.request2.VirtualCallApi.VirtualCallRequest;
import com.brarano.app.logic.request2.VirtualCallApi.VirtualCallResponse;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.logic.videogame.model.RechargeStatus;
import com.brarano.app.network.NetworkManager;
import com.brarano.app.thread.ThreadDispatcher;
import com.brarano.app.util.AppSettings;
import com.brarano.app.util.ArrayUtil;
import com.brarano.app.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UserProfileCache extends ThreadDispatcher
{
	private static UserProfileCache instance = new UserProfileCache();
    private HashMap<String, AnchorInfo> userCache;
    /**
     * Filled only by command-188 replies; new flags are merged in, and this class never clears the
     * map.
     */
    private HashMap<String, Integer> richManFlags;
    /**
     * Cap on userCache entries; eviction in onMainThread and putUser never removes the signed-in
     * user's entry.
     */
    private final int maxSize = 30;

	public static UserProfileCache getInstance()
	{
        return instance;
    }
	
	private UserProfileCache()
	{
		
	}
	
	public AnchorInfo getUser(String uid)
	{
		if (StringUtil.isNullOrEmpty(uid)) return null;
		if (userCache == null) return null;
		if (userCache.containsKey(uid))
		{
			return userCache.get(uid);
		}
		return null;
	}
	
	public int getRichManFlag(String uid)
	{
		// Returns 3 when no flag has been stored for the uid, including before any command-188
		// reply.
		if (richManFlags == null) return 3;
		if (!richManFlags.containsKey(uid)) return 3;
		return richManFlags.get(uid) == null ? 3 : richManFlags.get(uid);
	}
	
	public AnchorInfo getCurrentUser()
	{
		return getUser(MeowApp.getInstance().getUid());
	}
	
	public void requestUser(String uid)
	{
		requestUserInfo(uid, false);
	}
	
	/**
	 * first marks the request so that its command-81 reply runs the one-time gender handling; me
	 * is set when uid is the signed-in user.
	 */
	private void requestUserInfo(String uid, boolean first)
	{
		if (StringUtil.isNullOrEmpty(uid)) return;
		UserProfileRequest request = new UserProfileRequest();
		request.setUid(uid);
		request.setFirst(first);
		request.setMe(MeowApp.getInstance().isCurrentUid(uid));
		NetworkManager.getInstance().request(request, this);
	}

	public void refreshCurrentUser()
	{
		requestUserInfo(MeowApp.getInstance().getUid(), false);
	}
	
	public void refreshCurrentUserFirst()
	{
		requestUserInfo(MeowApp.getInstance().getUid(), true);
	}
	
	public void updateProfile(String nickName, String headimg, String gender,String birthday)
	{
		 UpdateProfileRequest req = new UpdateProfileRequest();
         req.setBirthday(birthday);
	   req.setAvatar(headimg);
	   req.setGender(gender);
         req.setNickName(nickName);
         NetworkManager.getInstance().request(req, this);
	}
	
	public void updateNickName(String nickName)
	{
		 UpdateProfileRequest req = new UpdateProfileRequest();
	     req.setNickName(nickName);
		 NetworkManager.getInstance().request(req, this);
    }
	
	public void updateAvatar(String avatar)
	{
        UpdateProfileRequest req = new UpdateProfileRequest();
        req.setAvatar(avatar);
        NetworkManager.getInstance().request(req, this);
    }
	
	public void updateSignature(String text)
	{
        UpdateProfileRequest req = new UpdateProfileRequest();
        // When StringUtil.isNullString(text) is true, an empty string is sent. The command-20
        // handler applies any non-null signature, empty included, so this can clear it; avatar,
        // nickname and birthday must be non-empty to be applied.
        req.setSignature(StringUtil.isNullString(text) ? "" : text);
        NetworkManager.getInstance().request(req, this);
    }
	
	public void updateBirthday(String birthday, String gender)
	{
        UpdateProfileRequest req = new UpdateProfileRequest();
        req.setBirthday(birthday);
        NetworkManager.getInstance().request(req, this);
    }
	
	public void requestRichManFlags(String[] uids)
	{
		// Sent only when VideoCallManager reports a current user who is a host; otherwise no
		// request goes out and no event follows.
		AnchorInfo currentUser = VideoCallManager.getInstance().getCurrentUserFromService();
		if (currentUser != null ? currentUser.isHost() : false)
		{
			RichManRequest request = new RichManRequest();
			request.setUids(uids);
			NetworkManager.getInstance().request(request, this);
		}	
	}

	@Override
	public void onAsynThread(Message msg)
	{
		sendToMainThread(msg);
	}
	
    @Override
    public void onMainThread(Message msg)
    {
    	if (msg == null || msg.getData() == null)
    	{
    		return;
    	}
    	UserResultEvent obj = new UserResultEvent();  
    	Bundle data = msg.getData();
    	// For the delayed 20001 message the Bundle has no result key, so getInt gives 0 and its
    	// event reports success.
    	int resultCode = data.getInt("result");
    	obj.setPosition(msg.what);

    	AnchorInfo anchor;
        switch (msg.what)
        {
        case 81:
        {
            UserProfileRequest req = (UserProfileRequest) data.getSerializable("req");
            UserProfileResponse resp = (UserProfileResponse) data.getSerializable("resp");
            if (req == null || resp == null)
            {
            	// A missing request or reply forces failure, so nothing is cached and obj.uid
            	// stays null.
            	resultCode = 1;
            }
            if (resultCode == 0)
            {
            	obj.uid = req.getUid();
            	if (userCache == null)
            	{
            		userCache = new HashMap<String, AnchorInfo>();
            	}
            	// Removing first means refreshing an already cached uid never evicts another
            	// entry.
            	userCache.remove(req.getUid());
            	
    			// At 30 entries, the first entry in HashMap iteration order whose key is not the
    			// signed-in uid is dropped. Example: with the own uid first in iteration order,
    			// the loop skips it and removes the second entry.
    			if (userCache.size() == maxSize)
    			{
    		        Iterator<Map.Entry<String, AnchorInfo>> it = userCache.entrySet().iterator();  
    		        while (it.hasNext())  
    		        {
    		        	Map.Entry<String, AnchorInfo> e = it.next();  
    		            if (!e.getKey().equals(MeowApp.getInstance().getUid()))
    		            {
    		        	    userCache.remove(e.getKey());
    		        	    break;
    		            }
    		        }
    			}

            	// The reply data is stored even when it is null, in which case getUser returns
            	// null for this uid.
            	userCache.put(req.getUid(), resp.getData());
    			
            	
    			// Only a reply for the signed-in user updates settings and copies the stored phone
    			// number and country code onto the profile when both exist. The same reply also
    			// triggers the game list and room status requests.
    			if (req.getUid().equals(MeowApp.getInstance().getUid()))
    			{
                    AnchorInfo info = resp.getData();
    		    	if (info != null)
    		    	{
    	    			AppSettings.setWantGender(info.getInterest());
    		    	}
    		    	AppSettings.addLoginRecord(info);
    		    	
    		    	if(info != null && AppSettings.getPhoneNum() != null && AppSettings.getCountryCode() != null)
    		    	{
        		    	info.setPhoneNum(AppSettings.getPhoneNum());
        		    	info.setCountryCode(AppSettings.getCountryCode());
    		    	}
    		    	VideoGameListManager.getInstance().requestList();
    		    	VideoCallManager.getInstance().requestRoomStatus();
    		    	    
    		    	// On a first fetch, gender 2 schedules message 20001 after 2000 ms, which is
    		    	// handled below by posting a RefreshEvent. Gender 1 enables the GameStateStore
    		    	// timer, and other values do neither.
    		    	if (req.isFirst() && info != null)
    		    	{
	    		    	if (info.getGender() == 2)
	    		    	{
	    		    		// delayed message that posts a RefreshEvent
	            		    Message msg1 = this.getMainHandle().obtainMessage();
	            		    msg1.what = 20001;
	            		    sendToMainThread(msg1, 2000L);
	    		    	}
	    		    	else if (info.getGender() == 1)
	    		    	{
	    		    	    GameStateStore.getInstance().enableTimer();
	    		    	}
    		    	}
    			}
            }
        }
        break;
        case 20:
        {
            UpdateProfileRequest req = (UpdateProfileRequest) data.getSerializable("req");
            UpdateProfileResponse resp = (UpdateProfileResponse) data.getSerializable("resp");
            // Values come from the sent request, not the reply. Each field is copied onto the
            // cached current user only if it was set, so partial updates such as updateNickName
            // leave the rest unchanged.
            if (resultCode == 0)
            {
            	AnchorInfo current = getCurrentUser();
            	if (current != null)
            	{
            		if (req.getAvatar() != null && req.getAvatar().length() > 0)
            		{
            			current.setHeadImg(req.getAvatar());          			
            		}
            		if (req.getNickName() != null && req.getNickName().length() > 0)
            		{
            			current.setNickName(req.getNickName());
            		}
            		if (req.getBirthday() != null && req.getBirthday().length() > 0)
            		{
            			current.setBirthday(req.getBirthday());
            		}
            		if (req.getSignature() != null)
            		{
            			current.setSignature(req.getSignature());
            		}
            	}
            }
        }
        break;
        case 164:
        {
            anchor = null;
            if (resultCode == 0)
            {
                SocoNumRequest request = (SocoNumRequest) data.getSerializable("req");
                SocoNumResponse resp = (SocoNumResponse) data.getSerializable("resp");
                if (request != null)
                {
                	obj.uid = request.getUid();
                	anchor = findUser(obj.uid);
                }
                if (resp != null)
                {
                	// The soco number goes onto the found user and onto VideoCallManager's current
                	// user, whichever of them exist.
                	obj.socoNum = resp.getSocoNum();
                	if (anchor != null)
                	{
                		anchor.setSocoNum(obj.socoNum);
                	}
                	AnchorInfo currentUser = VideoCallManager.getInstance().getCurrentUserFromService();
                	if (currentUser != null)
                	{
                		currentUser.setSocoNum(obj.socoNum);
                	}
                }
            }
        }
        break;
        case 188:
        {
            RichManRequest request = (RichManRequest) data.getSerializable("req");
            RichManListResponse resp = (RichManListResponse) data.getSerializable("resp");
            if (resultCode == 0)
            {
            	if (resp != null)
            	{
            		if (!ArrayUtil.isEmpty(resp.getData()))
            		{
                    	if (richManFlags == null)
                    	{
                    		richManFlags = new HashMap<String, Integer>();
                    	}
            			for(RichManInfo info : resp.getData())
            			{
            				// Flags merge into the map, and uids absent from this reply keep their
            				// earlier values.
            				richManFlags.put(info.userId, info.getRichManFlag());
            			}
            		}
            	}
            }
        }
        break;
        case 192:
        {
            VirtualCallRequest request = (VirtualCallRequest) data.getSerializable("req");
            RechargeStatus rechargeStatus = null;
            if (resultCode == 0)
            {
            	VirtualCallResponse resp = (VirtualCallResponse) data.getSerializable("resp");
            	if (resp != null)
            	{
            		rechargeStatus = resp.getData();
                	// VideoCallManager is told even when the reply data is null.
                	VideoCallManager.getInstance().onRequestEvent(rechargeStatus);
                	if (rechargeStatus != null)
                	{
                    	anchor = getCurrentUser();
                    	if (anchor != null)
                    	{
                			anchor.setRechargeVip(rechargeStatus.isRechargeVip());
                			anchor.setRechargeCard(rechargeStatus.isRechargeCard());
                    	}
                	}
            	}
            	
            }
            // For a virtual-call request, GameStateStore always receives the status, which is null
            // on failure or an empty reply.
            if (request != null && request.isVirtualCall())
            {
            	GameStateStore.getInstance().onCallInfo(rechargeStatus);
            }
        }
        break;
        case 20001:
        {
        	// This RefreshEvent is posted in addition to the UserResultEvent posted after the
        	// switch.
        	RefreshEvent event = new RefreshEvent();
        	EventBus.getDefault().post(event);
        	break;
        }
        }
        obj.setCount(resultCode);
        EventBus.getDefault().post(obj);
    }
    
    /**
     * Inserts a profile from outside a reply using the same remove-then-evict rule as command 81;
     * a null info is ignored.
     */
    public void putUser(AnchorInfo info)
    {
    	if (info == null) return;
    	
    	if (userCache == null)
		{
			userCache = new HashMap<String, AnchorInfo>();
		}
    	userCache.remove(info.getUId());
    	
			if (userCache.size() == maxSize)
			{
		        Iterator<Map.Entry<String, AnchorInfo>> it = userCache.entrySet().iterator();  
		        while (it.hasNext())  
		        {
		        	Map.Entry<String, AnchorInfo> e = it.next();  
		            if (!e.getKey().equals(MeowApp.getInstance().getUid()))
		            {
		        	    userCache.remove(e.getKey());
		        	    break;
		            }
		        }
			}
    	
    	userCache.put(info.getUId(), info);
    }
    
    /**
     * Looks in userCache first, then asks GameListManager.findGame; returns null when neither has
     * the uid.
     */
    public AnchorInfo findUser(String uid)
    {
    	AnchorInfo info = getUser(uid);
    	if (info == null)
    	{
    		info = GameListManager.getInstance().findGame(uid);
    	}
    	return info;
    }
    
    //请求返回通知
	public static class UserResultEvent extends PageInfo 
	{
		public String uid;
		public String socoNum;

		/**
		 * Returns the position, which holds the command id of the reply.
		 */
		public int getValue() { return getPosition(); }
	}
	
	public static class RefreshEvent 
	{
		
	}
	
	public void onStateChanged(boolean isForeground)
	{
	}
	
	/**
	 * Drops only the signed-in user's profile; rich-man flags and other users' profiles stay
	 * cached.
	 */
	public void clearCurrentUser()
	{
		if (userCache != null)
		{
			userCache.remove(MeowApp.getInstance().getUid());
		}
		VideoCallManager.getInstance().onEmptyHook();
	}
}
