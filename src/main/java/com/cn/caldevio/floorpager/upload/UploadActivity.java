/*
 * Collects an upload. need records a video and needRead lists the device's videos in a grid; the
 * user adds a title and a description and picks a category through FenleiActivity, whose answer
 * arrives in onActivityResult. upload checks these, adds a task id to the "uploadlist" preference
 * set and starts DownloadService with everything as extras. The receiver registered in onCreate
 * and removed in onDestroy turns the ACTION_UPDATE and ACTION_FINISHED broadcasts into status
 * text. Permission checks go through UploadActivityPermissionsDispatcher, which calls need,
 * needRead or the refusal methods.
 */
package com.cn.caldevio.floorpager.upload;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cn.caldevio.R;
import com.cn.caldevio.floorpager.login.LoginActivity;
import com.cn.caldevio.floorpager.login.bean.AccHelper;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.widget.AlbTextView;
import com.cn.zalrefen.AlbButton;
import com.cn.zalrefen.AlbEditText;
import com.cn.zalsavex.ToastTools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 上传视频: a video recorded with the camera or picked from the device, a title, a description and
 * a category (FenleiActivity) are handed to DownloadService, which uploads them; its progress and
 * result broadcasts are shown here. Needs a signed-in user: launch() opens the sign-in otherwise.
 */
