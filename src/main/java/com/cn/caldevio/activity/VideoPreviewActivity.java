package com.cn.caldevio.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import com.cn.caldevio.R;
import com.cn.caldevio.utils.CommonUtils;
import com.cn.caldevio.utils.LanguageSwitchUtil;

public class VideoPreviewActivity extends Activity implements View.OnClickListener {

	private ImageView mPreviewImg;  //预览图片
	private String bitmapPath;  //视频文件路径
	private TextView mPlayBtn,mCancelBtn,mSureBtn; //播放，返回，确定
	private String access_token;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activiy_video_priview);
		// The token is not used here; toUploadTable only forwards it under the same key.
		access_token = getIntent().getStringExtra("access_token");
		mPreviewImg = (ImageView) findViewById(R.id.preview_video);
		mPlayBtn = (TextView) findViewById(R.id.preview_play);
		mCancelBtn = (TextView) findViewById(R.id.preview_cancel);
		mSureBtn = (TextView) findViewById(R.id.preview_sure);
		
		mPlayBtn.setOnClickListener(this);
		mCancelBtn.setOnClickListener(this);
		mSureBtn.setOnClickListener(this);
		
		mSureBtn.setText(LanguageSwitchUtil.getSwiStringSimple(this.getResources().getString(R.string.weiyu_cachesure)));
		mCancelBtn.setText(LanguageSwitchUtil.getSwiStringSimple(this.getResources().getString(R.string.weiyu_cachecancel)));
		bitmapPath = getIntent().getStringExtra("previewbitmap");
		if (bitmapPath != null) {
			int[] display = CommonUtils.getDisplay(this);
			// The last argument 1 is MediaStore's MINI_KIND, so the thumbnail comes back at that
			// size whatever the screen size.
			Bitmap bitmap = getVideoThumbnail(bitmapPath, display[0], display[1],  
                    1); 
			Log.i("DevTag", display[0] + ":" + display[1]);
			// createVideoThumbnail gives null when no frame can be read, and the image view then
			// stays empty.
			if (bitmap != null) {
				bitmap = big2(bitmap,display[0]);
				mPreviewImg.setImageBitmap(bitmap);
			}
		}
	}
	
    /** 
     * 按目标宽度等比缩放图片
     */  
    public static Bitmap big2(Bitmap b, float x) {  
        int w = b.getWidth();  
        int h = b.getHeight();  
        // Height uses the same factor so the aspect ratio holds: a 512x384 frame with x = 1080
        // gives sx = 2.109375 and a 1080x810 result.
        float sx = (float)x/w;
        float sy = sx;
        Matrix matrix = new Matrix();        // 产生reSize后的Bitmap对象  
        matrix.postScale(sx, sy);  
        // Passing true filters the pixels while scaling, which smooths the enlarged frame.
        Bitmap resizeBmp = Bitmap.createBitmap(b, 0, 0, w, h, matrix, true);  
        return resizeBmp;  
    }
	
	
	
    /** 
     * 获取视频略缩图，此处传入的kind为1(MINI_KIND)
     * @param videoPath 视频文件路径 
     * @param width 未使用 
     * @param height 未使用 
     * @param kind 参照MediaStore.Video.Thumbnails 类中的常量MINI_KIND和MICRO_KIND。  
     *            其中，MINI_KIND: 512 x 384，MICRO_KIND: 96 x 96  
     * @return 视频缩略图 
     */  
    private Bitmap getVideoThumbnail(String videoPath, int width, int height,  
            int kind) {  
        Bitmap bitmap = null;  
        // 获取视频的缩略图  
        bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);  
        return bitmap;  
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.preview_cancel:  //返回
			finish();
			break;
		case R.id.preview_play: //播放视频
			if (bitmapPath != null) {
			    Intent intent = new Intent(Intent.ACTION_VIEW);  
			    Uri uri = Uri.parse(bitmapPath);  
			    // A bare file path parses with no scheme, so it is wrapped as a file Uri; a path
			    // that already has a scheme is used as it is.
			    if (uri.getScheme() == null) {
			        uri = Uri.fromFile(new File(bitmapPath));
			    }
			    intent.setDataAndType(uri, "video/*");  
			    startActivity(intent); 
			}
			break;
		case R.id.preview_sure: //确定   ，跳转到上表页面
			toUploadTable();
			break;
		}
	}
	
	/**
	 * 跳转到上表页面
	 */
	public void toUploadTable() {
		Intent intent = new Intent(this,UploadTableActivity.class);
		intent.putExtra("previewbitmap", bitmapPath);
		intent.putExtra("access_token", access_token);
		startActivity(intent);
		// Finishing here takes the preview off the back stack, so leaving the upload screen does
		// not return to it.
		finish();
	}
}
