/*
 * Screen for choosing which of five looping voice clips plays for a fake call. Five rows map by
 * position to five raw audio resources through two parallel lists. The saved choice is read from
 * Sputil under Constants.CallContentSelect, played, and highlighted. A tap plays the row's clip,
 * moves the highlight and saves that clip's resource id. The single player field is shared by play
 * and the lifecycle callbacks: it pauses on pause, resumes on resume and is released on destroy.
 */
package com.example.weijian.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.weijian.BaseTitleActivity;
import com.example.weijian.Constants;
import com.example.weijian.R;
import com.example.weijian.utils.Sputil;

import java.util.ArrayList;
import java.util.List;

public class CallContentActivity extends BaseTitleActivity {

    @BindView(R.id.tv_ring1)
    TextView tvRing1;
    @BindView(R.id.ll_ring1)
    LinearLayout llRing1;
    @BindView(R.id.tv_ring2)
    TextView tvRing2;
    @BindView(R.id.ll_ring2)
    LinearLayout llRing2;
    @BindView(R.id.tv_ring3)
    TextView tvRing3;
    @BindView(R.id.ll_ring3)
    LinearLayout llRing3;
    @BindView(R.id.tv_ring4)
    TextView tvRing4;
    @BindView(R.id.ll_ring4)
    LinearLayout llRing4;
    @BindView(R.id.tv_ring5)
    TextView tvRing5;
    @BindView(R.id.ll_ring5)
    LinearLayout llRing5;


    /**
     * Row labels in the same order as the clips in list, so index i links a label to its clip.
     */
    private List<TextView> textViewList;
    /**
     * The current player; each call to play replaces it, and it stays null until the first call.
     */
    private MediaPlayer player;
    /**
     * Raw resource ids of the five clips; the position of each id is the row it belongs to.
     */
    private List<Integer> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_call_content);
        setTitle("来电语音内容");
        textViewList = new ArrayList<>();
        textViewList.add(tvRing1);
        textViewList.add(tvRing2);
        textViewList.add(tvRing3);
        textViewList.add(tvRing4);
        textViewList.add(tvRing5);
        list = new ArrayList<>();
        list.add(R.raw.company);
        list.add(R.raw.movie);
        list.add(R.raw.parent);
        list.add(R.raw.husband);
        list.add(R.raw.fear);
        // Reads the saved raw resource id, falling back to R.raw.company when nothing is stored.
        // The cast assumes an Integer was saved.
        int select= (int) Sputil.getInstance().getValue(Constants.CallContentSelect,R.raw.company);
        play(select);
        // Finds the row of the saved clip by its position. For example, a saved R.raw.movie
        // matches at i=1, so tvRing2 is highlighted. If no entry matches, the loop never calls
        // clearSelection and no row gets the highlight.
        for(int i=0;i<list.size();i++){
            // list.get(i) is unboxed because select is an int, so resource ids are compared by
            // value, not by Integer identity.
            if(list.get(i)==select){
                clearSelection();
                textViewList.get(i).setBackgroundResource(R.mipmap.icon_ring_select);
                break;
            }
        }
    }

    @Override
    public void initData() {

    }
    @Override
    public void initView() {
    }

    /**
     * Restarts the clip paused in onPause; the player was already started by play during setup.
     */
    @Override
    protected void onResume() {
        super.onResume();
        player.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the clip on pause and plays it again on resume; the player is released at destroy.
        player.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }

    //重置
    private void clearSelection(){
        // All five labels are reset to white before one is highlighted, so at most one row appears
        // selected.
        for(int i=0;i<textViewList.size();i++){
            textViewList.get(i).setBackgroundResource(R.color.white);
        }
    }
    @OnClick({R.id.ll_ring1, R.id.ll_ring2, R.id.ll_ring3, R.id.ll_ring4, R.id.ll_ring5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_ring1:
                // Stops the old player before play() releases it and replaces the field.
                if(player.isPlaying()){
                    player.stop();
                }
                // Plays the clip, moves the highlight and saves the same resource id that
                // list.get(0) holds, so the row is found again the next time the screen opens.
                play(list.get(0));
                clearSelection();
                tvRing1.setBackgroundResource(R.mipmap.icon_ring_select);
                Sputil.getInstance().putValue(Constants.CallContentSelect,R.raw.company);
                break;
            case R.id.ll_ring2:
                if(player.isPlaying()){
                    player.stop();
                }
                play(list.get(1));
                clearSelection();
                tvRing2.setBackgroundResource(R.mipmap.icon_ring_select);
                Sputil.getInstance().putValue(Constants.CallContentSelect,R.raw.movie);
                break;
            case R.id.ll_ring3:
                if(player.isPlaying()){
                    player.stop();
                }
                play(list.get(2));
                clearSelection();
                tvRing3.setBackgroundResource(R.mipmap.icon_ring_select);
                Sputil.getInstance().putValue(Constants.CallContentSelect,R.raw.parent);
                break;
            case R.id.ll_ring4:
                if(player.isPlaying()){
                    player.stop();
                }
                play(list.get(3));
                clearSelection();
                tvRing4.setBackgroundResource(R.mipmap.icon_ring_select);
                Sputil.getInstance().putValue(Constants.CallContentSelect,R.raw.husband);
                break;
            case R.id.ll_ring5:
                if(player.isPlaying()){
                    player.stop();
                }
                play(list.get(4));
                clearSelection();
                tvRing5.setBackgroundResource(R.mipmap.icon_ring_select);
                Sputil.getInstance().putValue(Constants.CallContentSelect,R.raw.fear);
                break;
        }
    }

    //播放
    private void play(int resId) {
        // Each call releases the old player and creates a new one, so the field always points at
        // the newest clip.
        if (player != null) {
            player.release();
        }
        // MediaPlayer.create returns a player that is already prepared, so looping can be set and
        // playback started straight away.
        player = MediaPlayer.create(this, resId);
        player.setLooping(true);// 循环播放
        player.start();
    }
}
