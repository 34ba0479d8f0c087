/*
 * Loads and caches banner item lists by integer type. requestType creates a TypeState, marks it
 * loading and sends a BannerRequest with this object as its callback. The reply is passed to the
 * main thread, where handleResponse clears the loading flag, stores the items on success and posts
 * a TypeEvent. getTypeList reads the cached items back and returns null for a type that was never
 * requested.
 */
package com.brarano.app.logic.videogame;

import android.os.Message;
import android.util.SparseArray;

import com.brarano.app.logic.page.PageInfo;
import com.brarano.app.logic.request2.BannerApi;
import com.brarano.app.network.NetworkManager;
import com.brarano.app.thread.ThreadDispatcher;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.List;

public class GameTypeDataManager extends ThreadDispatcher {
    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    private static volatile GameTypeDataManager instance;
    /**
     * Created lazily on the first getState call; keyed by banner type.
     */
    private SparseArray<TypeState> typeStates;

    private GameTypeDataManager() {
    }

    public static GameTypeDataManager getInstance() {
        if (instance == null) {
            synchronized (GameTypeDataManager.class) {
                if (instance == null) {
                    instance = new GameTypeDataManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void onAsynThread(Message msg) {
        sendToMainThread(msg);
    }

    @Override
    public void onMainThread(Message msg) {
        int what = 0;
        Serializable req = null;
        Serializable resp = null;
        // Starts at 1, so a message without a bundle is reported as a failure with a null request
        // and response.
        int result = 1;

        what = msg.what;
        if (msg.getData() != null) {
            req = msg.getData().getSerializable("req");
            resp = msg.getData().getSerializable("resp");
            result = msg.getData().getInt("result");
        }

        handleResponse(what, result, req, resp);
    }

    private void handleResponse(int what, int result, Object req, Object resp) {
        TypeEvent e = new TypeEvent();
        int type = -1;
        // Only what 165 updates state. Any other code still posts an event, with type -1.
        if (what == 165) {
            // The type is read back from the request echoed in the reply. Without that request the
            // type stays -1, and a state is found only if requestType(-1) was called.
            if (req != null) {
                BannerApi.BannerRequest request = (BannerApi.BannerRequest) req;
                type = request.getType();
            }
            // Passing false means a reply never creates a state.
            TypeState state = getState(type, false);
            if (state != null) {
                state.setLoading(false);
            }

            if (result == 0) {
                if (resp != null) {
                    BannerApi.BannerListResponse r = (BannerApi.BannerListResponse) resp;
                    // A failed reply or null data leaves the earlier items in place.
                    if (r.getData() != null && state != null) {
                        state.setItems(r.getData());
                    }
                }
            }
        }

        e.type = type;
        e.setCount(result);
        e.setPosition(what);
        EventBus.getDefault().post(e);
    }

    private TypeState getState(int type, boolean createOnNotFound) {
        if (typeStates == null) {
            typeStates = new SparseArray<>();
        }

        TypeState state = typeStates.get(type);
        // Only callers passing true get a state created for an unknown type; getTypeList passes
        // false, so it does not create entries.
        if (state == null && createOnNotFound) {
            state = new TypeState();
            typeStates.remove(type);
            typeStates.put(type, state);
        }

        return state;
    }

    public void requestType(int type) {
        // The state is never null here because creation is requested. A repeat call while loading
        // is ignored.
        TypeState state = getState(type, true);
        if (state == null || state.isLoading()) {
            return;
        }
        state.setLoading(true);

        BannerApi.BannerRequest req = new BannerApi.BannerRequest();
        req.setType(type);
        NetworkManager.getInstance().request(req, this);
    }

    public List<BannerApi.BannerItem> getTypeList(int type) {
        TypeState state = getState(type, false);
        if (state != null) {
            return state.getItems();
        }
        return null;
    }

    /**
     * position is the what code, count is the result, and type is -1 when no request came back.
     */
    public static class TypeEvent extends PageInfo {
        public int type = -1;

        public int getTypeId() { return type; }
    }

    public static class TypeState {
        private boolean loading = false;
        private List<BannerApi.BannerItem> items;

        public boolean isLoading() {
            return loading;
        }

        public void setLoading(boolean loading) {
            this.loading = loading;
        }

        public List<BannerApi.BannerItem> getItems() {
            return items;
        }

        public void setItems(List<BannerApi.BannerItem> items) {
            this.items = items;
        }
    }


}
