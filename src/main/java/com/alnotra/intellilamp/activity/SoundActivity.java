/*
 * Shows a selectable list for one of three settings, chosen by the 'sound_branch' extra: posture
 * sounds or learn sounds loaded from asset JSON files, or a fixed set of durations. onCreate
 * builds the adapter and click handling for that branch. Tapping a sound row moves the check mark,
 * records the id and plays an asset preview through the shared MediaPlayer. Leaving by the back
 * key or the back arrow runs finishWithResult, which posts a changed sound choice to the server or
 * hands the duration pair to ModeAdminActivity, then closes. onStop halts playback and onDestroy
 * releases the player.
 */
package com.alnotra.intellilamp.activity;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.stats.event.EventTracker;
import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.http.HttpUtils;
import com.alnotra.intellilamp.http.ResponseCallback;
import com.alnotra.intellilamp.model.SessionState;
import com.alnotra.intellilamp.model.results;
import com.alnotra.intellilamp.ui.adapter.AdapterHelper;
import com.alnotra.intellilamp.ui.adapter.HelperListAdapter;
import com.alnotra.intellilamp.ui.floatview.CustomToast;
import com.alnotra.intellilamp.utils.AssetHashUtils;
import com.alnotra.intellilamp.utils.StatusBarUtil;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SoundActivity extends BaseActivity {

    @Bind(R.id.activity_sound)
    PercentRelativeLayout rootView;
    @Bind(R.id.navibar_ivBack)
    ImageView navibarIvBack;
    @Bind(R.id.sound_status)
    View status;
    @Bind(R.id.sound_title)
    TextView title;
    @Bind(R.id.sound_listview)
    ListView listview;
    private Activity activity;
    /**
     * Holds the 'sound_branch' extra, which is compared against the three branch constants below
     * to choose the list, the title and the save path.
     */
    private int soundBranch;
    private String externalCachePath;
    private final int branchPosture = 0;
    private final int branchLearn = 1;
    private final int branchDuration = 2;
    private final String soundCacheDirName = "/SoundCache/";

    private HelperListAdapter<results> adapter;
    List<results> musicList = new ArrayList<>();

    private int selectedIndex = -1;
    //存储当前选中的soundID
    private int selectedMusicId = -1;
    /**
     * Starting id from SessionState; postSelectedSound skips the request while the selection still
     * equals it.
     */
    private int defaultMusicId = -1;

    /**
     * Starting duration read from SessionState.retryCount; it is passed together with
     * selectedDuration to ModeAdminActivity on exit.
     */
    private int defaultDuration = -1;
    int selectedDuration = -1;

    /**
     * Check mark view and image of the currently marked row, kept so that the next click can hide
     * the check and restore the idle image.
     */
    View selectedCheckView;
    ImageView selectedImageView;
    /**
     * One player is reused for every preview: each click resets it before loading a new source,
     * and onDestroy releases it.
     */
    MediaPlayer player = new MediaPlayer();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        try {
            // getExternalCacheDir can return null when external storage is unavailable; the
            // resulting exception is caught, so onCreate continues with the path left null.
            externalCachePath = getApplicationContext().getExternalCacheDir().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the values 0, 1 and 2 set up a list; any other value leaves the adapter unset and
        // the list empty.
        soundBranch = getIntent().getExtras().getInt("sound_branch");
        setContentView(R.layout.activity_sound);
        ButterKnife.bind(this);
        StatusBarUtil.applyTranslucentStatusBar(this, status);

        if (soundBranch == branchPosture) {
            initListAdapter();
            // Both ids start from the same session value, so a later difference means the user
            // picked another sound.
            selectedMusicId = SessionState.pendingDeviceId;
            defaultMusicId = SessionState.pendingDeviceId;
            title.setText(getResources().getString(R.string.sound_title1));
            // The asset JSON is parsed into results rows and added to the adapter, whose bindView
            // checks each row against selectedMusicId.
            musicList = JSONArray.parseArray(AssetHashUtils.readAssetFile(activity, "list_sound_posture.json"), results.class);
            adapter.addAll(musicList);
        } else if (soundBranch == branchLearn) {
            initListAdapter();
            selectedMusicId = SessionState.pendingShareId;
            defaultMusicId = SessionState.pendingShareId;
            title.setText(getResources().getString(R.string.sound_title2));
            musicList = JSONArray.parseArray(AssetHashUtils.readAssetFile(activity, "list_sound_learn.json"), results.class);
            adapter.addAll(musicList);
        } else if (soundBranch == branchDuration) {
            selectedDuration = defaultDuration = SessionState.retryCount;
            title.setText(getResources().getString(R.string.sound_title3));
            // Builds four rows with durations 30, 40, 50 and 60; the loop stops once i passes 60.
            for (int i = 30; i <= 60; i += 10) {
                results r = new results();
                r.setDuration(i);
                musicList.add(r);
            }
            // Duration rows hide the sound image and show text such as '40 min', and the row equal
            // to SessionState.retryCount gets the check mark.
            adapter = new HelperListAdapter<results>(this, R.layout.list_sound) {
                @Override
                protected final void bindView(AdapterHelper helper, final results item, int viewType) {
                    helper.setVisible(R.id.list_sound_img, false);
                    Log.d(TAG, "getDuration: " + Integer.toString((int) item.getDuration()));
                    helper.setText(R.id.list_sound_content, Integer.toString((int) item.getDuration()) + " min");
                    if (item.getDuration() == SessionState.retryCount) {
                        selectedCheckView = helper.findView(R.id.list_sound_check);
                        helper.setVisible(R.id.list_sound_check, true);
                    } else helper.setVisible(R.id.list_sound_check, false);
                    // Only the last row hides its underline: with four rows, position 3 gives size
                    // 4 == 3 + 1.
                    if (musicList.size() == helper.getPosition() + 1) {
                        helper.findView(R.id.list_sound_underline).setVisibility(View.GONE);
                    }
                }
            };
            listview.setAdapter(adapter);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public final void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                    // This is null until a row has been marked, for example when no duration
                    // matched; otherwise the old check is hidden before the tapped row is marked.
                    if (selectedCheckView != null) {
                        selectedCheckView.setVisibility(View.GONE);
                    }
                    selectedCheckView = view.findViewById(R.id.list_sound_check);
                    selectedCheckView.setVisibility(View.VISIBLE);
                    // Stores the tapped row's duration in whole minutes for finishWithResult.
                    selectedDuration = (int) musicList.get(position).getDuration();
                    Log.d("duration", "selectedDuration:" + Integer.toString(selectedDuration));
                }
            });
            adapter.addAll(musicList);
        }
    }


    private void initListAdapter() {
        // Shared by the posture and learn branches; rows show the music name, and the check mark
        // follows selectedMusicId.
        adapter = new HelperListAdapter<results>(this, R.layout.list_sound) {
            @Override
            protected final void bindView(AdapterHelper helper, final results item, int viewType) {
                helper.setText(R.id.list_sound_content, item.getMusicname());

                // Binding the marked row also captures its views, so the first click can unmark
                // that row without searching the list.
                if (item.getId() == selectedMusicId) {
                    selectedCheckView = helper.findView(R.id.list_sound_check);
                    selectedImageView = (ImageView) helper.findView(R.id.list_sound_img);
                    helper.setVisible(R.id.list_sound_check, true);
                } else helper.setVisible(R.id.list_sound_check, false);
                if (musicList.size() == helper.getPosition() + 1) {
                    helper.findView(R.id.list_sound_underline).setVisibility(View.GONE);
                }
            }
        };
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Clears the previous row's check and resets its image to the idle drawable before
                // the tapped row is marked.
                if (selectedCheckView != null) {
                    selectedCheckView.setVisibility(View.GONE);
                    selectedImageView.setImageDrawable(getResources().getDrawable(R.drawable.sound_seating_03));
                }
                selectedCheckView = view.findViewById(R.id.list_sound_check);
                selectedImageView = (ImageView) view.findViewById(R.id.list_sound_img);
                selectedCheckView.setVisibility(View.VISIBLE);
                // The id recorded here is what postSelectedSound sends when the screen closes.
                selectedMusicId = musicList.get(position).getId();
                Log.d("sound", "selectedMusicID:" + Integer.toString(selectedMusicId));

                // Stopping and then resetting returns the player to its idle state, which
                // setDataSource needs before a new preview can load.
                if (player != null) {
                    if (player.isPlaying()) {
                        player.stop();
                    }
                    player.reset();
                }
                // play a preview of the selected sound from the assets
                if (position != 0) {
                    // Row 0 gets no preview; for other rows the asset is named from the id, so id
                    // 7 opens 'id7.mp3'.
                    try {
                        AssetFileDescriptor afd = activity.getAssets().openFd("id" + Integer.toString(musicList.get(position).getId()) + ".mp3");
                        player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        afd.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public final void onCompletion(MediaPlayer mp) {
                            // Restores the idle image when playback ends (the player no longer
                            // reports playing then).
                            if (!player.isPlaying()) {
                                selectedImageView.setImageDrawable(getResources().getDrawable(R.drawable.sound_seating_03));
                                player.stop();
                            }
                        }
                    });
                    // Preparation runs in the background; the prepared callback starts playback
                    // and swaps in the playing image.
                    player.prepareAsync();
                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public final void onPrepared(MediaPlayer mp) {
                            player.start();
                            selectedImageView.setImageDrawable(getResources().getDrawable(R.drawable.sound_seating_01));
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends the chosen id as pmusicid for the posture branch or lmusicid otherwise, with the
     * session token, connection record and pattern; on success it logs a tracking event with the
     * user's phone, id and sound type.
     */
    private void postSelectedSound(final int postType) {
        // Returns without a request while the selection is unchanged, which includes the case
        // where nothing was tapped.
        if (defaultMusicId == selectedMusicId) {//没有变化
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", SessionState.token);
        params.put("connrecordid", Integer.toString(SessionState.connRecordId));
        params.put("pattern", Integer.toString(SessionState.lastMsgId));
        // Used only for the tracking event and not sent in the request; it is final so the
        // callback can read it.
        final Map<String, String> userParams = new HashMap<>();
        userParams.put("user_phone", SessionState.userPhone);
        userParams.put("user_id", Integer.toString(SessionState.userId));
        if (postType == branchPosture) {
            params.put("pmusicid", Integer.toString(selectedMusicId));
            userParams.put("sound_type", "pmusic");
        } else {
            params.put("lmusicid", Integer.toString(selectedMusicId));
            userParams.put("sound_type", "lmusic");
        }

        // Set before the request and set back to false on every path of both callbacks: error,
        // either status outcome, or an exception while parsing.
        SessionState.voiceOn = true;
        HttpUtils.postParams(activity, null, "https://api.example/lamp/api.php/v1.5/Connectrecord/post_patterninfo?", params, new ResponseCallback() {
            @Override
            public final void onError(IOException e) {
                Log.w("postSound", "Error!");
                e.printStackTrace();
                SessionState.voiceOn = false;
            }

            @Override
            public final void onSuccess(String result) {
                try {
                    JSONObject json = JSON.parseObject(result);
                    Log.d("postSound", json.toString());
                    // A status of 0 counts as success; any other status shows the server's msg in
                    // a toast.
                    if (json.getInteger("status") == 0) {
                        SessionState.voiceOn = false;
                        EventTracker.trackEvent(activity.getApplicationContext(), "sound", userParams, selectedMusicId);
                    } else {
                        SessionState.voiceOn = false;
                        byte[] bytes = json.getString("msg").getBytes();
                        String msg = new String(bytes, "UTF-8");
                        CustomToast.makeText(SoundActivity.this, msg).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SessionState.voiceOn = false;
                }
            }
        });
    }

    /**
     * Runs the save step for the active branch, then closes with a slide-out-to-right animation;
     * the sound request is asynchronous, so finish does not wait for its reply.
     */
    private void finishWithResult() {
        if (soundBranch == branchPosture) {
            postSelectedSound(branchPosture);
        } else if (soundBranch == branchLearn) {
            postSelectedSound(branchLearn);
        } else if (soundBranch == branchDuration) {
            ModeAdminActivity.postLearnInterval(activity, defaultDuration, selectedDuration);
        }
        finish();
        activity.overridePendingTransition(R.anim.blank, R.anim.slide_out_to_right);
    }

    @Override
    protected void onStop() {
        // Halts a preview that is still playing when the screen leaves view; the player stays
        // allocated until onDestroy.
        if (player != null && player.isPlaying()) {
            player.stop();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Frees the player's native resources; the player cannot be used after this.
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Handles back on key down through finishWithResult and returns true, so the default back
        // handling does not also finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                finishWithResult();
                return true;
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * The view binder attaches this to the back arrow, so it takes the same exit path as the back
     * key.
     */
    @OnClick(R.id.navibar_ivBack)
    public void onViewClicked() {
        finishWithResult();
    }

}
