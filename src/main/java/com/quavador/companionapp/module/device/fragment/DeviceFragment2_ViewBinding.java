/*
 * Connects a DeviceFragment2 to its inflated layout. The constructor looks up sixteen views under
 * the source root by resource id and stores them in the fragment's fields. It gives the ten glyph
 * views click listeners that forward taps to the fragment's handler methods, and keeps those ten
 * views in its own fields. Binding must run on the UI thread after the layout exists. unbind may
 * then run once: it clears every field and listener, and a second call throws because the target
 * reference is already null.
 */
package com.quavador.companionapp.module.device.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.widget.SimpleProductGlyphView;
import com.lancewu.graceviewpager.GraceViewPager;

public class DeviceFragment2_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the bound views. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private DeviceFragment2 target;

  /**
   * This and the nine View fields below hold the clickable views untyped, so unbind can remove
   * their listeners independently of the fragment's typed fields, which it has already nulled by
   * then.
   */
  private View viewAudioVideoCall;

  private View viewVoiceMail;

  private View viewSessionLog;

  private View viewCustomAnswer;

  private View viewQuickInstruction;

  private View viewAlarmClock;

  private View viewReminders;

  private View viewVoiceMemos;

  private View viewFamilyContacts;

  private View viewFamilyTalk;

  /**
   * If any id is missing, the findRequired lookups throw an IllegalStateException, and the message
   * quotes the description string. A view of the wrong class makes the cast helpers throw as well.
   * The layout must therefore contain all sixteen ids, each with a matching type.
   */
  @UiThread
  public DeviceFragment2_ViewBinding(final DeviceFragment2 target, View source) {
    this.target = target;

    // Reused scratch reference for lookups whose raw View is needed twice: once for the typed
    // field and once for listener registration.
    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.card_view_pager, "field 'mViewPager'", GraceViewPager.class);
    // mView is kept as a raw View, so no class check applies to it.
    view = Utils.findRequiredView(source, R.id.view_device_fragment, "field 'mView'");
    target.mView = view;
    target.tvAiCall = Utils.findRequiredViewAsType(source, R.id.tv_ai_call, "field 'tvAiCall'", TextView.class);
    // The description names both the field and the handler, so a failed lookup reports both
    // bindings that depend on this id.
    view = Utils.findRequiredView(source, R.id.siv_audio_video_call, "field 'sivAudioVideoCall' and method 'onVideoViewClicked'");
    target.sivAudioVideoCall = Utils.castView(view, R.id.siv_audio_video_call, "field 'sivAudioVideoCall'", SimpleProductGlyphView.class);
    viewAudioVideoCall = view;
    // The anonymous listener captures the final target parameter, not the field. Clicks keep
    // reaching the fragment through this closure until unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The debouncing base class calls doClick only while it is enabled. If two taps land
        // before its posted re-enable runs, only the first reaches this handler.
        target.onVideoViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_voice_mail, "field 'sivVoiceMail' and method 'onVoiceViewClicked'");
    target.sivVoiceMail = Utils.castView(view, R.id.siv_voice_mail, "field 'sivVoiceMail'", SimpleProductGlyphView.class);
    viewVoiceMail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onVoiceViewClicked();
      }
    });
    // This label is bound as a field only; no click handler is attached to it.
    target.tvAiFunPlay = Utils.findRequiredViewAsType(source, R.id.tv_ai_fun_play, "field 'tvAiFunPlay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.siv_session_log, "field 'sivSessionLog' and method 'onSessionViewClicked'");
    target.sivSessionLog = Utils.castView(view, R.id.siv_session_log, "field 'sivSessionLog'", SimpleProductGlyphView.class);
    viewSessionLog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSessionViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_custom_answer, "field 'sivCustomAnswer' and method 'onCustomAnswerViewClicked'");
    target.sivCustomAnswer = Utils.castView(view, R.id.siv_custom_answer, "field 'sivCustomAnswer'", SimpleProductGlyphView.class);
    viewCustomAnswer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCustomAnswerViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_quick_instruction, "field 'sivQuickInstruction' and method 'onQuickViewClicked'");
    target.sivQuickInstruction = Utils.castView(view, R.id.siv_quick_instruction, "field 'sivQuickInstruction'", SimpleProductGlyphView.class);
    viewQuickInstruction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onQuickViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_alarm_clock, "field 'sivAlarmClock' and method 'onAlarmViewClicked'");
    target.sivAlarmClock = Utils.castView(view, R.id.siv_alarm_clock, "field 'sivAlarmClock'", SimpleProductGlyphView.class);
    viewAlarmClock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAlarmViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_reminders, "field 'sivReminders' and method 'onRemindersViewClicked'");
    target.sivReminders = Utils.castView(view, R.id.siv_reminders, "field 'sivReminders'", SimpleProductGlyphView.class);
    viewReminders = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRemindersViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_voice_memos, "field 'sivVoiceMemos' and method 'onMemosViewClicked'");
    target.sivVoiceMemos = Utils.castView(view, R.id.siv_voice_memos, "field 'sivVoiceMemos'", SimpleProductGlyphView.class);
    viewVoiceMemos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMemosViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_family_contacts, "field 'sivFamilyContacts' and method 'onFamilyContactsClicked'");
    target.sivFamilyContacts = Utils.castView(view, R.id.siv_family_contacts, "field 'sivFamilyContacts'", SimpleProductGlyphView.class);
    viewFamilyContacts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFamilyContactsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_family_talk, "field 'sivFamilyTalk' and method 'onFamilyTalkClicked'");
    target.sivFamilyTalk = Utils.castView(view, R.id.siv_family_talk, "field 'sivFamilyTalk'", SimpleProductGlyphView.class);
    viewFamilyTalk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFamilyTalkClicked();
      }
    });
    // These two are plain field bindings with no listeners, so unbind only has to null them.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_device, "field 'mRecyclerView'", RecyclerView.class);
    target.llFunction = Utils.findRequiredViewAsType(source, R.id.ll_function, "field 'llFunction'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceFragment2 target = this.target;
    // A null target means unbind has already run. Throwing instead of returning exposes a double
    // unbind at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the guard above trips on any later call even if
    // this one stops partway.
    this.target = null;

    target.mViewPager = null;
    target.mView = null;
    target.tvAiCall = null;
    target.sivAudioVideoCall = null;
    target.sivVoiceMail = null;
    target.tvAiFunPlay = null;
    target.sivSessionLog = null;
    target.sivCustomAnswer = null;
    target.sivQuickInstruction = null;
    target.sivAlarmClock = null;
    target.sivReminders = null;
    target.sivVoiceMemos = null;
    target.sivFamilyContacts = null;
    target.sivFamilyTalk = null;
    target.mRecyclerView = null;
    target.llFunction = null;

    // Detaching each listener drops the closure that captures the fragment. A view that outlives
    // the binding then no longer routes clicks to the fragment or keeps it reachable.
    viewAudioVideoCall.setOnClickListener(null);
    viewAudioVideoCall = null;
    viewVoiceMail.setOnClickListener(null);
    viewVoiceMail = null;
    viewSessionLog.setOnClickListener(null);
    viewSessionLog = null;
    viewCustomAnswer.setOnClickListener(null);
    viewCustomAnswer = null;
    viewQuickInstruction.setOnClickListener(null);
    viewQuickInstruction = null;
    viewAlarmClock.setOnClickListener(null);
    viewAlarmClock = null;
    viewReminders.setOnClickListener(null);
    viewReminders = null;
    viewVoiceMemos.setOnClickListener(null);
    viewVoiceMemos = null;
    viewFamilyContacts.setOnClickListener(null);
    viewFamilyContacts = null;
    viewFamilyTalk.setOnClickListener(null);
    viewFamilyTalk = null;
  }
}
