/*
 * Gson TypeToken subclass whose getType() gives List<SingleCircle>; ReduceWeightResponseListener
 * uses it to parse the "data" string.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.caldenex.circle.bean.SingleCircle;

import java.util.List;

class SingleCircleListType extends TypeToken<List<SingleCircle>> {
    final ReduceWeightResponseListener owner;

    SingleCircleListType(ReduceWeightResponseListener reduceweightresponselistener) {
        owner = reduceweightresponselistener;
    }
}
