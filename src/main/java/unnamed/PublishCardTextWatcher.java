/*
 * Text watcher that caps the post body. After each edit, it removes characters before the cursor
 * until countCharsOf reports at most 700, then refreshes the counter display.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.caldenex.circle.activity.PublishCardActivity;

public class PublishCardTextWatcher implements TextWatcher {

    private int selectionStart;
    private int selectionEnd;

    private final PublishCardActivity activity;

    public PublishCardTextWatcher(PublishCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The cursor is read before trimming because deletions walk backwards from it.
        selectionStart = PublishCardActivity.getContentEdit(activity).getSelectionStart();
        selectionEnd = PublishCardActivity.getContentEdit(activity).getSelectionEnd();
        // 先去掉监听器，否则会出现栈溢出
        PublishCardActivity.getContentEdit(activity).removeTextChangedListener(PublishCardActivity.getTextWatcher(activity));

        while (PublishCardActivity.countCharsOf(activity, s.toString()) > 700) { // 当输入字符个数超过限制的大小时，进行截断操作
            // Each pass deletes from one before the start up to the end, so a selection goes on
            // the first pass. With the cursor at 50 and a count of 702, and each removal lowering
            // the count by one, the characters at 49 and then 48 are removed.
            s.delete(selectionStart - 1, selectionEnd);
            selectionStart--;
            selectionEnd--;
        }
        // Re-adding the watcher after the loop restores the length check for the next edit.
        PublishCardActivity.getContentEdit(activity).addTextChangedListener(PublishCardActivity.getTextWatcher(activity));
        PublishCardActivity.updateCountText(activity);
    }

}
