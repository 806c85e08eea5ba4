/*
 * Plays one video from the url extra and shows the optional face extra as a cover until playback
 * starts. onCreate reads both extras and registers completion and error listeners. Tapping the
 * play image hides the cover and the play button and starts streaming. Completion or an error
 * shows the play button again so the user can retry, and leaving the screen pauses playback.
 */
package com.branetra.shangmenguser.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.util.ImgUtils;

/**
 * 全屏播放网络视频 url；播放前显示封面 face
 */
public class VideoPlayerActivity extends BaseActivity {
    @InjectView(R.id.videoView)
    VideoView videoView;
    @InjectView(R.id.img_face)
    ImageView imgFace;
    @InjectView(R.id.img_play)
    ImageView imgPlay;

    /**
     * Read once in onCreate and may be null or empty, which the play tap checks before parsing.
     */
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        ButterKnife.inject(this);
        url = getIntent().getStringExtra("url");
        String face = getIntent().getStringExtra("face");
        if (!TextUtils.isEmpty(face)) {
            ImgUtils.loadImg(this, face, imgFace);
        }
        videoView.setMediaController(new MediaController(this));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                imgPlay.setVisibility(View.VISIBLE);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showToast("视频播放失败");
                imgPlay.setVisibility(View.VISIBLE);
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and does not call the completion listener.
                return true;
            }
        });
    }

    @OnClick({R.id.img_back, R.id.img_play})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_play:
                if (TextUtils.isEmpty(url)) {
                    showToast("视频地址为空");
                    return;
                }
                imgFace.setVisibility(View.GONE);
                imgPlay.setVisibility(View.GONE);
                // The URI is set again on every tap, so a replay after completion or an error
                // reloads the stream from the start.
                videoView.setVideoURI(Uri.parse(url));
                videoView.start();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }
}
