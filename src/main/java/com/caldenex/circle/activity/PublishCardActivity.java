/*
 * Runs the compose screen for a forum post with a title, a body, an optional tag choice and up to
 * nine photos. Each photo comes from the camera (request 2016), the album (2015) or a crop (2 then
 * 3). The image is scaled and passed through CirImageUtil, shown as a thumbnail in imageContainer,
 * and its file path is appended to the static list Bimp.drr. GridAdapter.update then reloads the
 * grid from Bimp.bmp on a background thread. On commit, validateInput checks lengths, a progress
 * dialog opens, the paths in Bimp.drr become ".JPEG" names under AlbumFileUtils.SDPATH in
 * imagePaths, and uploadPost hands the fields and paths to HttpClientUploadTask on a thread pool,
 * which reports to uploadHandler. The static accessors let listener and handler classes from
 * another package reach this instance's private state, and onDestroy resets the shared Bimp state.
 */
package com.caldenex.circle.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.caldenex.R;
import com.caldenex.circle.adapter.SpicalCirTagAdapter;
import com.caldenex.circle.bean.CirTagInfo;
import com.caldenex.circle.bean.SpecificCircleTag;
import com.caldenex.circle.custom.NoScrollGridView1;
import com.caldenex.circle.util.AlbumFileUtils;
import com.caldenex.circle.util.Bimp;
import com.caldenex.circle.util.CirImageUtil;
import com.caldenex.circle.util.CircleConstants;
import com.caldenex.circle.util.HttpClientUploadTask;
import com.caldenex.circle.util.PhotoUtil;
import com.caldenex.circle.util.ThreadPoolManager;
import com.caldenex.circle.util.UIUtil;
import com.caldenex.circle.widget.DialogItem;
import com.caldenex.utils.ToastUtils;
import com.caldenex.utils.user.FamilyUserUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.GridAdapterHandler;
import unnamed.ImageDeleteClickListener;
import unnamed.ImageLoadTask;
import unnamed.PublishCardAddPhotoListener;
import unnamed.PublishCardAlbumItem;
import unnamed.PublishCardHandler;
import unnamed.PublishCardTagClickListener;
import unnamed.PublishCardTakePhotoItem;
import unnamed.PublishCardTextWatcher;

/**
 * 发表卡片
 *
 */
public class PublishCardActivity extends Activity implements View.OnClickListener{

    private NoScrollGridView1 tagGridView;
    /**
     * Filled only by preiinit, and only when the launching intent carries a "content" CirTagInfo;
     * otherwise it stays empty and the tag grid has no adapter.
     */
    private List<SpecificCircleTag> tagList;
    private SpicalCirTagAdapter tagAdapter;
    private GridView imageGridView;
    private String forumId;
    private ProgressDialog progressDialog;
    private TextView backText,titleText,commitText, sendText, countText;
    private EditText titleEdit,contentEdit;
    /**
     * headPicDir is where saveCropResult writes cropped JPEGs; imagePath holds the most recent
     * compressed camera or album file before it is queued in Bimp.drr.
     */
    private String imageSaveDir,headPicDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/head_pic",imagePath;
    private GridAdapter gridAdapter;
    private File cameraFile,photoDir;
    private String tempPhotoPath;
    private String savedPhotoPath;
    private HashMap<String, String> formFields;
    /**
     * Rebuilt from Bimp.drr each time commit passes validation; its size decides which
     * HttpClientUploadTask constructor uploadPost uses.
     */
    private List<String> imagePaths;
    private ImageView questionImage;
    private LinearLayout imageContainer;
    private LinearLayout.LayoutParams imageLayoutParams;
    private int maxBitmapSize = 1400;
    private String placeholderText = "lalal";
    /**
     * Shown as the denominator of the counter, so the text reads like "12/700".
     */
    private static final int MAX_CONTENT_LENGTH = 700;
    private String linkPattern = "^([a-z]|[A-Z]|[0-9]|[\u2e80-\u9fff]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)"
            + "+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}"
            + "|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$";
    private String specialCharPattern = "[~!@#$%^&*<>,.?<>;]";
    /**
     * Constructed with this activity and receives the upload task's result messages; it runs on
     * the thread that creates the activity.
     */
    Handler uploadHandler = new PublishCardHandler(this);
    /**
     * Attached to contentEdit in initView; it reaches countChars and updateCountText through the
     * static accessors below.
     */
    private TextWatcher textWatcher = new PublishCardTextWatcher(this);

