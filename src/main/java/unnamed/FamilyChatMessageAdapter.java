/*
 * Adapts a list of group voice messages for a ListView, inflating a right-hand bubble for the
 * current user and a left-hand one for everyone else. Each bubble's width grows with the clip's
 * duration. Tapping a bubble plays or pauses its clip through AudioPlayer. The adapter tracks one
 * playing message id, and every state change redraws the whole list so that only that row shows
 * the animation. It also marks a message as read through the activity and clears its new-message
 * mark.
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
import com.quavador.companionapp.module.device.activity.FamilyChatMessageActivity;
import com.quavador.dca.entity.contacts.ChatGroupMessage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class FamilyChatMessageAdapter extends BaseAdapter {
    private static final String TAG = ChatMessageAdapter.class.getSimpleName();
    /**
     * Built once in the constructor and shared by every avatar load: a round crop, a placeholder,
     * an error image and full disk caching.
     */
    private RequestOptions glideOptions;
    /**
     * The last voice animation started in updatePlayState; the completion listener stops it.
     */
    private AnimationDrawable currentAnimation;
    private LayoutInflater inflater;
    private FamilyChatMessageActivity activity;
    /**
     * Derived from the screen width: for a screen 1080 px wide, max is 540 and min is 162.
     */
    private int maxBubbleWidth, minBubbleWidth;
    /**
     * Replaced as a reference by refresh; getView reads from it by position.
     */
    private List<ChatGroupMessage> messages = new ArrayList<>();
    /**
     * The id of the message whose clip is playing, or -1 when nothing is playing.
     */
    private long playingId = -1;
    private String userName;
    /**
     * An id found in this list makes isUnread false, and that false is what shows the new-message
     * mark.
     */
    private List<String> unreadIds = new ArrayList<>();

    public FamilyChatMessageAdapter(FamilyChatMessageActivity context) {
        this.activity = context;
        inflater = LayoutInflater.from(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        maxBubbleWidth = (int) (outMetrics.widthPixels * 0.5f);
        minBubbleWidth = (int) (outMetrics.widthPixels * 0.15f);
        glideOptions = new RequestOptions().fitCenter()
                .placeholder(R.drawable.ic_launcher_round)
                .error(R.drawable.avatar_device)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new CircleCropTransform(activity));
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

    /**
     * Two view types let a recycled row keep its side, because ListView only reuses views of the
     * same type.
     */
    @Override
    public int getViewTypeCount() {

        //我，对方
        return 2;
    }

    /**
     * Returns 1 for the current user's messages and 0 for all others, matching isMe so a reused
     * convertView has the matching left or right layout.
     */
    @Override
    public int getItemViewType(int position) {

        ChatGroupMessage chatMessage = messages.get(position);
        ChatGroupMessage.SrcUserBean userBean = chatMessage.getSrcUser();
        if (chatMessage != null && !TextUtils.isEmpty(userBean.getUserId()) && userBean.getUserId().equals(GlobalInfo.getCurrentUserId())) {
            return 1;
        }

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ChatGroupMessage message = messages.get(position);

        final ViewHolder holder;
        // The layout side is chosen only when a view is inflated; reused views rely on the view
        // type to already be on the right side.
        if (convertView == null) {
            if (isMe(message)) {
                convertView = inflater.inflate(
                        R.layout.chat_item_recorder_right, parent, false);
            } else {
                convertView = inflater.inflate(R.layout.chat_item_recorder_left, parent, false);
            }

            holder = new ViewHolder();
            holder.durationText = (TextView) convertView.findViewById(R.id.id_recorder_time);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time_recorder);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_chat_user_name);
            holder.lengthView = convertView.findViewById(R.id.id_recorder_length);
            holder.avatarImage = (ImageView) convertView.findViewById(R.id.id_icon);
            holder.animView = convertView.findViewById(R.id.id_recorder_anim);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_text_msg);
            holder.newMsgImage = (ImageView) convertView.findViewById(R.id.iv_chat_new_msg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (message != null) {
            // The first row keeps whatever visibility the DateUtils text gives it. Every later
            // row's visibility is overridden below.
            String showTime = DateUtils.getNewChatTime(message.getCreatedTime());
            if (!TextUtils.isEmpty(showTime)) {
                holder.timeText.setText(showTime);
                holder.timeText.setVisibility(View.VISIBLE);
            } else {
                holder.timeText.setVisibility(View.GONE);
            }
            // The time label shows only when this message is at least 5 minutes after the previous
            // one. For example, a gap of 4 min 59 s truncates to 4, so the label is hidden.
            if (position > 0) {
                int time = getMinutesBetween(message.getCreatedTime(), messages.get(position - 1).getCreatedTime());

                Log.e(TAG, "getTime time  = " + time + " position = " + position);
                if (time >= 5) {
                    holder.timeText.setVisibility(View.VISIBLE);
                } else {
                    holder.timeText.setVisibility(View.GONE);
                }
            } else {
                Log.d(TAG, "getTime  position = " + position);
            }

            // The avatar is loaded only when the sender has a head URL, using the shared
            // round-crop options.
            if (!TextUtils.isEmpty(message.getSrcUser().getHead())) {
                Glide.with(activity).load(message.getSrcUser().getHead()).apply(glideOptions).into(holder.avatarImage);
            }


            // The name is set only when userName is non-empty and differs from the current
            // device's alias.
            if (!TextUtils.isEmpty(userName)) {
                if (!GlobalInfo.getCurrentDeviceBean().getDeviceAlias().equals(userName)) {
                    holder.nameText.setText(userName);
                }
            }

            // The mark is shown when isUnread returns false, meaning the id is in unreadIds.
            final boolean unread = isUnread(message);
            if (!unread) {
                holder.newMsgImage.setVisibility(View.VISIBLE);
            } else {
                holder.newMsgImage.setVisibility(View.GONE);
            }
            final View newMsgView = holder.newMsgImage;

            // Every message is drawn as a voice bubble: the text view is hidden and the duration
            // is shown, followed by a quote mark.
            holder.animView.setVisibility(View.VISIBLE);
            holder.contentText.setVisibility(View.GONE);
            holder.durationText.setVisibility(View.VISIBLE);
            holder.durationText.setText(message.getDuration() + "\"");

            ViewGroup.LayoutParams lParams = holder.lengthView.getLayoutParams();
            // The width is min + max / 60 × duration. For a 1080 px screen, 162 + 9 × duration
            // gives 252 px for a 10-second clip.
            int textWith = (int) (minBubbleWidth + maxBubbleWidth / 60f * messages.get(position).getDuration());
            Log.d(TAG, "\n chatMessageBean text with = " + textWith);

            lParams.width = textWith;
            updatePlayState(position, message, holder);
            holder.lengthView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tapping the playing message pauses it. Tapping any other message makes it
                    // the playing one, marks it read and starts its clip.
                    if (playingId == message.getId()) {
                        playingId = -1;
                        AudioPlayer.pause();
                    } else {
                        playingId = message.getId();
                        // Reading is reported only when the new-message mark was showing; the id
                        // is also removed so that a redraw keeps the mark hidden.
                        if (!unread) {
                            activity.read(message);
                            rmUnreadId("" + message.getId());
                            newMsgView.setVisibility(View.GONE);
                        }
                        // Without a voice URL, playingId is still set, so the row animates even
                        // though nothing plays.
                        if (!TextUtils.isEmpty(messages.get(position).getVoiceUrl()))
                            AudioPlayer.playSound(messages.get(position).getVoiceUrl(), new MediaPlayer.OnCompletionListener() {

                                // On completion the animation is stopped, playingId is cleared and
                                // the list is redrawn.
                                public void onCompletion(MediaPlayer mp) {
                                    if (currentAnimation != null)
                                        currentAnimation.stop();

                                    stopPlaying(message, holder);
                                }
                            }, new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                    // The player is reset first. Returning false lets MediaPlayer
                                    // also call the completion listener afterwards.
                                    AudioPlayer.mediaPlayerRset();
                                    stopPlaying(message, holder);
                                    return false;
                                }
                            });
                    }
                    // Redrawing moves the animation to the newly playing row and gives every other
                    // row its static icon.
                    notifyDataSetChanged();
                }
            });
        } else {
            Log.e(TAG, "chatMessageDataBean null !! ");
        }

        return convertView;
    }

    private void updatePlayState(int position, ChatGroupMessage message, ViewHolder holder) {
        Log.v(TAG, "\n  mCurrPlayingId = " + playingId + " , " + "position = " + position);
        // The playing row gets an animation-list background that is started; every other row gets
        // the static icon for its side.
        if (playingId == message.getId()) {
            if (holder.animView != null) {
                setVoiceIcon(message, holder);
            }
            if (isMe(message)) {
                holder.animView.setBackgroundResource(R.drawable.chat_play_voice_animation_right);
            } else {
                holder.animView.setBackgroundResource(R.drawable.chat_play_voice_animation_left);
            }
            // The cast relies on the two chat_play_voice_animation drawables being animation
            // lists.
            currentAnimation = (AnimationDrawable) holder.animView.getBackground();
            currentAnimation.start();
        } else {
            setVoiceIcon(message, holder);
        }
    }

    /**
     * Clears the playing state, restores the row's static icon and redraws the whole list.
     */
    private void stopPlaying(ChatGroupMessage message, ViewHolder holder) {
        playingId = -1;
        setVoiceIcon(message, holder);
        notifyDataSetChanged();
    }

    private void setVoiceIcon(ChatGroupMessage message, ViewHolder viewHolder) {
        if (isMe(message)) {
            viewHolder.animView.setBackgroundResource(R.drawable.img_voice_w1);
        } else {
            viewHolder.animView.setBackgroundResource(R.drawable.img_voice1);
        }
    }

    /**
     * The value is stored as the playing message id, which updatePlayState compares with each
     * message's id.
     */
    public void setCurrIndex(int currIndex) {
        playingId = currIndex;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView durationText;
        TextView timeText;
        TextView nameText;
        View lengthView;
        ImageView avatarImage;
        //chat record play view id_recorder_anim
        View animView;
        TextView contentText;


        ImageView newMsgImage;
    }

    /**
     * The list is stored by reference, so later changes made by the caller show up on the next
     * redraw.
     */
    public void refresh(List<ChatGroupMessage> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    public void setAnimationStop() {
        currentAnimation.stop();
    }

    /**
     * 是否为我发的
     */
    public boolean isMe(ChatGroupMessage chatMessage) {
        // True only when the sender's user id is non-empty and equal to the current user's id.
        if (!TextUtils.isEmpty(chatMessage.getSrcUser().getUserId()) && chatMessage.getSrcUser().getUserId().equals(GlobalInfo.getCurrentUserId())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Takes millisecond times and truncates toward zero: a gap of 330000 ms gives 5, and 299999 ms
     * gives 4.
     */
    private int getMinutesBetween(long a, long b) {
        long c = (a - b) / 1000 / 60;// 分钟

        return new Long(c).intValue();
    }

    /**
     * The list is stored by reference, and rmUnreadId removes entries from that same list.
     */
    public void setUnreadIds(List<String> unreadIds) {
        this.unreadIds = unreadIds;

    }

    /**
     * Removes the first matching id, if there is one.
     */
    public void rmUnreadId(String id) {
        if (unreadIds != null)
            if (unreadIds.contains(id))
                unreadIds.remove(id);
    }

    /**
     * Returns false only when the id is in unreadIds; with a null list it is always true.
     */
    private boolean isUnread(ChatGroupMessage message) {
        String id = "" + message.getId();

        if (unreadIds != null)
            return unreadIds.contains(id) ? false : true;
        return true;
    }
}
