/*
 * Plays out a staged incoming call. On setup it shows the caller name saved in preferences,
 * storing "亲爱的" the first time none is set, and vibrates and loops a ringtone as the settings
 * allow. Answering stops the ring and the vibration, starts an elapsed-time display and loops the
 * chosen audio clip through the call audio mode. The speaker button then switches between earpiece
 * and loudspeaker. Refusing the call, or an hour passing on the timer, closes the screen, and
 * onDestroy frees both players and restores normal audio.
 */
package com.example.weijian.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.weijian.BaseActivity;
import com.example.weijian.Constants;
import com.example.weijian.R;
import com.example.weijian.utils.Sputil;

public class CallActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    @BindView(R.id.tv_speakerphone)
    TextView tvSpeakerphone;
    @BindView(R.id.tv_refuse)
    TextView tvRefuse;
    @BindView(R.id.tv_config)
    TextView tvConfig;
    @BindView(R.id.ll_callback)
    LinearLayout llCallback;
    private MediaPlayer mediaPlayer;
    private MediaPlayer ringPlayer;
    private AudioManager audioManager;
    private boolean isSpeakphone;
    /**
     * Elapsed call time, advanced by the timer below; minutes stays under 60 because the timer
     * ends after one hour.
     */
    private int minutes = 0;
    private int seconds = 0;
    private Vibrator vibrator;
    /**
     * Counts down 3,600,000 ms (one hour) in ticks of 1000 ms but is used as a stopwatch: each
     * tick adds one second, and finishing closes the screen.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

            // Seconds roll over after 59; for example 9:59 becomes minutes 10, seconds 0 and shows
            // "10:00".
            if (seconds == 59) {
                seconds = 0;
                minutes = minutes + 1;
            } else {
                seconds++;
            }
            // Exactly one of the four cases matches and pads both numbers to two digits; for
            // example 3 and 7 give "03:07".
            if (minutes < 10 && seconds < 10) {
                time = "0" + minutes + ":0" + seconds;
            }
            if (minutes < 10 && seconds >= 10) {
                time = "0" + minutes + ":" + seconds;
            }
            if (minutes >= 10 && seconds < 10) {
                time = minutes + ":0" + seconds;
            }
            if (minutes >= 10 && seconds >= 10) {
                time = minutes + ":" + seconds;
            }
            tvTime.setText(time);

        }

        @Override
        public void onFinish() {
            finish();
        }
    };
    String time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_call);
        // An empty saved name counts as unset, so the default is stored and shown.
        String name = (String) Sputil.getInstance().getValue(Constants.callPeopleName, "");
        if (name.equals("")) {
            Sputil.getInstance().putValue(Constants.callPeopleName, "亲爱的");
            tvName.setText("亲爱的");
        } else {
            tvName.setText(name);
        }
        if ((Boolean) Sputil.getInstance().getValue(Constants.isShock, true)) {
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // Waits 1000 ms, vibrates 1000 ms, waits 1000 ms and vibrates 1000 ms; repeat index 0
            // loops the whole pattern until cancel.
            long[] pattern = {1000, 1000, 1000, 1000};
            vibrator.vibrate(pattern, 0);
        }
        if ((Boolean) Sputil.getInstance().getValue(Constants.isRing, true)) {
            // The ring chosen in RingConfigActivity ("ring1" to "ring4", res/raw); the phone's
            // default ringtone while none is chosen.
            String ring = (String) Sputil.getInstance().getValue(Constants.RingSelect, "");
            if (ring.equals("")) {
                Uri defaultUri = RingtoneManager.getActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_RINGTONE);
                ringPlayer = MediaPlayer.create(mContext, defaultUri);
            } else {
                // The saved ring name is looked up by name as a raw resource of this package.
                ringPlayer = MediaPlayer.create(mContext, getResources().getIdentifier(ring, "raw", getPackageName()));
            }
            ringPlayer.setLooping(true);//是否重复播放
            try {
                ringPlayer.prepare();//准备
            } catch (Exception e) {
                e.printStackTrace();
            }
            ringPlayer.start();//开始播放
        }
    }

    @OnClick({R.id.tv_answer, R.id.tv_refuse, R.id.tv_config, R.id.tv_speakerphone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_answer:
                if (ringPlayer != null) {
                    ringPlayer.stop();
                }
                // Switches the layout to the answered state and makes the speaker button visible;
                // its handler relies on audioManager, which play sets below.
                llCallback.setBackgroundResource(R.mipmap.back_answer);
                tvAnswer.setVisibility(View.GONE);
                tvSpeakerphone.setVisibility(View.VISIBLE);
                tvTime.setVisibility(View.VISIBLE);
                timer.start();
                if (vibrator != null) {
                    vibrator.cancel();
                }
                // The clip chosen in settings, or R.raw.company while none is saved.
                play((Integer) Sputil.getInstance().getValue(Constants.CallContentSelect, R.raw.company));
                break;
            case R.id.tv_config:
                startActivity(new Intent(this, CallConfigActivity.class));
                break;
            case R.id.tv_refuse:
                // finish does not end this method, so both players are still stopped after it.
                timer.cancel();
                finish();

                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }
                if (ringPlayer != null) {
                    ringPlayer.stop();
                }
                break;
            case R.id.tv_speakerphone:

                // Speaker off returns to the earpiece in MODE_IN_COMMUNICATION; speaker on
                // switches to MODE_NORMAL before turning on the loudspeaker.
                if (isSpeakphone) {
                    llCallback.setBackgroundResource(R.mipmap.back_answer);
                    isSpeakphone = false;
                    audioManager.setSpeakerphoneOn(false);
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                } else {
                    llCallback.setBackgroundResource(R.mipmap.back_speakphone);
                    isSpeakphone = true;
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                    audioManager.setSpeakerphoneOn(true);
                }
                break;
        }
    }

    /**
     * Creates a looping player for the clip and routes audio to the earpiece in communication
     * mode; any exception is only printed.
     */
    private void play(int resourceId) {
        try {

            mediaPlayer = MediaPlayer.create(this, resourceId);
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            mediaPlayer.setLooping(true);//是否重复播放
            mediaPlayer.start();//开始播放

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (vibrator != null) {
            vibrator.cancel();

        }
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            // The clip is paused and plays again on resume. The ring player is only stopped. Both
            // are released at destroy.
            mediaPlayer.pause();
        }
        if (ringPlayer != null) {
            ringPlayer.stop();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // mediaPlayer is null before the call is answered, so resuming then starts nothing; the
        // ring stopped in onPause does not restart.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no tick or finish runs on a destroyed screen.
        timer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (ringPlayer != null) {
            ringPlayer.release();
        }
        // Gives the device back its normal audio routing after an answered call.
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

}
