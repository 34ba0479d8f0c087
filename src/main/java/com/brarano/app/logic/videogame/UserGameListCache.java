/*
 * Caches GiftItem lists per uid in one shared instance holding up to 30 uids. requestList sends an
 * ItemListRequest, and the reply reaches onMainThread through onAsynThread. A successful
 * command-152 reply replaces that uid's list, and then a UidEvent is posted with the command id
 * and result code.
 */
package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.logic.page.PageInfo;
import com.brarano.app.logic.request.ItemListApi.ItemListRequest;
import com.brarano.app.logic.request.ItemListApi.ItemListResponse;
import com.brarano.app.logic.videogame.model.GiftItem;
import com.brarano.app.network.NetworkManager;
import com.brarano.app.thread.ThreadDispatcher;
import com.brarano.app.util.ArrayUtil;
import com.brarano.app.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UserGameListCache extends ThreadDispatcher
{
	private static UserGameListCache instance = new UserGameListCache();
    private HashMap<String, ArrayList<GiftItem>> cache;
    private final int maxSize = 30;

	public static UserGameListCache getInstance()
	{
        return instance;
    }
	
	private UserGameListCache()
	{
		
	}
	
	public ArrayList<GiftItem> getList(String uid)
	{
		if (StringUtil.isNullOrEmpty(uid)) return null;
		if (cache == null) return null;
		if (cache.containsKey(uid))
		{
			return cache.get(uid);
		}
		return null;
	}
	
	/**
	 * Adds getSumInt of every cached item, so items with 2 and 5 give 7; a uid with no cached list
	 * gives 0.
	 */
	public int getTotalCount(String uid)
	{
		ArrayList<GiftItem> items = getList(uid);
		int count = 0;
		if (items != null)
		{
			for(GiftItem item : items)
			{
				count += item.getSumInt();
			}
		}
		return count;
	}
	
	public void requestList(String uid)
	{
		if (StringUtil.isNullOrEmpty(uid)) return;
		ItemListRequest request = new ItemListRequest();
		request.setUid(uid);
		NetworkManager.getInstance().request(request, this);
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
    	UidEvent obj = new UidEvent();  
    	Bundle data = msg.getData();
    	int resultCode = data.getInt("result");
    	obj.setPosition(msg.what);

    	if (msg.what == 152)
    	{
    		ItemListRequest req = (ItemListRequest) data.getSerializable("req");
    		ItemListResponse resp = (ItemListResponse) data.getSerializable("resp");
    		// A missing request or reply is reported as result 1 and skips the cache update.
    		if (req == null || resp == null)
    		{
    			resultCode = 1;
    		}
    		if (resultCode == 0)
    		{
    			obj.uid = req.getUid();
    			if (cache == null)
    			{
    				cache = new HashMap<String, ArrayList<GiftItem>>();
    			}
    			// Removing the old entry first means refreshing a uid that is already cached never
    			// evicts another entry.
    			cache.remove(req.getUid());
    			
    			// At 30 entries, one entry is dropped: the first one the HashMap iterator yields,
    			// which follows hash order, not age.
    			if (cache.size() == maxSize)
    			{
    		        Iterator<Map.Entry<String, ArrayList<GiftItem>>> it = cache.entrySet().iterator();  
    		        while (it.hasNext())  
    		        {
    		        	Map.Entry<String, ArrayList<GiftItem>> e = it.next();  
    		        	
    		        	cache.remove(e.getKey());
    		        	break;
    		        }
    			}

    			// An empty reply leaves the uid without an entry, so getList then returns null for
    			// it.
    			if (!ArrayUtil.isEmpty(resp.getData()))
    			{
    				cache.put(req.getUid(), ArrayUtil.toArrayList(resp.getData()));
    			} 
    		}
    	}
        obj.setCount(resultCode);
        EventBus.getDefault().post(obj);
    }
	
	//请求返回通知
	public static class UidEvent extends PageInfo 
	{
		public String uid;
	}

}
