/*
 * Stand-in for the WeChat SDK's SendMessageToWX (com.tencent.mm.sdk, not served): the request that
 * sends a message to a chat (scene 0), the moments (1) or the favourites (2).
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {

    public static class Req extends BaseReq {
        /**
         * Only WXSceneSession is named here; the SDK also defines WXSceneTimeline as 1 and
         * WXSceneFavorite as 2.
         */
        public static final int WXSceneSession = 0;
        public WXMediaMessage message;
        public int scene;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX;
        }
    }
}
