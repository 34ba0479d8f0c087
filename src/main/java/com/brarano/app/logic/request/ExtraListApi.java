/*
 * Defines only a reply type. Gson fills its GenderedTagGroup array from the JSON data key, and the
 * array is null if that key is missing.
 */
package com.brarano.app.logic.request;

import com.brarano.app.logic.videogame.model.GenderedTagGroup;

public class ExtraListApi {
    public static class ExtraListResponse extends BaseResponse {

        private static final long serialVersionUID = -2734488576199871754L;
        private GenderedTagGroup[] data;

        /**
         * @return the tag groups
         */
        public GenderedTagGroup[] getData() {
            return data;
        }
    }
}
