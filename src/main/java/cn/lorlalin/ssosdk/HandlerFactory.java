/*
 * Creates one handler object per platform on first request and keeps it in a shared static cache,
 * so later lookups for the same platform return the same instance; FACEBOOK and GOOGLE get empty
 * marker stubs, while TWITTER gets a Credentials holder carrying a key and value.
 */
package cn.lorlalin.ssosdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class HandlerFactory {
    public static Map<Platform, Handler> handlerCache = new LinkedHashMap<Platform, Handler>();

    public static Handler getHandler(Platform platform) {
        Handler handler = handlerCache.get(platform);
        // Every Platform value has a case, so a non-null platform always yields a handler; a null
        // platform passes the cache lookup but makes the switch throw NullPointerException.
        if (handler == null) {
            switch (platform) {
                case FACEBOOK:
                    handler = new FacebookStub();
                    break;
                case TWITTER:
                    handler = new Credentials();
                    break;
                case GOOGLE:
                    handler = new GoogleStub();
                    break;
            }
            if (handler != null) {
                handlerCache.put(platform, handler);
            }
        }
        return handler;
    }

    public interface Handler {

    }

    public static class FacebookStub implements Handler {

    }

    public static class GoogleStub implements Handler {

    }

    public static class Credentials implements Handler {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }
}
