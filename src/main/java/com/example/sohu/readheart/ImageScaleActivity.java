/*
 * Shows one image, whose path or URL comes from the launching intent, with buttons to share it,
 * download it or set it as wallpaper. Glide loads the image at original size into currentBitmap,
 * which the wallpaper button needs. A wallpaper click before the load finishes does nothing.
 * Downloads go through OkHttpUtils with a FileCallBack that writes a timestamp-named jpg. While a
 * download runs, the loading layout and a percent text are shown. Each button records a TCAgent
 * event before acting.
 */
package com.example.sohu.readheart;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.utils.ShareUtils;

import callback.FileCallBack;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.IOException;

import http.OkHttpUtils;
import okhttp3.Call;
import okhttp3.Request;

public class ImageScaleActivity extends Activity {
    private static final boolean DEBUG = false;
    private ImageView previewImage;
    /**
     * Set only by the Glide callback, so it stays null until the image has loaded.
     */
    private Bitmap currentBitmap;
    private String imagePath;
    private RelativeLayout loadingLayout;

    private TextView contentText;
    private TextView infoText;

    private int imageNumber;
    private int imagePosition;
    private TextView percentText;

    private Button shareButton;
    private Button downloadButton;
    private Button wallpaperButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        previewImage = (ImageView) findViewById(R.id.preview);
        loadingLayout = (RelativeLayout) findViewById(R.id.wait);
        contentText = (TextView) findViewById(R.id.content);
        infoText = (TextView) findViewById(R.id.chuchu);

        shareButton = (Button) findViewById(R.id.share);
        downloadButton = (Button) findViewById(R.id.download);
        wallpaperButton = (Button) findViewById(R.id.wallpaper);
        percentText = (TextView) findViewById(R.id.text_percent);

        Intent intent = getIntent();
        if(null != intent) {
            // Missing extras leave imagePath null and both ints at 0.
            imagePath = intent.getStringExtra("filePath");
            imageNumber = intent.getIntExtra("num", 0);
            imagePosition = intent.getIntExtra("position", 0);
        }

        // Falls back to a fixed URL when no path was passed.
        if(imagePath == null) {
            imagePath = "http://tupian.enterdesk.com/2012/0606/gha/10/11285966_1334673509285.jpg";
        }

        // Decoded as a bitmap at original size, not the view's size. The source is cached on disk
        // and the memory cache is skipped.
        Glide
                .with(this)
                .load(imagePath)
                .asBitmap()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .skipMemoryCache(true)
                .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {

                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                        currentBitmap = bitmap;
                        previewImage.setImageBitmap(bitmap);
                    }
                });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TCAgent.onEvent(ImageScaleActivity.this,"分享","图片分享");
                // Shares by passing the same path or URL for both arguments, not the decoded
                // bitmap.
                ShareUtils.shareFull(ImageScaleActivity.this, imagePath, imagePath);
            }
        });

        //下载
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TCAgent.onEvent(ImageScaleActivity.this,"图片下载");
                downloadImage(imagePath);

            }
        });

        wallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TCAgent.onEvent(ImageScaleActivity.this,"设置壁纸");
                // Until the picture has loaded there is no bitmap to set.
                if (currentBitmap == null) {
                    return;
                }

                WallpaperManager wallpaperManager = WallpaperManager.getInstance(ImageScaleActivity.this);
                try {
                    // The success toast appears only when setBitmap returns normally; an
                    // IOException is logged and told to the user.
                    wallpaperManager.setBitmap(currentBitmap);
                    Toast.makeText(ImageScaleActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(ImageScaleActivity.this, "设置失败", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    public void downloadImage(String url) {

        // The millisecond timestamp names the saved file, for example 1500000000000.jpg, so
        // repeated downloads do not reuse a name.
        final long currentTimeMillis = System.currentTimeMillis();

        // The target folder is the external storage root plus the app's package name.
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ImageScaleActivity.this.getPackageName(), currentTimeMillis + ".jpg") {


                    @Override
                    public void onBefore(Request request, int id) {
                        loadingLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // The progress value is truncated before display, so 37.9 shows as 37.
                        percentText.setText("已下载" + (int) progress + "%");
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the loading layout is hidden with no message to the user.
                        loadingLayout.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        loadingLayout.setVisibility(View.INVISIBLE);
                        Toast.makeText(ImageScaleActivity.this, "下载完毕", Toast.LENGTH_SHORT).show();
                    }

                });

    }

}
