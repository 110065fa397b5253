/*
 * Gson TypeToken subclass whose getType() yields List<CirTagInfo>, which lets CircleTagListener
 * parse the tag list JSON into typed objects.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.caldenex.circle.bean.CirTagInfo;

import java.util.List;

class CirTagInfoListType extends TypeToken<List<CirTagInfo>> {
    final CircleTagListener owner;

    CirTagInfoListType(CircleTagListener circletaglistener) {
        owner = circletaglistener;
    }
}
