/*
 * Confirm callback for the delete-favorite dialog. It closes the dialog, then posts a delete
 * request for the long-pressed item, and DeleteFavoriteResponseListener handles the reply.
 */
package unnamed;

import com.caldenex.circle.adapter.ReduceWeightAdapterTwo;
import com.caldenex.circle.bean.SingleCircle;
import com.caldenex.circle.util.CircleConstants;
import com.caldenex.mine.widget.TipDialog;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.utils.volley.PostRequest;
import com.caldenex.utils.volley.VolleyManager;

import java.util.HashMap;
import java.util.Map;

class DeleteConfirmListener implements TipDialog.ConfirmListener {

    final FavoriteDeleteLongClickListener parent;
    final TipDialog dialog;

    DeleteConfirmListener(FavoriteDeleteLongClickListener parent, TipDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void confirm() {
        dialog.dismiss();
        sendDeleteRequest(parent.position);
    }

    /**
     * Builds a form POST with the sign, tag, the post id of the item at position and the current
     * user's id. JSON parsing is switched off, so the reply reaches the response listener as a raw
     * string, and the request is added to VolleyManager with this listener as its second argument.
     */
    private void sendDeleteRequest(int position) {
        PostRequest<String> request = new PostRequest<String>("http://api.circle.example/index.php/space/collection/del", String.class, new DeleteFavoriteResponseListener(this, position));
        Map<String, String> params = new HashMap<String, String>();
        params.put("sign", CircleConstants.getSign(ReduceWeightAdapterTwo.getContext(parent.adapter)));
        params.put("tag", CircleConstants.tag);
        // The item is looked up at confirm time by the position captured at long-press time, so it
        // is whatever the list holds at that index when the user confirms.
        params.put("post_id", ((SingleCircle) ReduceWeightAdapterTwo.getList(parent.adapter).get(position)).getPost_id());
        params.put("xywy_userid", FamilyUserUtils.getCurrentUser(ReduceWeightAdapterTwo.getContext(parent.adapter)).getUserid());
        request.setIsParseJson(false);
        request.setParams(params);
        VolleyManager.addRequest(request, this);
    }
}
