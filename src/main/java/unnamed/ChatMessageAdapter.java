/*
 * Renders a list of voice messages as chat rows. Messages whose sender id matches the current user
 * go on the right with the user's avatar; others go on the left with the device avatar. Each row
 * shows an optional time label, a duration label and a bubble whose width grows with duration.
 * Tapping a bubble plays its voice URL through the shared AudioPlayer and records the row in
 * currIndex, and every rebind compares positions against currIndex to decide which row runs the
 * playing animation. The host activity marks a message read when it is played and can move
 * currIndex through setArryList and setCurrIndex.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.voicemessage.ChatMessageActivity;
import com.quavador.dca.entity.device.ChatMessageDataBean;
import com.quavador.dca.entity.user.UserInfo;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 语音消息列表适配器
 */
public class ChatMessageAdapter extends BaseAdapter {

    private final static String logTag = "hk";
    /**
     * Bubble widths in pixels, 15% and 50% of the screen width, set once in the constructor.
     */
    private int minWidth;
    private int maxWidth;

    /**
     * 消息体列表
     */
    private List<ChatMessageDataBean> messages;

    private LayoutInflater inflater;

    private String deviceAlias;

    /**
     * Position of the message being played, or -1 when none; rows read it on each rebind.
     */
    private int currIndex = -1;

    private ChatMessageActivity activity;

    /**
     * Animation of the row that last started playing, shared by all rows so that completion and
     * setAnimationStop can stop it.
     */
    private AnimationDrawable animationDrawable;

    private RequestOptions requestOptions;

