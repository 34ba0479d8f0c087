/*
 * Keeps one shared list of PaidOrder records covering the last three days, fetched with a
 * GameListRequest. requestRecords sends the request unless one is already pending. The reply
 * passes to the main thread, where dispatchResult stores the data and posts a ResultEvent carrying
 * the command id and result code.
 */
package com.brarano.app.logic.videogame;

import android.os.Message;

import com.brarano.app.logic.page.PageInfo;
import com.brarano.app.logic.request2.GameListMessages.GameListRequest;
import com.brarano.app.logic.request2.GameListMessages.GameListResponse;
import com.brarano.app.logic.videogame.model.PaidOrder;
import com.brarano.app.network.NetworkManager;
import com.brarano.app.thread.ThreadDispatcher;
import com.brarano.app.util.DateFormatCache;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.List;

public class RecordListManager extends ThreadDispatcher
{
	/**
	 * volatile makes the double-checked locking in getInstance see a fully built instance.
	 */
	private volatile static RecordListManager instance;
	private boolean loading = false;
	private List<PaidOrder> records = null;
	
	
    private RecordListManager()
    {
    
    }

    public static RecordListManager getInstance()
    {
        if (instance == null)
        {
            synchronized (RecordListManager.class)
            {
                if (instance == null)
                {
                    instance = new RecordListManager();
                }
            }
        }

        return instance;
    }
    
	@Override
	public void onAsynThread(Message msg)
	{
		sendToMainThread(msg);
	}

	@Override
	public void onMainThread(Message msg)
	{
		Serializable req = null;
		Serializable resp = null;
		int resultCode = 1;

		if (msg.getData() != null)
        {
			req = msg.getData().getSerializable("req");
			resp = msg.getData().getSerializable("resp");
			resultCode = msg.getData().getInt("result");
        }
		dispatchResult(msg.what, resultCode, req, resp);
	}
	
	private void dispatchResult(int cmd, int resultCode, Object req, Object resp) 
	{
		ResultEvent obj = new ResultEvent();
		// Only command 172 clears loading and may replace records. records keeps its old value on
		// failure or when the reply has no data.
		if(cmd == 172)
		{
			loading = false;
			if(resultCode == 0 && resp != null)
			{
				GameListResponse response = (GameListResponse) resp;
				if(response.getData() != null)
				{
					records = response.getData();
				}
			}
		}
		

		obj.setPosition(cmd);
		obj.setCount(resultCode); // 失败时的提示错误。
		EventBus.getDefault().post(obj);
	}
	
	/**
	 * The end time is now and the start time is three days back, both formatted by
	 * DateFormatCache. loading blocks repeat calls until a command-172 reply clears it.
	 */
	public void requestRecords()
	{
        if(loading)
        {
        	return;
        }
        GameListRequest request = new GameListRequest();
		request.setEndTime(DateFormatCache.formatNow());
		request.setStartTime(DateFormatCache.formatDaysAgo(3));
	    NetworkManager.getInstance().request(request, this);
        loading = true;
	}

	/**
	 * Null until the first successful reply that has data.
	 */
	public List<PaidOrder> getRecords()
	{
		return records;
	}
	
	
	public static class ResultEvent extends PageInfo {
	}
}
