/* Stand-in for the chat SDK's (easemob 2.x) PathUtil: where downloaded chat files are kept. */
package com.easemob.util;

import android.content.Context;

import java.io.File;

public class PathUtil {

    private static final PathUtil instance = new PathUtil();
    private File imagePath;

    public static PathUtil getInstance() {
        return instance;
    }

    /** Called by EMChat.init: images go under the app's files dir. */
    public void initDirs(Context context) {
        imagePath = new File(context.getFilesDir(), "chat/image");
        imagePath.mkdirs();
    }

    public File getImagePath() {
        return imagePath;
    }
}
