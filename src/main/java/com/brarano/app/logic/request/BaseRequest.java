package com.brarano.app.logic.request;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of every http request to the app's server. NetworkManager reads the url (plus the url params),
 * the method (0 GET, 1 POST, 2 PUT, 3 PATCH, 4 DELETE), the headers, the content type (null = json) and the
 * http entity (the body), and hands the answer to dePackage, which parses it into the response class.
 * The command id tells the caller's dispatcher which request the answer belongs to.
 */
public abstract class BaseRequest implements Serializable {

    private static final long serialVersionUID = 5383349745962811592L;

    private transient int commandId;
    private transient Map<String, String> headers = new HashMap<>();
    private transient Map<String, String> urlParams;

    public int getCommandId() {
        return commandId;
    }

    public void setCommandId(int commandId) {
        this.commandId = commandId;
    }

    public Map<String, String> getHeaders() {
        if (headers == null) {
            headers = new HashMap<>();
        }
        return headers;
    }

    public void addHeader(String key, String value) {
        getHeaders().put(key, value);
    }

    public Map<String, String> getUrlParams() {
        return urlParams;
    }

    public void addUrlParams(String key, String value) {
        if (urlParams == null) {
            urlParams = new HashMap<>();
        }
        urlParams.put(key, value);
    }

    public abstract String getUrl();

    public abstract int getMethod();

    public abstract String getContentType();

    public abstract String getHttpEntity();

    public abstract Object dePackage(String data);
}
