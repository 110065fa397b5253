/*
 * Collects a question text and up to three photo files, then posts them as a multipart upload with
 * the user's id, sex and age and the target doctor id. Photo slots are driven by photoIndex: the
 * add button points it past the last photo, tapping a shown photo points it at that slot, and the
 * dialog's take, pick or delete callback then acts on that index. Camera and gallery results
 * arrive in onActivityResult, which turns each into a file in the external cache and either
 * replaces or appends it. showPhotos redraws the three slots from the photos list after every
 * change.
 */
package com.caldenex.window.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.okhttp.NetConfig;
import com.caldenex.okhttp.request.OkHttpRequest;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.window.dialog.SelectPhotoDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AskQuestionCallback;

/**
 * 提问医生: the current user describes the illness and adds up to three photos; the question is
 * sent to the ask-a-doctor server (to the doctor "did" when FLAG is 1) and then listed under
 * my questions.
 */
public class AskDoctorNewActivity extends BaseActivity implements View.OnClickListener,
        SelectPhotoDialog.SelectPhotoListener {
    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell a camera shot
     * from a gallery pick.
     */
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_ALBUM = 2;
    private static final int MAX_PHOTOS = 3;

    private FamilyUserData user;
    /**
     * Stays empty unless the intent names a doctor; it is sent as did either way and also picks
     * the page title.
     */
    private String doctorId = "";
    private EditText questionEdit;
    private TextView submitText;
    private ImageView[] photoViews;
    private View addPhotoView;
    private List<File> photos = new ArrayList<File>();
    /**
     * Slot that the next photo result or delete applies to; a value equal to photos.size() means
     * append.
     */
    private int photoIndex;
    /**
     * Output file handed to the camera app; onActivityResult reads it back once the shot succeeds.
     */
    private File cameraFile;

    /**
     * Exposes the private submit button to other classes that hold the activity instance.
     */
    public static TextView getSubmitText(AskDoctorNewActivity activity) {
        return activity.submitText;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_ask_doctor;
    }

    @Override
    public void initView() {
        user = FamilyUserUtils.getCurrentUser(this);
        // Both FLAG 1 and a non-null did are needed; otherwise the question goes out with an empty
        // did.
        if (getIntent().getIntExtra("FLAG", 0) == 1 && getIntent().getStringExtra("did") != null) {
            doctorId = getIntent().getStringExtra("did");
        }
        ((TextView) findViewById(R.id.tv_title)).setText(doctorId.isEmpty() ? "提问医生" : "向医生提问");
        findViewById(R.id.tv_title_go).setVisibility(View.GONE);
        String name = user.getAccountstr();
        ((TextView) findViewById(R.id.tv_ask_person)).setText("患者：" + name + "  " + sexText() + "  " + age() + "岁");
        questionEdit = (EditText) findViewById(R.id.et_question);
        submitText = (TextView) findViewById(R.id.tv_submit_question);
        photoViews = new ImageView[]{(ImageView) findViewById(R.id.iv_ask_photo0),
                (ImageView) findViewById(R.id.iv_ask_photo1), (ImageView) findViewById(R.id.iv_ask_photo2)};
        addPhotoView = findViewById(R.id.iv_ask_add_photo);
    }

    @Override
    public void initListener() {
        findViewById(R.id.bt_title_back).setOnClickListener(this);
        submitText.setOnClickListener(this);
        addPhotoView.setOnClickListener(this);
        for (ImageView view : photoViews) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
        showPhotos();
    }

    /**
     * Only a sex value of 2 reads as female; null or any other value shows 男, matching the 2/1
     * code that submit sends.
     */
    private String sexText() {
        Integer sex = user.getSex();
        return sex != null && sex == 2 ? "女" : "男";
    }

    /**
     * Birthday is held in seconds since the epoch, hence the times 1000; a missing or non-positive
     * value gives age 0.
     */
    private int age() {
        if (user.getBirthday() == null || user.getBirthday() <= 0) {
            return 0;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(user.getBirthday() * 1000);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Takes one year off when this year's birthday has not yet come: born on day 200 of 1990
        // and asked on day 100 of 2024 gives 34 − 1 = 33.
        return now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR) ? age - 1 : age;
    }

    /**
     * Shows one ImageView per held photo and hides the rest; the add button stays only while fewer
     * than MAX_PHOTOS are held, which caps the list at three.
     */
    private void showPhotos() {
        for (int i = 0; i < MAX_PHOTOS; i++) {
            if (i < photos.size()) {
                photoViews[i].setImageURI(Uri.fromFile(photos.get(i)));
                photoViews[i].setVisibility(View.VISIBLE);
            } else {
                photoViews[i].setVisibility(View.GONE);
            }
        }
        addPhotoView.setVisibility(photos.size() < MAX_PHOTOS ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends whatever text is in the box, even empty, and works out the age at send time.
     */
    private void submit() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", user.getUserid());
        params.put("detail", questionEdit.getText().toString());
        params.put("sex", user.getSex() != null && user.getSex() == 2 ? "2" : "1");
        params.put("age", String.valueOf(age()));
        params.put("did", doctorId);
        // Each photo becomes a form part named imgfile0, imgfile1 and so on, in list order.
        Pair<String, File>[] files = new Pair[photos.size()];
        for (int i = 0; i < files.length; i++) {
            files[i] = new Pair<String, File>("imgfile" + i, photos.get(i));
        }
        // Disabled so repeated taps cannot send the same question twice while the upload runs;
        // this class never enables it again.
        submitText.setEnabled(false);
        new OkHttpRequest.Builder()
                .url(NetConfig.ASK_API + "&fun=Askques&sign=" + NetConfig.sign(user.getUserid()) + "&uid=" + user.getUserid())
                .params(params)
                .files(files)
                .upload(new AskQuestionCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit_question:
                submit();
                break;
            case R.id.iv_ask_add_photo:
                // Pointing photoIndex past the end makes the coming result append instead of
                // replace.
                photoIndex = photos.size();
                SelectPhotoDialog dialog = new SelectPhotoDialog(this, this);
                dialog.setDelGone();
                dialog.show();
                break;
            case R.id.bt_title_back:
                finish();
                break;
            default:
                // Any other view is matched against the photo slots; a tapped photo sets
                // photoIndex to its slot so the dialog's result replaces or deletes that photo.
                for (int i = 0; i < MAX_PHOTOS; i++) {
                    if (v == photoViews[i]) {
                        photoIndex = i;
                        new SelectPhotoDialog(this, this).show();
                    }
                }
                break;
        }
    }

    @Override
    public void takePhoto() {
        // A new timestamped name per shot keeps photos already in the list from being overwritten.
        cameraFile = new File(getExternalCacheDir(), "ask_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void selectPhoto() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
    }

    /**
     * Removes the photo at photoIndex, so it relies on photoIndex naming an existing photo, which
     * only tapping a shown photo sets.
     */
    @Override
    public void deletePhoto() {
        photos.remove(photoIndex);
        showPhotos();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed camera and gallery returns change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        File photo = null;
        // The camera writes to cameraFile itself, so success is judged by the file existing rather
        // than by the returned data.
        if (requestCode == REQUEST_CAMERA && cameraFile != null && cameraFile.exists()) {
            photo = cameraFile;
        } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            photo = copyPicked(data.getData());
        }
        if (photo != null) {
            // Replaces when photoIndex points at an existing photo, otherwise appends.
            if (photoIndex < photos.size()) {
                photos.set(photoIndex, photo);
            } else {
                photos.add(photo);
            }
            showPhotos();
        }
    }

    /**
     * Streams the picked image 8 KB at a time into a new cache file; any failure shows a toast and
     * returns null, which onActivityResult ignores.
     */
    private File copyPicked(Uri uri) {
        File file = new File(getExternalCacheDir(), "ask_" + System.currentTimeMillis() + ".jpg");
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.close();
            return file;
        } catch (Exception e) {
            showToast("不能找到图片");
            return null;
        }
    }
}