    // 供外部的监听器和处理器访问本页面的状态
    public static long countCharsOf(PublishCardActivity activity, CharSequence charSeq) {
        return activity.countChars(charSeq);
    }

    public static ProgressDialog getProgressDialog(PublishCardActivity activity) {
        return activity.progressDialog;
    }

    /**
     * Like the other setters here, it returns the value it stored so a caller can assign and use
     * it in one expression.
     */
    public static LinearLayout.LayoutParams setImageLayoutParams(PublishCardActivity activity, LinearLayout.LayoutParams params) {
        activity.imageLayoutParams = params;
        return params;
    }

    public static File setCameraFile(PublishCardActivity activity, File file) {
        activity.cameraFile = file;
        return file;
    }

    public static String setForumId(PublishCardActivity activity, String id) {
        activity.forumId = id;
        return id;
    }

    public static List getTagList(PublishCardActivity activity) {
        return activity.tagList;
    }

    public static SpicalCirTagAdapter getTagAdapter(PublishCardActivity activity) {
        return activity.tagAdapter;
    }

    public static LinearLayout.LayoutParams getImageLayoutParams(PublishCardActivity activity) {
        return activity.imageLayoutParams;
    }

    public static List getImagePaths(PublishCardActivity activity) {
        return activity.imagePaths;
    }

    public static File getCameraFile(PublishCardActivity activity) {
        return activity.cameraFile;
    }

    public static String getPlaceholderText(PublishCardActivity activity) {
        return activity.placeholderText;
    }

    public static EditText getContentEdit(PublishCardActivity activity) {
        return activity.contentEdit;
    }

    public static TextWatcher getTextWatcher(PublishCardActivity activity) {
        return activity.textWatcher;
    }

    public static void updateCountText(PublishCardActivity activity) {
        activity.updateCountText();
    }

    public static GridAdapter getGridAdapter(PublishCardActivity activity) {
        return activity.gridAdapter;
    }

    public int getLayout() {
        return R.layout.activity_publish_content;
    }

    @Override
    protected void onRestart() {
        // Starts a fresh background load so the grid shows whatever Bimp holds after returning
        // from another screen.
        gridAdapter.update();
        super.onRestart();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        initView();
        initListener();
        initData();
    }
    /**
     * Reads "forum_id" and the serialized CirTagInfo. When a CirTagInfo is present, forumId must
     * be non-null, because equals is called on it. Example: the parent id is "5", forumId is "5"
     * and the parent name is not the all-tag, so the list becomes [all-tag entry marked selected,
     * then every child]. If the parent's name already equals the all-tag text, the synthetic entry
     * is skipped and only the children are listed.
     */
    public void preiinit(){
        forumId = getIntent().getStringExtra("forum_id");
        SpecificCircleTag tagBean = null;
        CirTagInfo cirTagInfo = (CirTagInfo)getIntent().getSerializableExtra("content");
        if(cirTagInfo!=null){
            tagBean = new SpecificCircleTag();
            tagBean.setId(cirTagInfo.getId());
            if(forumId.equals(cirTagInfo.getId())){
                tagBean.setFlag(true);
            }
            if(!"全部".equals(cirTagInfo.getforum_name())){
                tagBean.setForum_name("全部");
                tagList.add(tagBean);
            }

            tagList.addAll(cirTagInfo.getChild());
            tagAdapter = new SpicalCirTagAdapter(PublishCardActivity.this, tagList);
            tagGridView.setAdapter(tagAdapter);
        }

    }
    public void initData() {


    }

    public void initclick(){

    }

	
    public void loadData() {

    }

