/*
 * Lets the user create or edit a music shortcut by choosing one of three search modes (by type, by
 * singer, by song) and turns the choice into a spoken-style play phrase. onCreate reads an
 * optional existing Command and its list index from the intent. setupViews then wires the radio
 * group and, for an existing command, parses its text back into a mode and a field value. A type
 * comes back from MusicSelActivity through onActivityResult into selectedParam, while a singer or
 * song is typed into etSong. onSubmitViewClicked builds the phrase for the current searchMode and
 * writes it into GlobalInfo's operate list.
 */
package com.quavador.companionapp.module.device.activity.quick;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.sdk.basemvp.BaseTitleActivity;
import com.quavador.companionapp.sdk.bean.QuickCategory;
import com.quavador.dca.entity.device.Command;
import com.quavador.dca.entity.device.CommandType;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.Arrays;

import unnamed.BasePresenter;
import unnamed.ScreenUtils;
import unnamed.GlobalInfo;
import unnamed.InputUtils;
import unnamed.OperateItem;

/**
 * 音乐快捷设置
 */
@Route(path = "/device/activity/QuickMusicActivity")
public class QuickMusicActivity extends BaseTitleActivity {

    @BindView(R2.id.rb_type)
    RadioButton rbType;
    @BindView(R2.id.rb_singer)
    RadioButton rbSinger;
    @BindView(R2.id.rb_song)
    RadioButton rbSong;
    @BindView(R2.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R2.id.rl_type)
    RelativeLayout rlType;
    @BindView(R2.id.rl_song)
    RelativeLayout rlSong;
    @BindView(R2.id.tv_type)
    TextView tvType;
    @BindView(R2.id.et_song)
    EditText etSong;

    /**
     * Type picked in MusicSelActivity or parsed from an existing command in setupViews; it is sent
     * back to the picker as the "param" extra when the picker is reopened.
     */
    private String selectedParam;

    private Command command;
    /**
     * 1 = by type, 2 = by singer, 3 = by song; the radio listener keeps it in step with the
     * checked button, and onSubmitViewClicked reads it to pick the phrase format.
     */
    private int searchMode = 1;
    /**
     * Position in GlobalInfo.getListOperate() of the command being edited, or -1 when a new one is
     * added.
     */
    private int commandIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        setupViews();
    }

    private void readIntentExtras() {
        command = (Command) getIntent().getSerializableExtra("command");
        // -1代表新添加Command
        commandIndex = getIntent().getIntExtra("index", -1);
    }

    private void setupViews() {

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Singer and song modes share etSong, so switching between them swaps the hint and
                // clears the text, which stops a singer name from being submitted as a song title.
                if (checkedId == R.id.rb_type) {
                    showTypeInput();
                    searchMode = 1;

                } else if (checkedId == R.id.rb_singer) {
                    showSongInput();
                    searchMode = 2;
                    etSong.setHint(getResources().getString(R.string.device_quick_singer_hint));
                    etSong.setText("");

                } else if (checkedId == R.id.rb_song) {
                    showSongInput();
                    searchMode = 3;
                    etSong.setHint(getResources().getString(R.string.device_quick_song_hint));
                    etSong.setText("");
                }
            }
        });


        if (command != null) {
            String text = command.getText();
            // The type test runs first: it removes every "播放" and looks the rest up in
            // MusicSelActivity.items. Only if that fails are the singer form "播放X歌曲" and then the
            // song form "播放歌曲X" tried, so "播放歌曲Y" fails endsWith and reaches the third branch.
            // Text that fits no form leaves the default mode and empty fields.
            if (Arrays.asList(MusicSelActivity.items).contains(command.getText().replace("播放", ""))) {
                // 按类型播放
                text = text.replace("播放", "");
                searchMode = 1;
                rbType.setChecked(true);
                // The parsed type fills both the label and selectedParam.
                selectedParam = text;
                tvType.setText(text);
            } else if (text.endsWith("歌曲")) {
                // 按歌手
                text = text.replace("播放", "");
                text = text.replace("歌曲", "");
                searchMode = 2;
                rbSinger.setChecked(true);
                etSong.setText(text);
            } else if (text.startsWith("播放歌曲")) {
                // 按歌曲
                text = text.replace("播放歌曲", "");
                searchMode = 3;
                rbSong.setChecked(true);
                etSong.setText(text);
            }

        }
    }


    private void showTypeInput() {
        rlType.setVisibility(View.VISIBLE);
        rlSong.setVisibility(View.GONE);
    }

    private void showSongInput() {
        rlType.setVisibility(View.GONE);
        rlSong.setVisibility(View.VISIBLE);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_quick_music;
    }

    @OnClick(R2.id.back)
    public void onBackViewClicked() {
        ScreenUtils.hideKeyboard(etSong);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R2.id.rl_type)
    public void onSelTypeClicked() {
        // Request code 1; onActivityResult does not check it.
        Intent intent = new Intent(this, MusicSelActivity.class);
        if (!TextUtils.isEmpty(selectedParam)) {
            intent.putExtra("param", selectedParam);
        }
        startActivityForResult(intent, 1);
    }

    @OnClick(R2.id.ll_alarm_clock_add)
    public void onSubmitViewClicked() {

        String text = "";
        // Phrase formats match the ones setupViews parses back: mode 1 "播放"+type, mode 2
        // "播放"+singer+"歌曲", mode 3 "播放歌曲"+song; an empty value for the active mode leaves text
        // empty.
        if (searchMode == 1) {
            if (!TextUtils.isEmpty(selectedParam)) {
                text = "播放" + selectedParam;
            }
        } else if (searchMode == 2) {
            String singer = etSong.getText().toString();
            if (!TextUtils.isEmpty(singer)) {
                text = "播放" + singer + "歌曲";
            }
        } else if (searchMode == 3) {
            String song = etSong.getText().toString();
            if (!TextUtils.isEmpty(song)) {
                text = "播放歌曲" + song;
            }
        }

        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_LONG).show();
            return;
        }

        // Stored as an OPERATION command under QuickCategory.MUISC.
        OperateItem item = new OperateItem(new Command(text, CommandType.OPERATION), QuickCategory.MUISC);


        // Remove then add at the same index replaces the entry in place and keeps list order, so
        // commandIndex must be a valid position in the list.
        if (commandIndex != -1) {// 更新
            GlobalInfo.getListOperate().remove(commandIndex);
            GlobalInfo.getListOperate().add(commandIndex, item);
        } else { // 添加
            GlobalInfo.getListOperate().add(item);
        }

        ScreenUtils.hideKeyboard(etSong);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned Intent overwrites the selection, whatever the result code, and a missing
        // "param" extra sets it to null.
        if (data != null) {
            selectedParam = data.getStringExtra("param");
            tvType.setText(selectedParam);
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

}
