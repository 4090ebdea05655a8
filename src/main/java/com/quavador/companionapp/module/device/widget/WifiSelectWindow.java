/*
 * Shows Wi-Fi scan results as a list in a popup anchored to the bottom of the screen. The
 * constructor inflates the layout, binds the title and list views, and attaches the adapter and
 * the item-click handling. setUI hands the results and an SSID to the adapter. show stores the
 * listener, re-measures the height and displays the popup. Tapping a row dismisses the popup and
 * then passes the chosen ScanResult to the listener. The context must be a BaseActivity, because
 * adjustHeight casts it.
 */
package com.quavador.companionapp.module.device.widget;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;

import java.util.List;

import unnamed.WifiSelectAdapter;

public class WifiSelectWindow extends PopupWindow{

    private Context context;

    @BindView(R.id.title)
     TextView mTitle;

    @BindView(R.id.listview)
     ListView mListView;

    WifiSelectAdapter adapter ;

    private SelectListener listener;


    public WifiSelectWindow(final Context c){
       this.context = c;
       View popView = LayoutInflater.from(c).inflate(R.layout.wifi_select_window, null);
       this.setContentView(popView);
       // Binding must follow setContentView, since the views are looked up inside popView; mTitle
       // and mListView are null until this runs.
       ButterKnife.bind(this,popView);
       setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

       //调整高度
       adjustHeight();

       setWidth(WindowManager.LayoutParams.MATCH_PARENT);

       adapter = new WifiSelectAdapter(c);

       mListView.setAdapter(adapter);

       this.setOnDismissListener(new OnDismissListener() {
           @Override
           public void onDismiss() {
               // Restores the activity's background only when the context is a BaseActivity, so
               // other contexts skip this step on dismiss.
               if(c instanceof BaseActivity) {
                   ((BaseActivity) c).resumeBackgound();
               }
           }
       });
       this.setOutsideTouchable(false);
       this.setFocusable(true);

       mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               ScanResult s = (ScanResult) adapter.getItem(position);
               // Dismissing first means onDismiss, and with it the background restore, runs before
               // the listener gets the selection.
               dismiss();

               if(listener != null) listener.onSelect(s);
           }
       });
    }

    public void setUI(List<ScanResult> r,String ssid){
        adapter.refresh(r,ssid);
    }

    public void show(View parent,SelectListener l){
        this.listener = l;
        // Re-measures on every show because setUI may have changed the row count since
        // construction.
        adjustHeight();
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Measures the content at exactly the screen width, with at most the screen height, then caps
     * it at 60% of the screen. For a 2000 px screen the cap is 1200: a measured 1500 becomes 1200,
     * while 800 stays WRAP_CONTENT.
     */
    private void adjustHeight(){
        Window window = ((BaseActivity)context).getWindow();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        View content = getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST));
        if(content.getMeasuredHeight() >= (int)( dm.heightPixels * 0.6 )){
            this.setHeight((int)( dm.heightPixels * 0.6 ));
        } else {
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }



    public interface  SelectListener{
        void onSelect(ScanResult r);
    }
}
