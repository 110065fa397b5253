/*
 * Opens the full-size image viewer when a chat image is tapped, using the state held by the
 * LoadImageTask that loaded the thumbnail. Taps before that task has a loaded image do nothing.
 * For a received, unacknowledged message in a one-to-one chat, it also sends a read receipt before
 * the viewer starts.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.caldenex.message.activity.ShowBigImage;
import com.caldenex.message.task.LoadImageTask;

import java.io.File;

public class BigImageClickListener implements View.OnClickListener{

    final LoadImageTask LoadImageTask;

    public BigImageClickListener(LoadImageTask loadImageTask) {
        LoadImageTask = loadImageTask;
    }

    @Override
    public void onClick(View v) {
        if (LoadImageTask.loadedImage != null) {
            Intent intent = new Intent(LoadImageTask.activity, ShowBigImage.class);
            // A local copy takes priority: the viewer gets a file URI when the file exists, and
            // only the remote path otherwise.
            File file = new File(LoadImageTask.localPath);
            if (file.exists()) {
                intent.putExtra("uri", Uri.fromFile(file));
            } else {
                intent.putExtra("remotepath", LoadImageTask.remotePath);
            }

            if (LoadImageTask.message.getChatType() != EMMessage.ChatType.Chat) {
                //group chat
            }

            if (LoadImageTask.message != null && LoadImageTask.message.direct == EMMessage.Direct.RECEIVE && !LoadImageTask.message.isAcked && LoadImageTask.message.getChatType() != EMMessage.ChatType.GroupChat
                    && LoadImageTask.message.getChatType() != EMMessage.ChatType.ChatRoom) {
                // The flag is set before the acknowledgement call, so a call that throws still
                // leaves the message marked, and later taps send no second receipt.
                LoadImageTask.message.isAcked = true;
                                try {
                    EMChatManager.getInstance().ackMessageRead(LoadImageTask.message.getFrom(), LoadImageTask.message.getMsgId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            LoadImageTask.activity.startActivity(intent);
            
        }
    }
}
