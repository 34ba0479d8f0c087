/*
 * Supplies PagedGameLoader with the list and detail URLs and with command ids 98 and 99; all
 * paging logic is in the base class.
 */
package com.brarano.app.logic.videogame;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.util.StringUtil;

public class VideoGameTipManager extends PagedGameLoader {
    private static VideoGameTipManager instance = new VideoGameTipManager();

    private VideoGameTipManager() {

    }

    public static VideoGameTipManager getInstance() {
        return instance;
    }

    @Override
    protected String getListUrl() {
        return ApiUrls.anchorDiamondHistoryUrl;
    }

    @Override
    protected String buildDetailUrl(String gid) {
        // The detail URL is diamondHistoryUrl with the gid filled in by StringUtil.format2.
        return StringUtil.format2(ApiUrls.diamondHistoryUrl, new Object[]{gid});
    }

    @Override
    protected int getListCommandId() {
        return 98;
    }

    @Override
    protected int getDetailCommandId() {
        return 99;
    }
}
