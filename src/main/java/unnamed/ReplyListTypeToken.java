/*
 * Gson TypeToken subclass that captures List<CircleDetailReplay>, so reply JSON is parsed with its
 * element type kept.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.caldenex.circle.bean.CircleDetailReplay;

import java.util.List;

class ReplyListTypeToken extends TypeToken<List<CircleDetailReplay>> {

    final CommentListListener outer;

    ReplyListTypeToken(CommentListListener value) {
        outer = value;
    }
}
