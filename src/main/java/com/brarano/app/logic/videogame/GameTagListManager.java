/*
 * A singleton PagedGameLoader set up for the user card history endpoints. It supplies the list
 * URL, a detail URL made by putting the tid into a format string, and command ids 145 and 146 for
 * the list and detail requests.
 */
package com.brarano.app.logic.videogame;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.util.StringUtil;

public class GameTagListManager extends PagedGameLoader {
    private static GameTagListManager instance = new GameTagListManager();

    private GameTagListManager() {
    }

    public static GameTagListManager getInstance() {
        return instance;
    }

    @Override
    protected String getListUrl() {
        return ApiUrls.userCardHistoryUrl;
    }

    @Override
    protected String buildDetailUrl(String tid) {
        return StringUtil.format2(ApiUrls.userCardHistoryByIdUrl, new Object[]{tid});
    }

    @Override
    protected int getListCommandId() {
        return 145;
    }

    @Override
    protected int getDetailCommandId() {
        return 146;
    }

}
