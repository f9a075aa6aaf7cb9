/*
 * Overlay controller for a video view that toggles play and pause on a tap and shows a pause icon
 * and a loading spinner based on the player's state. setMediaPlayer stores the player that onClick
 * uses, so it must be set before the container is tapped. Play state changes reported through the
 * base controller drive the icon and the spinner.
 */
package com.quavanor.jiuzhang.module.article;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.quavanor.jiuzhang.R;

import xyz.doikki.videoplayer.controller.GestureVideoController;
import xyz.doikki.videoplayer.controller.MediaPlayerControl;
import xyz.doikki.videoplayer.player.VideoView;

public class LittleVideoController extends GestureVideoController implements View.OnClickListener {

    private FrameLayout container;
    private ImageView ivPause;
    private ProgressBar mLoadingProgress;
    /**
     * Null until setMediaPlayer is called.
     */
    MediaPlayerControl mediaPlayer;

    public LittleVideoController(Context context) {

        super(context);
    }

    public LittleVideoController(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public LittleVideoController(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {

        super.initView();
        container = findViewById(R.id.container);
        ivPause = findViewById(R.id.iv_pause);
        mLoadingProgress = findViewById(R.id.loading);

        // Only the container reacts to taps; the icon and the spinner have no listeners.
        container.setOnClickListener(this);
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {

        super.setMediaPlayer(mediaPlayer);
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.container) {

            // The icon changes at once on a tap and again when the matching state change arrives.
            if (mediaPlayer.isPlaying()) {
                ivPause.setVisibility(VISIBLE);
                mediaPlayer.pause();

            } else {
                ivPause.setVisibility(GONE);
                mediaPlayer.start();
            }
        }
    }

    @Override
    protected void onPlayStateChanged(int playState) {

        super.onPlayStateChanged(playState);
        // Buffering and preparing show the spinner; idle, prepared, buffered, completed and error
        // hide it; playing and paused only switch the pause icon, and any other state changes
        // nothing.
        switch (playState) {
            case VideoView.STATE_IDLE:
                mLoadingProgress.setVisibility(GONE);
                break;
            case VideoView.STATE_PLAYING:
                ivPause.setVisibility(GONE);
                break;
            case VideoView.STATE_PAUSED:
                ivPause.setVisibility(VISIBLE);
                break;

            case VideoView.STATE_BUFFERING:
            case VideoView.STATE_PREPARING:

                mLoadingProgress.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_PREPARED:
            case VideoView.STATE_BUFFERED:
            case VideoView.STATE_PLAYBACK_COMPLETED:
            case VideoView.STATE_ERROR:

                mLoadingProgress.setVisibility(GONE);
                break;
        }
    }

    @Override
    protected int getLayoutId() {

        // This layout must contain the container, iv_pause and loading ids that initView looks up.
        return R.layout.little_video_controller;
    }
}
