/*
 * As a subclass, it keeps the List<SingleCircle> type argument, which Gson reads through getType.
 * owner is unused by the token itself.
 */
package unnamed;

import com.caldenex.circle.bean.SingleCircle;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type token that carries List<SingleCircle> to JsonUtil.parseJsonToList.
 */
class PostListTypeToken extends TypeToken<List<SingleCircle>> {

    final PostListResponseListener owner;

    PostListTypeToken(PostListResponseListener postlistresponselistener) {
        owner = postlistresponselistener;
    }
}
