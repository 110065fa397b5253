/*
 * Click listener for a video message thumbnail that responds only after the LoadVideoImageTask has
 * a loaded image, reading the message's body as a VideoMessageBody.
 */
package unnamed;

import android.view.View;

import com.easemob.chat.VideoMessageBody;
import com.caldenex.message.task.LoadVideoImageTask;

public class VideoClickListener implements View.OnClickListener{
    final LoadVideoImageTask LoadVideoImageTask;

    public VideoClickListener(LoadVideoImageTask loadVideoImageTask) {
        LoadVideoImageTask = loadVideoImageTask;
    }

    @Override
    public void onClick(View v) {
        if (LoadVideoImageTask.loadedImage != null) {
            // The body must be a VideoMessageBody, or the cast throws ClassCastException.
            VideoMessageBody videoBody = (VideoMessageBody) LoadVideoImageTask.message.getBody();
                         }
    }
}
