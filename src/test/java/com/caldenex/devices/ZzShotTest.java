package com.caldenex.devices;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.caldenex.TestSupport;
import com.caldenex.base.BaseDAO;
import com.caldenex.dataBase.greendao.BloodSugarInfoData;
import com.caldenex.newdevice.activity.BSDataActivity;
import com.caldenex.newdevice.activity.NewHandRecordBPActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZzShotTest {
    static void shot(Activity a, String name) throws Exception {
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/work/build/devices/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void shots() throws Exception {
        TestSupport.backend();
        String userid = TestSupport.login().getUserid();
        for (int i = 0; i < 6; i++) {
            BloodSugarInfoData d = new BloodSugarInfoData();
            d.setXywy_userid(userid);
            d.setDatetime(System.currentTimeMillis() - i * 86400000L);
            d.setNumber(4.2f + i * 0.8f);
            d.setTime_step(0);
            BaseDAO.getInstance(RuntimeEnvironment.getApplication()).getBloodSugarInfoDataDao().insert(d);
        }
        Activity a = Robolectric.buildActivity(BSDataActivity.class).setup().visible().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        shot(a, "bs");
        Activity b = Robolectric.buildActivity(NewHandRecordBPActivity.class).setup().visible().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        shot(b, "bp");
    }
}
