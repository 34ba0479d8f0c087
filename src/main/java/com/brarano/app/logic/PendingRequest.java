/*
 * Pairs a request code with its DownloadListener.
 */
package com.brarano.app.logic;

import com.brarano.app.network.DownloadListener;

class PendingRequest
{
    public int code;
    public DownloadListener payload;
}
