package com.gallero.xlabel.page.setting;

import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.gallero.xlabel.R;
import com.gallero.xlabel.config.XlabelActivity;
import com.library.base.util.http.Http;

/**
 * Plays a help video. The extra "INTENT_VIDEO_URL_KEY" is the video's path on the server, like
 * the other help media; "INTENT_VIDEO_NAME_KEY" is its title.
 */
public class VideoActivity extends XlabelActivity {

    @Override
    protected int layoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("INTENT_VIDEO_NAME_KEY"));
        VideoView videoView = findViewById(R.id.video_view);
        MediaController mediaController = new MediaController(this);
        // Anchored to the video so the playback controls show over it.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        // The extra is a path relative to the server, so Http.HOST goes in front. A missing extra
        // becomes the text "null".
        videoView.setVideoPath(Http.HOST + getIntent().getStringExtra("INTENT_VIDEO_URL_KEY"));
        videoView.start();
    }
}
