/*
 * Loads a paged list of MoneyRecord items and per-uid WalletRecord details, with subclasses
 * supplying the command ids and URLs. refresh and loadMore send list requests through requestPage,
 * and getDetail sends a detail request when the cache has no entry. Replies pass from onAsynThread
 * to onMainThread, which updates the busy flags, page number, item list and detail cache. Each
 * reply then posts a LoaderEvent whose position is the command id and whose count is the result
 * code, with 0 meaning success.
 */
package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.R;
import com.brarano.app.logic.page.PageInfo;
import com.brarano.app.logic.request2.DiamondApi.DiamondListRequest;
import com.brarano.app.logic.request2.DiamondApi.DiamondResponse;
import com.brarano.app.logic.request2.GameDetailApi.GameDetailRequest;
import com.brarano.app.logic.request2.GameDetailApi.GameDetailResponse;
import com.brarano.app.logic.videogame.model.MoneyRecord;
import com.brarano.app.logic.videogame.model.WalletRecord;
import com.brarano.app.network.NetworkManager;
import com.brarano.app.thread.ThreadDispatcher;
import com.brarano.app.util.ArrayUtil;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.MapUtils;
import com.brarano.app.util.ResourceUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class PagedGameLoader extends ThreadDispatcher
{
	/**
	 * requestPage sets these flags, and onMainThread clears one when the reply for page 1 or a
	 * later page arrives. While its own request is outstanding, refresh or loadMore ignores
	 * further calls.
	 */
	private boolean refreshing = false;
	private boolean loadingMore = false;
	private boolean hasMore = false;
	/**
	 * Page number of the last successful list reply; loadMore requests currentPage + 1.
	 */
	private int currentPage = 0;
	
	private ArrayList<MoneyRecord> items = new ArrayList<MoneyRecord>();
	private HashMap<String, WalletRecord> cache = new HashMap<String, WalletRecord>();
    protected abstract int getListCommandId();
    protected abstract int getDetailCommandId();
    protected abstract String getListUrl();
    protected abstract String buildDetailUrl(String uid);
	
	protected PagedGameLoader()
	{
		
	}
	
	public boolean isRefreshing()
	{
		return refreshing;
	}
	
	public boolean isLoadingMore()
	{
		return loadingMore;
	}
	
	public boolean hasMore()
	{
		return hasMore;
	}
	
	public ArrayList<MoneyRecord> getItems()
	{
		return items;
	}
	
	private void requestDetail(String uid)
	{
		GameDetailRequest request = new GameDetailRequest();
		request.setCommandId(getDetailCommandId());
		request.setUrl(buildDetailUrl(uid));
		request.setId(uid);
		NetworkManager.getInstance().request(request, this);
	}
	
	/**
	 * Returns the cached detail at once, or sends a detail request and returns null. The value
	 * becomes available on a later call, after the LoaderEvent for getDetailCommandId arrives.
	 */
	public WalletRecord getDetail(String uid)
	{
		if (!MapUtils.isEmpty(cache) && cache.get(uid) != null)
		{
			return cache.get(uid);
		}
		else
		{
			requestDetail(uid);
			return null;
		}
	}
	
	public void refresh()
	{
		if (isRefreshing()) return;
		requestPage(true);
	}
	
	public void loadMore()
	{
		if (isLoadingMore()) return;
		if (!hasMore())
		{
			return;
		}
		requestPage(false);
	}
	
	
	private void requestPage(boolean first)
	{
		// The two flags are set as a pair, so exactly one of them is true after these lines.
		this.refreshing = first;
		this.loadingMore = !first;
		DiamondListRequest request = new DiamondListRequest();
		request.setCommandId(getListCommandId());
		request.setUrl(getListUrl());
		if (first)
		{
			request.setPage(1);
		}
		else
		{
			// Example: after page 2 has been stored, this asks for page 3; refresh always restarts
			// at page 1.
			request.setPage(currentPage + 1);
		}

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
    	LoaderEvent obj = new LoaderEvent();  
    	Bundle data = msg.getData();
    	// The result code becomes the event count and the command id becomes the event position.
    	// Below, count is overwritten with 1 when the request or reply objects are missing.
    	int resultCode = data.getInt("result");
    	obj.setCount(resultCode);
    	obj.setPosition(msg.what);

        if(msg.what == getDetailCommandId())
        {
            GameDetailRequest req = (GameDetailRequest)data.getSerializable("req");
            GameDetailResponse resp = (GameDetailResponse)data.getSerializable("resp");
            if (req == null || resp == null)
            {
            	obj.setCount(1);
            }
            else
            {
                if (resultCode == 0)
                {
                	cache.remove(req.getId());
                }
            	// Runs for any reply that carries both objects, so the stored detail for the id is
            	// replaced whatever the result code is.
            	cache.put(req.getId(), resp.getData());
            }
        }
        else if (msg.what == getListCommandId()) 
        {
        	DiamondListRequest req = (DiamondListRequest)data.getSerializable("req");
            DiamondResponse resp = (DiamondResponse)data.getSerializable("resp");
            if (req == null)
            {
            	obj.setCount(1);
            }
            else
            {
            	int page = req.getPage();
            	// The flag to clear is chosen by the page number echoed in the request, not by
            	// which method started it.
            	if (page == 1)
            	{
            		refreshing = false;
            	}
            	else
            	{
            		loadingMore = false;
            	}
            	if (resp == null)
            	{
    				 obj.setCount(1);
            	}
            	else if (resultCode == 0)
            	{
            	    currentPage = page;
            	    hasMore = resp.hasMore();
            	    // A page-1 reply replaces the list rather than appending to it.
            	    if (currentPage == 1)
            	    {
            	    	items.clear();
            	    }
            	    if (!ArrayUtil.isEmpty(resp.getData()))
            	    {
            	    	// the first item of each month carries the month label
            	    	String lastLabel = null;
            	    	// Seeding lastLabel from the last stored item keeps a month that spans two
            	    	// pages from being labelled twice. Example: the list ends with a March
            	    	// item and the new page holds March, March, April; only the April item
            	    	// gets cachedLabel.
            	    	if (items.size() > 0)
            	    	{
                    		MoneyRecord last = items.get(items.size() - 1);
            	    		lastLabel = DateUtils.formatTimestamp(last.startTime, ResourceUtil.getStringById(R.string.dateformatym));
            	    	}
            	    	for(MoneyRecord item : resp.getData())
            	    	{
            	    		items.add(item);
            	    		String label = DateUtils.formatTimestamp(item.startTime, ResourceUtil.getStringById(R.string.dateformatym));
            	    		if (!label.equals(lastLabel))
            	    		{
                	    		lastLabel = label;
                	    		item.cachedLabel = label;
            	    		}
            	    	}
            	    }
            	}
            }
        }
        EventBus.getDefault().post(obj);
    }
    
    /**
     * Empties the list and the detail cache. Because hasMore is false, loadMore does nothing until
     * a refresh has fetched page 1 again.
     */
    public void reset()
    {
		 hasMore = false;
	     refreshing = false;
	     loadingMore = false;
	     items.clear();
	     cache.clear();
	     currentPage = 1;
    }
	
	//请求返回通知
	public static class LoaderEvent extends PageInfo 
	{
		
	}

}
