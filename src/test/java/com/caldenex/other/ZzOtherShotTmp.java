package com.caldenex.other;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.caldenex.TestSupport;
import com.caldenex.find.activity.NewJkgcActivity;
import com.caldenex.newproject.NewHomeActivity;
import com.caldenex.start.activity.LiveActivity;
import com.caldenex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ZzOtherShotTmp {
    static void shot(Activity a, String name) throws Exception {
        View v = a.getWindow().getDecorView();
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
        Bitmap b = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/o/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test
    public void shots() throws Exception {
        TestSupport.backend();
        TestSupport.login();
        NewHomeActivity h = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        TestSupport.idle();
        shot(h, "home");
        h.findViewById(R.id.rb_mine).performClick();
        TestSupport.idle();
        shot(h, "mine");
        NewJkgcActivity j = Robolectric.buildActivity(NewJkgcActivity.class).setup().get();
        Thread.sleep(1500); TestSupport.idle();
        shot(j, "jkgc");
        LiveActivity l = Robolectric.buildActivity(LiveActivity.class).setup().get();
        Thread.sleep(1500); TestSupport.idle();
        shot(l, "live");
    }
}
