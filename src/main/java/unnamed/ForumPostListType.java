/*
 * Gson TypeToken subclass; because it subclasses, the full List<SingleCircle> type is kept in its
 * generic superclass, so getType() can drive fromJson to build SingleCircle elements rather than
 * plain maps.
 */
package unnamed;

import com.caldenex.circle.bean.SingleCircle;
import com.caldenex.device.parser.DetailsParserProvider;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** Gson type of the plan replies' related circle posts. */
public class ForumPostListType extends TypeToken<List<SingleCircle>> {
    final DetailsParserProvider provider;

    public ForumPostListType(DetailsParserProvider provider) {
        this.provider = provider;
    }
}