public class UploadActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request codes tell onActivityResult which screen answered: 11 is the camera and 12 is the
     * category screen.
     */
    private static final int REQUEST_RECORD = 11;
    private static final int REQUEST_FENLEI = 12;
    /**
     * Actions the receiver listens for; they are plain strings, so the sending side must use the
     * same text.
     */
    private static final String ACTION_UPDATE = "ACTION_UPDATE";
    private static final String ACTION_FINISHED = "ACTION_FINISHED";

    private GridView mVideoGrid;
    private AlbTextView mFileTv;
    private AlbEditText mTitleEt;
    private AlbEditText mDescriptionEt;
    private AlbTextView mCategoryTv;
    private AlbTextView mStatusTv;
    private final List<VideoBean> mVideos = new ArrayList<>();
    private VideoPickerAdapter mAdapter;
    /**
     * Path of the chosen video; it is null until one is recorded or picked, and upload refuses to
     * run unless a file exists there.
     */
    private String mFilePath;
    private FenleiBean mFenlei;
    /**
     * Optional activity returned with the category; its eid goes to the service, or "" when
     * absent.
     */
    private FenleiBean mHuodong;
    private boolean mZh;

    public static void launch(Context context) {
        // A signed-out user is sent to the sign-in screen instead of this one.
        Intent intent = new Intent(context, AccHelper.isLogin(context) ? UploadActivity.class : LoginActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "alb" only picks another layout; the text language comes from mZh, which is set next and
        // must be ready before the first text() call below.
        setContentView("alb".equals(MyLanguage.getInstance().getLgage()) ? R.layout.activity_upload_alb : R.layout.activity_upload);
        mZh = "china".equals(MyLanguage.getInstance().getLgage());
        ((AlbTextView) findViewById(R.id.title_tv)).setText(text(R.string.zh_upload_title, R.string.ar_upload_title));
        AlbTextView record = (AlbTextView) findViewById(R.id.upload_record);
        AlbTextView pick = (AlbTextView) findViewById(R.id.upload_pick);
        AlbButton submit = (AlbButton) findViewById(R.id.upload_submit);
        mVideoGrid = (GridView) findViewById(R.id.upload_video_grid);
        mFileTv = (AlbTextView) findViewById(R.id.upload_file_tv);
        mTitleEt = (AlbEditText) findViewById(R.id.upload_title_et);
        mDescriptionEt = (AlbEditText) findViewById(R.id.upload_description_et);
        mCategoryTv = (AlbTextView) findViewById(R.id.upload_category_tv);
        mStatusTv = (AlbTextView) findViewById(R.id.upload_status_tv);

        record.setText(text(R.string.zh_upload_record, R.string.ar_upload_record));
        pick.setText(text(R.string.zh_upload_pick, R.string.ar_upload_pick));
        mTitleEt.setHint(text(R.string.zh_upload_title_hint, R.string.ar_upload_title_hint));
        mDescriptionEt.setHint(text(R.string.zh_upload_description_hint, R.string.ar_upload_description_hint));
        mCategoryTv.setText(text(R.string.zh_upload_category, R.string.ar_upload_category));
        submit.setText(text(R.string.zh_upload_submit, R.string.ar_upload_submit));

        findViewById(R.id.back_iv).setOnClickListener(this);
        record.setOnClickListener(this);
        pick.setOnClickListener(this);
        mCategoryTv.setOnClickListener(this);
        submit.setOnClickListener(this);

        // The adapter shares mVideos, so needRead refills this same list and only has to notify
        // the adapter.
        mAdapter = new VideoPickerAdapter(this, mVideos);
        mVideoGrid.setAdapter(mAdapter);
        mVideoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the tapped item is left flagged isPlay, which marks the selection in the
                // grid, and its path becomes the file to upload.
                for (VideoBean v : mVideos) {
                    v.isPlay = false;
                }
                mVideos.get(position).isPlay = true;
                mAdapter.notifyDataSetChanged();
                setFile(mVideos.get(position).getPath());
            }
        });

        IntentFilter filter = new IntentFilter(ACTION_UPDATE);
        filter.addAction(ACTION_FINISHED);
        // From API 33 a runtime receiver can be registered with an export flag;
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mUploadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mUploadReceiver, filter);
        }
    }

    /**
     * Picks the Chinese string when mZh is set, and otherwise converts the ar string through
     * LanguageSwitchUtil.
     */
    private String text(int zh, int ar) {
        return mZh ? getString(zh) : LanguageSwitchUtil.getSwiStringSimple(getString(ar));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_iv) {
            finish();
        } else if (id == R.id.upload_record) {
            // The dispatcher checks the permission and then calls need or needRead when it is
            // granted, or the refusal methods.
            UploadActivityPermissionsDispatcher.needWithCheck(this);
        } else if (id == R.id.upload_pick) {
            UploadActivityPermissionsDispatcher.needReadWithCheck(this);
        } else if (id == R.id.upload_category_tv) {
            startActivityForResult(new Intent(this, FenleiActivity.class), REQUEST_FENLEI);
        } else if (id == R.id.upload_submit) {
            upload();
        }
    }

    /** Camera permission granted: records a video with the camera app. */
    void need() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // With no app that can capture video, startActivityForResult would throw, so a message is
        // shown instead.
        if (intent.resolveActivity(getPackageManager()) == null) {
            ToastTools.showShort(this, text(R.string.zh_upload_no_camera, R.string.ar_upload_no_camera));
            return;
        }
        startActivityForResult(intent, REQUEST_RECORD);
    }

    /** Storage permission granted: lists the device's videos to pick from. */
    void needRead() {
        // Clearing first makes each pick rebuild the list instead of appending duplicates.
        mVideos.clear();
        // Rows come newest first by DATE_ADDED, and the projection order fixes the column indexes
        // read below: 0 is the path, 1 the duration and 2 the size.
        Cursor c = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE},
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    String path = c.getString(0);
                    mVideos.add(new VideoBean(path, c.getString(1), c.getString(2), path));
                }
            } finally {
                c.close();
            }
        }
        mAdapter.notifyDataSetChanged();
        mVideoGrid.setVisibility(View.VISIBLE);
    }

    void ask() {
        denied();
    }

    void denied() {
        ToastTools.showShort(this, text(R.string.zh_upload_camera_denied, R.string.ar_upload_camera_denied));
    }

    void askRead() {
        deniedRead();
    }

    void deniedRead() {
        ToastTools.showShort(this, text(R.string.zh_upload_read_denied, R.string.ar_upload_read_denied));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the answer to the dispatcher, which then calls the granted or the refused method.
        UploadActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens and empty results are ignored, so backing out of the category screen
        // keeps the previous choice.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_RECORD && data.getData() != null) {
            setFile(pathOf(data.getData()));
        } else if (requestCode == REQUEST_FENLEI) {
            mFenlei = (FenleiBean) data.getSerializableExtra(FenleiActivity.FENLEI);
            // The activity extra may be absent, which resets mHuodong to null even if one was
            // picked before.
            mHuodong = (FenleiBean) data.getSerializableExtra(FenleiActivity.HUODONG);
            if (mFenlei != null) {
                // For example, category "A" with activity "B" shows "A · B", and without an
                // activity only "A" is shown.
                mCategoryTv.setText(LanguageSwitchUtil.getSwiStringSimple(mHuodong == null ? mFenlei.title
                        : mFenlei.title + " · " + mHuodong.title));
            }
        }
    }

    private String pathOf(Uri uri) {
        // A file: URI carries the path directly; any other URI is looked up through the DATA
        // column, which gives null when the query fails or returns no row.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor c = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        if (c == null) {
            return null;
        }
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    private void setFile(String path) {
        mFilePath = path;
        // Only the file name is shown, so /sdcard/x/clip.mp4 shows clip.mp4, and a null path
        // clears the text.
        mFileTv.setText(path == null ? "" : new File(path).getName());
    }

    private void upload() {
        String title = mTitleEt.getText().toString().trim();
        // Checks run in the order file, title, category, and the first failure shows its message
        // and returns before anything is saved or started.
        if (mFilePath == null || !new File(mFilePath).isFile()) {
            ToastTools.showShort(this, text(R.string.zh_upload_no_file, R.string.ar_upload_no_file));
            return;
        }
        if (TextUtils.isEmpty(title)) {
            ToastTools.showShort(this, text(R.string.zh_upload_no_title, R.string.ar_upload_no_title));
            return;
        }
        if (mFenlei == null) {
            ToastTools.showShort(this, text(R.string.zh_upload_no_category, R.string.ar_upload_no_category));
            return;
        }
        // the task id is time + title; DownloadService removes it from "uploadlist" when done
        String threadId = System.currentTimeMillis() + ":" + title;
        SharedPreferences sp = getSharedPreferences("UploadTaskShare", Activity.MODE_PRIVATE);
        // The set from getStringSet is copied before the new id is added, since that instance must
        // not be changed in place; commit writes it before the service starts.
        Set<String> list = new HashSet<>(sp.getStringSet("uploadlist", new HashSet<String>()));
        list.add(threadId);
        sp.edit().putStringSet("uploadlist", list).commit();

        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra("threadid", threadId);
        // An empty eid means no activity was chosen.
        intent.putExtra("eid", mHuodong == null || mHuodong.eid == null ? "" : mHuodong.eid);
        intent.putExtra("cid", mFenlei.sorteId);
        intent.putExtra("title", title);
        intent.putExtra("description", mDescriptionEt.getText().toString().trim());
        // HttpsApi.getAccessTokeTask saves this token through AccHelper.saveAixiYouToken after a
        // successful token request.
        intent.putExtra("access_token", AccHelper.getAixiYouToken(this));
        intent.putExtra("upload_file", mFilePath);
        startService(intent);
        // The text only says uploading; progress and the final result arrive through the receiver.
        mStatusTv.setText(text(R.string.zh_upload_uploading, R.string.ar_upload_uploading));
    }

    private final BroadcastReceiver mUploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_UPDATE.equals(intent.getAction())) {
                // The percent uses long arithmetic so large counts cannot overflow: progress 512
                // of all 2048 gives 100*512/2048 = 25, shown as "25%", and all 0 shows no percent.
                int all = intent.getIntExtra("all", 0);
                int progress = intent.getIntExtra("progress", 0);
                mStatusTv.setText(text(R.string.zh_upload_uploading, R.string.ar_upload_uploading)
                        + (all > 0 ? " " + (int) (100L * progress / all) + "%" : ""));
            } else if (intent.getStringExtra("result") != null) {
                mStatusTv.setText(intent.getStringExtra("result"));
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(mUploadReceiver);
        super.onDestroy();
    }
}