    /**
     * Looks up every view, builds the storage paths and the adapters, and finishes with preiinit.
     */
    public void initView() {

        imagePaths = new ArrayList<String>();
        backText = (TextView) findViewById(R.id.tv_back);
        backText.setVisibility(View.GONE);
        titleText = (TextView) findViewById(R.id.tv_circle_title);
        titleText.setText("发表话题");
        sendText = (TextView) findViewById(R.id.tv_send);
        sendText.setText("发表");
        sendText.setVisibility(View.GONE);
        titleEdit = (EditText) findViewById(R.id.ed_publish_title);
        contentEdit =(EditText) findViewById(R.id.ed_publish_content);
        countText = (TextView) findViewById(R.id.tv_count);
        contentEdit.addTextChangedListener(textWatcher);
        // Places the cursor after any existing text in the body field.
        contentEdit.setSelection(contentEdit.length());
        questionImage = (ImageView) findViewById(R.id.free_ask_question_img);
        imageContainer = (LinearLayout) findViewById(R.id.add_img);
        // Target directory for compressed camera photos; compressImage in the camera branch writes
        // there.
        imageSaveDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "xywy" + File.separator + "sendcir";
        tagList = new ArrayList<SpecificCircleTag>();
        System.out.println("此时list的size的代销" + tagList.size());

        tagGridView = (NoScrollGridView1) findViewById(R.id.scrol_grid_view);

        imageGridView = (GridView) findViewById(
                R.id.noScrollgridview);
        // update only starts a thread, so the adapter is attached right away and refreshed when
        // that load completes.
        gridAdapter = new GridAdapter(this);
        gridAdapter.update();
        imageGridView.setAdapter(gridAdapter);

        commitText = (TextView) findViewById(R.id.tv_commit);
        // Must run last: it relies on tagList and tagGridView, both assigned above.
        preiinit();
    }

