/*
 * Tests the family-member grid and the connected-user grid of FamilyMemberActivity against the
 * in-process backend, with the main user signed in. A member is added by a form that hands a
 * FamilyUserData to the register screen, then switched to or deleted by a tap or long press plus a
 * confirm dialog. A connected user is linked through a phone-number dialog, opened as a signed
 * page served by the backend, and unlinked by a long press. cell builds grid cells on demand, and
 * confirm presses the latest dialog's confirm button.
 */
package com.caldenex.me;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.caldenex.R;
import com.caldenex.TestSupport;
import com.caldenex.dataBase.greendao.ConnectUserData;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.mine.activity.AddFamilyMemberActivity;
import com.caldenex.mine.activity.ConnectInfoDataActivity;
import com.caldenex.mine.activity.FamilyMemberActivity;
import com.caldenex.start.activity.RegisterActivity;
import com.caldenex.utils.MD5;
import com.caldenex.utils.user.ConnectUserUtils;
import com.caldenex.utils.user.FamilyUserUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import backend.Backend;
import backend.Store;
import unnamed.BirthdayDateSetListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Family members (add, switch, delete) and connected users (link, open, unlink). */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest {

    private static View cell(GridView grid, int position) {
        // A fresh cell is built with no recycled view, so clicking it runs only listeners set on
        // the cell itself, not the grid's item listener.
        return grid.getAdapter().getView(position, null, grid);
    }

    private static void confirm() {
        // The most recently shown dialog must contain tv_dialog_confirm, and idle() runs whatever
        // the press posted.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        TestSupport.idle();
    }

    @Test
    public void addMemberHandsTheFormToRegister() throws Exception {
        Backend backend = TestSupport.backend();
        TestSupport.login();
        FamilyMemberActivity family = Robolectric.buildActivity(FamilyMemberActivity.class).setup().get();
        GridView members = (GridView) family.findViewById(R.id.gv_family);
        // The grid holds each member plus a final add cell, so with only the main user, position 1
        // is the add cell.
        cell(members, 1).performClick();
        AddFamilyMemberActivity add = TestSupport.next(family);
        ((EditText) add.findViewById(R.id.et_name)).setText("小明");
        add.findViewById(R.id.btn_next).performClick();
        assertEquals("请您选择关系", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.tv_relation).performClick();
        Dialog relations = ShadowDialog.getLatestDialog();
        ((ListView) ((ViewGroup) relations.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 1, 1);
        TestSupport.idle();
        assertEquals("女", TestSupport.text(add, R.id.tv_sex));
        ((EditText) add.findViewById(R.id.et_height)).setText("150");
        // onDateSet months count from zero, so month 4 is shown as 05.
        new BirthdayDateSetListener(add).onDateSet(null, 2001, 4, 9);
        assertEquals("2001-05-09", TestSupport.text(add, R.id.et_brithday));
        add.findViewById(R.id.btn_next).performClick();
        // Two seconds of looper time let the delayed start of the register screen run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent register = shadowOf(add).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        // The form's values reach the register screen as the serializable "userData" extra.
        FamilyUserData member = (FamilyUserData) register.getSerializableExtra("userData");
        assertEquals("小明", member.getAccountstr());
        assertEquals(Integer.valueOf(2), member.getRelation());
        assertEquals(2, (int) member.getSex());
        assertEquals(150f, member.getHeight(), 0.01f);

        RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class, register).setup().get();
        ((EditText) form.findViewById(R.id.et_register_mobile)).setText("13911112222");
        form.findViewById(R.id.bt_register_send_valcode).performClick();
        // The send-code button makes the backend store an SMS code row for the phone, which the
        // test reads back into the code field.
        TestSupport.waitFor(() -> !backend.store.where("smscode", "phone", "13911112222").isEmpty());
        ((EditText) form.findViewById(R.id.et_register_valcode)).setText((String) backend.store.first("smscode", "phone", "13911112222").get("code"));
        ((EditText) form.findViewById(R.id.et_register_password)).setText("123456");
        form.findViewById(R.id.bt_register).performClick();
        TestSupport.waitFor(() -> form.isFinishing());
        Map<String, Object> stored = backend.store.first("users", "phone", "13911112222");
        // The backend stores the relation as the string "2", and the new member becomes the
        // current user on the device.
        assertEquals("2", stored.get("relation"));
        assertEquals(Integer.valueOf(2), FamilyUserUtils.getCurrentUser(form).getRelation());
    }

    @Test
    public void switchAndDeleteMembers() throws Exception {
        TestSupport.backend();
        FamilyUserData main = TestSupport.login();
        FamilyUserData son = new FamilyUserData();
        son.setUserid("son-1");
        son.setAccountstr("小明");
        son.setIs_current(false);
        // The son is saved on the device as not current, so the grid shows main user, son and add
        // cell: 3 cells.
        FamilyUserUtils.saveUser(son, RuntimeEnvironment.getApplication());
        FamilyMemberActivity family = Robolectric.buildActivity(FamilyMemberActivity.class).setup().get();
        GridView members = (GridView) family.findViewById(R.id.gv_family);
        assertEquals(3, members.getAdapter().getCount());

        // Tapping a member who is not current and confirming makes that member the current user.
        cell(members, 1).performClick();
        confirm();
        assertEquals("son-1", FamilyUserUtils.getCurrentUser(family).getUserid());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Deleting position 0, the current main account, is refused with a toast.
        cell(members, 0).performLongClick();
        confirm();
        assertEquals("不能删除当前账户，主账户", ShadowToast.getTextOfLatestToast());
        // Deleting the son while he is current switches back to the main user and shrinks the grid
        // to 2 cells.
        cell(members, 1).performLongClick();
        confirm();
        assertEquals("删除成功，切换至主账户", ShadowToast.getTextOfLatestToast());
        assertEquals(main.getUserid(), FamilyUserUtils.getCurrentUser(family).getUserid());
        assertEquals(2, members.getAdapter().getCount());
    }

    @Test
    public void linkOpenAndUnlinkConnectedUser() throws Exception {
        Backend backend = TestSupport.backend();
        TestSupport.login();
        Map<String, Object> mother = backend.store.insert("users", Store.row("phone", "13900139000", "accountstr", "王芳"));
        JsonObject reading = new JsonObject();
        reading.addProperty("high", 142);
        reading.addProperty("low", 91);
        // The mother has one blood pressure reading, 142/91, which the backend page later renders.
        backend.store.insert("readings_BloodPressureData", Store.row("user", mother.get("id"), "key", "1700000000000", "json", reading));
        FamilyMemberActivity family = Robolectric.buildActivity(FamilyMemberActivity.class).setup().get();
        GridView connected = (GridView) family.findViewById(R.id.gv_connect);

        // Each try pairs a phone number with its expected toast. null means the link succeeds,
        // which raises the grid from 1 to 2 cells.
        String[][] tries = {{"13700137000", "该手机号未注册"}, {"13900139000", null}};
        for (String[] phone : tries) {
            // The last cell of the connected grid is always the add cell.
            cell(connected, connected.getAdapter().getCount() - 1).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.et_connect_phone)).setText(phone[0]);
            ((EditText) dialog.findViewById(R.id.et_connect_relation)).setText("母亲");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestSupport.waitFor(() -> phone[1] == null ? connected.getAdapter().getCount() == 2
                    : phone[1].equals(ShadowToast.getTextOfLatestToast()));
        }
        List<ConnectUserData> users = ConnectUserUtils.getConnectedUsers(family);
        assertEquals(1, users.size());
        assertEquals(mother.get("id"), users.get(0).getUserid());
        // The link is also recorded in the backend's connects table.
        assertEquals(1, backend.store.where("connects", "connect_userid", mother.get("id")).size());

        cell(connected, 0).performClick();
        Intent page = shadowOf(family).getNextStartedActivity();
        assertEquals(ConnectInfoDataActivity.class.getName(), page.getComponent().getClassName());
        // The page URL ends with the user id and an MD5 of that id plus a fixed suffix, which the
        // backend checks.
        assertTrue(page.getStringExtra("webUri").endsWith(mother.get("id") + "/" + MD5.md5s(mother.get("id") + "forum_android")));
        Robolectric.buildActivity(ConnectInfoDataActivity.class, page).setup();
        String url = page.getStringExtra("webUri");
        // The page is fetched over HTTP from the backend, and it shows the mother's reading.
        assertTrue(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next().contains("血压 142/91mmHg"));
        // Changing the last character of the signature makes the backend answer 403.
        assertEquals(403, ((HttpURLConnection) new URL(url.substring(0, url.length() - 1) + "0").openConnection()).getResponseCode());

        // A long press and confirm unlink the user on the device, and only the add cell remains.
        cell(connected, 0).performLongClick();
        confirm();
        assertEquals(0, ConnectUserUtils.getConnectedUsers(family).size());
        assertEquals(1, connected.getAdapter().getCount());
    }
}
