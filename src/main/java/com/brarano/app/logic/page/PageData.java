/*
 * Public-field page of Message3 results with its user, paging state (limit, offset, page number,
 * cursor, hasMore) and display details. It builds on PageInfo's count and token fields and has no
 * logic of its own.
 */
package com.brarano.app.logic.page;

import com.brarano.app.logic.message.Message3;
import com.brarano.app.logic.request.Recipients;

import java.util.List;

public class PageData extends PageInfo {
	public List<Message3> messages;
	public Recipients.Recipient user;
	public Message3 lastMessage;
	public int totalCount;
	public String title;
	public int limit;
	public int offset;
	public String keyword;
	public int pageNumber;
	public boolean hasMore;
	public String cursor;
	public String sessionId;
	public boolean loadFinishMore;
	public int positions;
	public int editStatus;
}