    public void initListener(){
        commitText.setOnClickListener(this);
        questionImage.setOnClickListener(this);
        tagGridView.setOnItemClickListener(new PublishCardTagClickListener(this));
        imageGridView.setOnItemClickListener(new PublishCardAddPhotoListener(this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;

            case R.id.free_ask_question_img:


                // These layout params are stored in the shared field before the limit check, so
                // code reading getImageLayoutParams sees this size even if no dialog opens.
                int questionImgW = (int) getResources().getDimension(R.dimen.question_img_w);
                int questionImgH = (int) getResources().getDimension(R.dimen.question_img_h);
                imageLayoutParams = new LinearLayout.LayoutParams(questionImgW, questionImgH);
                imageLayoutParams.leftMargin = 10;
                imageLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                //最多图片只能是9张
                if (imagePaths.size() < 10) {

                    // The camera and album items receive this activity so they can start their
                    // screens and store cameraFile through the static setter.
                    ArrayList<DialogItem> mDialogItems = new ArrayList<DialogItem>();
                    mDialogItems.add(new PublishCardTakePhotoItem(this, "拍照", R.layout.bottom_dialog_btn));
                    mDialogItems.add(new PublishCardAlbumItem(this, "从相册中选择", R.layout.bottom_dialog_btn));
                    mDialogItems.add(new DialogItem("取消", R.layout.bottom_dialog_cancel));
                    UIUtil.showBottomDialog(this, mDialogItems);
                } else {
                    showToast("最多传9张相片哦");
                }

                break;
            case R.id.tv_commit:
                String title = titleEdit.getText().toString().trim();
                String content = contentEdit.getText().toString().trim();
                // validateInput shows its own toast on failure, so nothing further happens here
                // when it returns false.
                if(validateInput(titleEdit,contentEdit)){

                    waitingDialog(PublishCardActivity.this, "正在发送");

                    // Maps each queued path to a ".JPEG" name in AlbumFileUtils.SDPATH. Example:
                    // ".../DCIM/IMG_1.jpg" gives the substring "IMG_1", giving SDPATH +
                    // "IMG_1.JPEG". Each path needs a "." after its last "/", or substring throws.
                    for (int i = 0; i < Bimp.drr.size(); i++) {
                        String Str = Bimp.drr.get(i).substring(
                                Bimp.drr.get(i).lastIndexOf("/") + 1,
                                Bimp.drr.get(i).lastIndexOf("."));
                        imagePaths.add(AlbumFileUtils.SDPATH + Str + ".JPEG");
                    }
                    // Upload runs asynchronously; the dialog opened above stays up until other
                    // code reaches it through getProgressDialog.
                    uploadPost(title, content);
                }

                break;
            default:
                break;
        }
    }

	/*
	 * add the image taken by camera or selected from gallery to the image container
	 */
    private void addImageView(Bitmap bitmap) {
        int questionImgW = (int) getResources().getDimension(R.dimen.question_img_w);
        int questionImgH = (int) getResources().getDimension(R.dimen.question_img_h);
        imageLayoutParams = new LinearLayout.LayoutParams(questionImgW, questionImgH);
        imageLayoutParams.leftMargin = 10;
        imageLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(bitmap);
        imageView.setLayoutParams(imageLayoutParams);
        imageContainer.addView(imageView);
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        System.out.println(" resultCode ||||||||||||||||||||||||||||||" + resultCode + "data  ||||||||||||||||||||||||| "+ data);
		// Cancelled camera, album or crop screens change nothing. The request codes below must
		// match the ones used when starting those screens.
		if (resultCode == RESULT_OK) {
			// Camera and album results are both decoded within the screen size, then passed with
			// their source path through loadRightDirectioniBitmap before display.
			switch (requestCode) {
				case 2016:
					if (cameraFile != null) {
						Bitmap bitmap = CirImageUtil.compressImageFromFile(cameraFile.getAbsolutePath(), getDeviceWidth(), getDeviceHeight());
						Bitmap b = CirImageUtil.loadRightDirectioniBitmap(bitmap, cameraFile.getAbsolutePath());
						// The file path of this compressed copy in imageSaveDir, not the raw
						// camera file, is what gets queued for upload.
						imagePath = CirImageUtil.compressImage(cameraFile.getAbsolutePath(), imageSaveDir, 500, 500);
						System.out.println("获取相片的路径..." + imagePath);
						addImageView(b);
                        //将图片保存在图片队列里面去
                        if (Bimp.drr.size() < 9) {
                            Bimp.drr.add(imagePath);
                        }
                        gridAdapter.update();
					} else {
						showToast("拍照获取相片异常~");
					}
				break;
				case 2015:
					if (data != null) {
						//获取相片的路径
						String photoPath = PhotoUtil.getPathByUri(this, data.getData());
                        //在这里进行相片压缩和旋转操作
						//首先根据相片的路径来压缩相片,另存为新的bitmap
						Bitmap newBitmap = CirImageUtil.compressImageFromFile(photoPath, getDeviceWidth(), getDeviceHeight());
                        //然后对压缩后的相片进行旋转
						Bitmap b = CirImageUtil.loadRightDirectioniBitmap(newBitmap, photoPath);
						System.out.println("photoPath --" + photoPath);
                        //压缩后的图片保存为文件
						imagePath = CirImageUtil.compressBmpToFile(b, null);
						addImageView(b);
                        //将图片保存在图片队列里面去
                        if (Bimp.drr.size() < 9) {
                            Bimp.drr.add(imagePath);
                        }
						gridAdapter.update();
					}

				break;
				case 2:
					// Sends the photo at tempPhotoPath to the crop screen, whose result comes back
					// as request 3.
					startPhotoZoom(Uri.fromFile(new File(tempPhotoPath)));
				break;

				case 3:
                    //处理裁剪返回的结果
                    System.out.println("裁剪是否有返回 onActivityResult data不为空" + data);
					if (data != null) {
						saveCropResult(data);
					}
				break;
			}
		}
	}

	/**
	 * 剪切图片
	 *
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {

		// Requests a 1:1 crop scaled to 150x150. With "return-data" set, the bitmap comes back
		// inside the result extras under "data", which saveCropResult reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
        //uri是图片的路径的uri
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪切
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例 1：1
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是剪切图片的宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}
	/**
	 * 保存裁剪完成后的图片+添加到View中
	 *
	 * @param picdata
	 */
	private void saveCropResult(Intent picdata) {
		// Without extras nothing is saved or shown.
		Bundle bundle = picdata.getExtras();
		if (bundle != null) {
			Bitmap bitmap = bundle.getParcelable("data");
			System.out.println("获取缩略图的路径已经.." + bitmap);
			// 创建临时文件夹
			photoDir = new File(headPicDir);
			photoDir.mkdirs();
			// The name is the current time in milliseconds, so successive crops get separate files
			// unless two land in the same millisecond.
			savedPhotoPath = headPicDir + "/" + System.currentTimeMillis() + ".jpg";

			FileOutputStream fileOutputStream = null;
			try {
				// If opening the stream throws, nothing is added, and the null stream makes the
				// finally block throw again; its inner catch absorbs that.
				fileOutputStream = new FileOutputStream(savedPhotoPath);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
				addImageView(bitmap);
                //将图片保存在图片队列里面去
                if (Bimp.drr.size() < 9) {
                    Bimp.drr.add(savedPhotoPath);
                }
                //刷新Gridview显示添加相片后的状态
                gridAdapter.update();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					fileOutputStream.flush();
					fileOutputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * 上传话题
	 *
	 * @param title   标题
	 * @param content 内容
	 */
	private void uploadPost(String title, String content) {
		// The request goes to CircleConstants.cir_head_hrl + "post/add/" with the tag, signature,
		// current user id, forumId, title and content as form fields.
		String url = CircleConstants.cir_head_hrl + "post/add/";
		System.out.println("获取的链接" + url);
		HashMap<String, String> fileds = new HashMap<String, String>();
		fileds.put("tag", CircleConstants.tag);
		fileds.put("sign", CircleConstants.getSign(this));
		fileds.put("xywy_userid", FamilyUserUtils.getCurrentUser(this).getUserid());
		fileds.put("forum_id", forumId);
		fileds.put("title", title);
		fileds.put("content", content);
		//传递有图片，使用带图片的HttpClientUploadTask；传递无图片时，使用不带图片的HttpClientUploadTask
		if (imagePaths.size() > 0 && imagePaths.size() < 10) {
			ThreadPoolManager.getInstance().executeTask(new HttpClientUploadTask(url, uploadHandler, imagePaths, fileds));
		} else {
			ThreadPoolManager.getInstance().executeTask(new HttpClientUploadTask(url, uploadHandler, fileds));
		}
	}
    /**
	 * 获取设备像素宽度
	 */
	public int getDeviceWidth() {
		// Current display width in pixels, used as the bound when decoding photos.
		return getWindowManager().getDefaultDisplay().getWidth();
	}

	/**
	 * 获取设备像素高度
	 */
	public int getDeviceHeight() {
		// Current display height in pixels, the other decode bound.
		return getWindowManager().getDefaultDisplay().getHeight();
	}
	@SuppressLint("HandlerLeak")
	public class GridAdapter extends BaseAdapter {

        public final PublishCardActivity activity = PublishCardActivity.this;

        private boolean shape;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }
        /**
         * A value of -1 means no cell is selected; only the setter changes it.
         */
        private int selectedPosition = -1;

        /**
         * Each call starts a new thread running ImageLoadTask for this adapter, so the grid
         * changes after the method returns.
         */
        public void update() {
            loading();
        }

        @Override
        public int getCount() {
            return Bimp.bmp.size()+1;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        private LayoutInflater inflater;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_published_grida,parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
                holder.item_delete_img = (ImageView) convertView.findViewById(R.id.item_delete_img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The add cell has no delete icon. Once nine bitmaps exist, the add cell sits at
            // position 9 and its image is hidden, so no more can be added from the grid.
            if (position == Bimp.bmp.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.wys_tw_add));
                holder.item_delete_img.setVisibility(View.GONE);
                if (position == 9) {
                    holder.image.setVisibility(View.GONE);
                }
            }else {
                holder.item_delete_img.setVisibility(View.VISIBLE);
                holder.image.setImageBitmap(Bimp.bmp.get(position));
            }
            // Rebound on every call so a recycled view's delete icon always carries its current
            // position.
            holder.item_delete_img.setOnClickListener(new ImageDeleteClickListener(this,position));
            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
            public ImageView item_delete_img;
        }

        public void loading() {
            new Thread(new ImageLoadTask(
                    this)).start();
        }

        /**
         * Built with this adapter; it is the handler the loading code outside this class can post
         * refresh messages to.
         */
        public Handler refreshHandler = new GridAdapterHandler(this);

    }

    /**
     * 回复内容字数计数
     * Android的char类型是2个byte，一个汉字占一个字符，但是在TextView中，可设置的Maxlength是根据字节来的，
     * 所以，只能自己进行计算，需要注意的是gbk编码中，一个汉字是占两个字节。
     *
     */
    private long countChars(CharSequence charSeq) {
        double count = 0;
        for (int i = 0; i < charSeq.length(); i++) {
            int tmp = (int) charSeq.charAt(i);
            if (tmp > 0 && tmp < 127) {
                double x = 0.5;
                double i1 = count + x;
                count = i1;
            } else {
                double x = 1;
                double i1 = count + x;
                count = i1;
            }
        }
        return Math.round(count);
    }
    /**
     * 更新输入框字数
     */
    private void updateCountText() {
        // Called through the static accessor, so the text watcher can refresh the counter as the
        // body changes.
        countText.setText(getContentCount() + "/" + MAX_CONTENT_LENGTH);
    }

    /**
     * 获取输入框字数
     *
     */
    private long getContentCount() {
        return countChars(contentEdit.getText().toString());
    }

    /**
     * 输入验证
     *
     * @param titleEdit
     * @param contentEdit
     */
    private boolean validateInput(EditText titleEdit, EditText contentEdit) {
        boolean flag = false;
        String title = titleEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();
        if (title.length() <= 0) {
            showToast("帖子标题不能为空");
        } else if (title.length() > 25 || title.length() < 4) {
            showToast("帖子标题4-25个字");
        } else if (content.length() <= 0) {
            showToast("帖子内容不能为空");
        } else if (content.length() < 10) {
            showToast("帖子内容10-700个字");
        } else {
            flag = true;
        }
        return flag;
    }
    @Override
    protected void onDestroy() {
        ActivityInfo.exitActivity();
        ActivityInfo.exitActivity();
        super.onDestroy();
        // Bimp's lists are static and outlive this activity, so they are cleared here so that the
        // next opening of the screen starts with no queued photos.
        Bimp.drr.clear();
        Bimp.bmp.clear();
        Bimp.max = 0;
    }

    /**
     *
     * 打开等待的对话框
     *
     */
    public void waitingDialog(Context context, String message) {
        // A single dialog is reused; once it exists, the context argument is ignored and only the
        // message changes.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(message);
        progressDialog.show();

    }


    public void showToast(String str) {
        ToastUtils.showToast(this, str);
    }

    @Override
    public void startActivity(Intent intent) {
        // Each lifecycle override below reports its step to ActivityInfo alongside the framework
        // call.
        ActivityInfo.startActivity(intent);
        ActivityInfo.startActivity(intent);
        super.startActivity(intent);
    }

    @Override
    public void finish() {
        ActivityInfo.finishActivity(getClass().getName());
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    protected void onPause() {
        // The uptime clock is read just before each report, so each report carries the time it was
        // taken.
        long nowTime = SystemClock.uptimeMillis();
        ActivityInfo.pauseActivity(getClass().getName(), nowTime);
        nowTime = SystemClock.uptimeMillis();
        ActivityInfo.pauseActivity(getClass().getName(), nowTime);
        super.onPause();
    }

    @Override
    protected void onResume() {
        ActivityInfo.startActivity(getClass().getName());
        ActivityInfo.startActivity(getClass().getName());
        super.onResume();
    }

    @Override
    protected void onStop() {
        ActivityInfo.stopActivity();
        super.onStop();
        ActivityInfo.stopActivity();

    }
	
}