    public ChatMessageAdapter(ChatMessageActivity activity, List<ChatMessageDataBean> messages) {
        this.activity = activity;
        this.messages = messages;
        inflater = LayoutInflater.from(activity);
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // For example, a 1080 px wide screen gives maxWidth 540 and minWidth 162.
        maxWidth = (int) (outMetrics.widthPixels * .5f);
        minWidth = (int) (outMetrics.widthPixels * .15f);

        // Avatars are fitted, cached at all sizes on disk and passed through
        // ActivityImageTransform.
        requestOptions = new RequestOptions()
                .fitCenter()
                .placeholder(R.drawable.ic_launcher_round)
                .error(R.drawable.avatar_device)
                .diskCacheStrategy(DiskCacheStrategy.ALL) //缓存全尺寸
                .transform(new ActivityImageTransform(this.activity));
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two row layouts exist, so the list only hands back a recycled row from the same side.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessageDataBean bean = messages.get(position);
        // Type 1 is a message sent by the current user (right layout); null beans and any other
        // sender give type 0.
        if (bean != null && !TextUtils.isEmpty(bean.getSenderId()) && bean.getSenderId().equals(GlobalInfo.getCurrentUserId())) {
            return 1;
        }
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ChatMessageDataBean bean = messages.get(position);
        ViewHolder viewHolder = null;

        // The side is fixed when the row is inflated, and getItemViewType keeps recycled rows on
        // the matching side.
        if (convertView == null) {
            if (isaBoolean(bean)) {
                convertView = inflater.inflate(R.layout.chat_item_recorder_right, parent, false);
            }else {
                convertView = inflater.inflate(R.layout.chat_item_recorder_left, parent, false);
            }
            viewHolder = new ViewHolder();
            viewHolder.recorderTime = convertView.findViewById(R.id.id_recorder_time);
            viewHolder.timeView = convertView.findViewById(R.id.tv_time_recorder);
            viewHolder.nameView = convertView.findViewById(R.id.tv_chat_user_name);
            viewHolder.lengthView = convertView.findViewById(R.id.id_recorder_length);
            viewHolder.iconView = convertView.findViewById(R.id.id_icon);
            viewHolder.animView = convertView.findViewById(R.id.id_recorder_anim);
            viewHolder.textView = convertView.findViewById(R.id.tv_text_msg);
            viewHolder.unreadView =  convertView.findViewById(R.id.iv_chat_new_msg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ViewHolder holder = viewHolder;
        if (bean != null) {
            //时间
            String time = DateUtils.getNewChatTime(bean.getCreatedTime());
            // The label is shown first whenever a time string exists; for every row after the
            // first, the gap check below overrides that.
            if (!TextUtils.isEmpty(time)) {
                holder.timeView.setText(time);
                holder.timeView.setVisibility(View.VISIBLE);
            } else {
                holder.timeView.setVisibility(View.GONE);
            }


            if (position > 0) {
                // Minutes between this message and the previous one, truncated. A gap of 299,999
                // ms gives 4 and hides the label, while 300,000 ms gives 5 and shows it.
                int timeDiff = timeDiffMinutes(bean.getCreatedTime(),messages.get(position-1).getCreatedTime());
                Log.e(logTag, "getTime time  = " + timeDiff + " position = " + position);
                if (timeDiff >= 5) {
                    holder.timeView.setVisibility(View.VISIBLE);
                } else {
                    holder.timeView.setVisibility(View.GONE);
                }
            }else {
                Log.d(logTag, "getTime  position = " + position);
            }

            //头像
            if (isaBoolean(bean)) {
                // Falls back to the user info stored as JSON under "userinfo" when none is held in
                // memory.
                UserInfo info = GlobalInfo.getCurrentUserInfo() !=null ?  GlobalInfo.getCurrentUserInfo() : JSON.parseObject(SpUtils.getValue(activity, "userinfo", ""), UserInfo.class);
                Glide.with(activity).load(info.getHead()).apply(requestOptions).into(holder.iconView);
            } else {//设备
                Glide.with(activity).load(R.drawable.avatar_device).apply(requestOptions).into(holder.iconView);
            }

            //设备名称
            if (!TextUtils.isEmpty(deviceAlias) && !GlobalInfo.getCurrentDeviceBean().getDeviceAlias().equals(deviceAlias)) {
                holder.nameView.setText(deviceAlias);
            }

            // The unread mark is set only on rows from others; own rows leave it as inflated.
            if (!isaBoolean(bean)) {
                if (!bean.isRead()) {
                    holder.unreadView.setVisibility(View.VISIBLE);
                }else holder.unreadView.setVisibility(View.GONE);
            }

            holder.animView.setVisibility(View.VISIBLE);
            holder.textView.setVisibility(View.GONE);
            holder.recorderTime.setVisibility(View.VISIBLE);
            holder.recorderTime.setText(bean.getDuration() + "\"");
            ViewGroup.LayoutParams layoutParams = holder.lengthView.getLayoutParams();

            // Width is minWidth plus maxWidth/60 per second of duration. With the 1080 px example,
            // a 12 s message gives 162 + 9 × 12 = 270 px and a 60 s message gives 702 px; longer
            // durations are not capped.
            int width = (int)(minWidth + maxWidth/60f*messages.get(position).getDuration());
            Log.d(logTag, "\n chatMessageBean text with = "+width);
            layoutParams.width = width;

            // Runs after any change to currIndex, so it starts the animation on the playing row or
            // sets the static icon on others.
            refreshVoiceItem(position,bean,holder);

            //播放声音
            holder.lengthView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the playing row pauses it and clears the selection. Tapping any
                    // other row selects it and starts its clip, which resets the shared player.
                    if (currIndex == position) {
                        currIndex = -1;
                        AudioPlayer.pause();

                    }else {
                        currIndex = position;
                        // Passes the message id to the activity when a row is selected, even if
                        // its voice URL is empty.
                        activity.getMessageRead(""+bean.getId());
                        if (!TextUtils.isEmpty(messages.get(position).getVoiceUrl())) {
                            AudioPlayer.playSound(messages.get(position).getVoiceUrl(),new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    if (animationDrawable != null) {
                                        animationDrawable.stop();
                                    }
                                    resetItem(bean,holder);
                                }
                            }, new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                    // 重置mediaplayer
                                    AudioPlayer.mediaPlayerRset();
                                    // 重置item
                                    resetItem(bean,holder);
                                    // Returning false makes MediaPlayer also call the completion
                                    // listener, which runs resetItem again.
                                    return false;
                                }
                            });
                        }
                    }
                    // 数据更新
                    notifyDataSetChanged();
                }
            });
        }else {
            Log.e(logTag, "chatMessageDataBean null !! ");
        }

        return convertView;
    }

    /**
     * On the playing row, the side's animation drawable becomes the background and is started;
     * other rows get the static voice icon.
     */
    private void refreshVoiceItem(int position, ChatMessageDataBean messageBean, ViewHolder holder) {
        Log.v(logTag, "\n  currIndex = "+currIndex+" , position = "+position);
        if (currIndex == position) {
            if (holder.animView != null) {
                setVoiceBackground(messageBean,holder);
            }
            if (isaBoolean(messageBean)) {
                holder.animView.setBackgroundResource(R.drawable.chat_play_voice_animation_right);
            }else {
                holder.animView.setBackgroundResource(R.drawable.chat_play_voice_animation_left);
            }

            // Kept so that completion or setAnimationStop can stop it later.
            animationDrawable = (AnimationDrawable) holder.animView.getBackground();
            animationDrawable.start();
        }else {
            setVoiceBackground(messageBean,holder);
        }
    }

    /**
     * Clears the selection, restores the static icon at once and rebinds all rows.
     */
    private void resetItem(ChatMessageDataBean bean, ViewHolder holder) {
        currIndex = -1;
        setVoiceBackground(bean,holder);
        notifyDataSetChanged();
    }

    private void setVoiceBackground(ChatMessageDataBean bean, ViewHolder holder) {
        if (isaBoolean(bean)) {
            holder.animView.setBackgroundResource(R.drawable.img_voice_w1);
        }else {
            holder.animView.setBackgroundResource(R.drawable.img_voice1);
        }
    }

    /**
     * Replaces the list and shifts a current selection up by removeItemCount; for example, index 2
     * with a count of 10 becomes 12. With no selection, or a count of 0 or less, the index stays.
     */
    public void setArryList(List<ChatMessageDataBean> datas,int removeItemCount) {
        if (currIndex != -1 && removeItemCount >0) {
            currIndex = removeItemCount+currIndex;
        }
        Log.v(logTag, "\n temptemp currIndex = "+currIndex+" , datas = "+datas.size());
        this.messages = datas;
        notifyDataSetChanged();
    }

    public void setCurrIndex(int currIndex) {
        this.currIndex = currIndex;
        notifyDataSetChanged();
    }

    public int getCurrIndex() {
        return currIndex;
    }

    /**
     * Requires that some row has started an animation, since the field is null before that.
     */
    public void setAnimationStop() {
        animationDrawable.stop();
    }

    /**
     * Same sender test as getItemViewType, but here the bean must not be null.
     */
    public boolean isaBoolean(ChatMessageDataBean bean) {
        return !TextUtils.isEmpty(bean.getSenderId()) && bean.getSenderId().equals(GlobalInfo.getCurrentUserId());
    }

    /**
     * Takes millisecond timestamps and truncates the difference toward zero to whole minutes.
     */
    private int timeDiffMinutes(long date1, long date2) {
        long millis = (date1 - date2)/1000/60;
        return (new Long(millis)).intValue();
    }

    class ViewHolder {
        private TextView timeView;
        private TextView nameView;
        private View lengthView;
        private ImageView iconView;
        private View animView;
        private TextView recorderTime;
        private TextView textView;
        private ImageView unreadView;
    }
}
