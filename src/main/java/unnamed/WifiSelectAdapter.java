/*
 * Shows Wi-Fi scan results in a list, one row per result with its SSID, a check mark when it
 * equals the connected SSID, and a four-step signal icon. Callers push new results and the
 * connected SSID through refresh, which redraws the list; getView recycles rows through a holder
 * kept in the view tag.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavador.companionapp.module.device.R;

import java.util.ArrayList;
import java.util.List;

public class WifiSelectAdapter extends BaseAdapter {
 /**
  * Starts empty so getCount is 0 before the first refresh; refresh then swaps in the caller's own
  * list object.
  */
 private List<ScanResult> scanResults=new ArrayList<>();
 private Context context;
 /**
  * Compared with each SSID through equals, so a row is checked only on an exact, case-sensitive
  * match.
  */
 private String connectedSsid="";
 private WifiManager wifiManager;
 /**
  * Indexed by a signal level from 0 to 3, so it must keep exactly four entries to match the 4
  * passed to calculateSignalLevel.
  */
 private int[] signalIcons={R.drawable.ico_wifi0,R.drawable.ico_wifi1,R.drawable.ico_wifi2,R.drawable.ico_wifi3};
    public WifiSelectAdapter(Context context){
        this.context=context;
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }
    public void refresh(List<ScanResult> scanResults,String connectedSsid){
        this.scanResults=scanResults;
        this.connectedSsid=connectedSsid;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return scanResults.size();
    }

    @Override
    public Object getItem(int i) {
        return scanResults.get(i);
    }

    @Override
    public long getItemId(int i) {
        return  0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means nothing to recycle, so the row is inflated and its three child views
        // are cached in a holder on the tag; a recycled view reuses that holder.
        if(view==null) {
            viewHolder=new ViewHolder();
            view=View.inflate(context,R.layout.wifi_select_adapter,null);
            viewHolder.ssidText=(TextView)view.findViewById(R.id.tv);
            viewHolder.checkIcon=(ImageView)view.findViewById(R.id.check);
            viewHolder.signalIcon=(ImageView)view.findViewById(R.id.signal);
            view.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)view.getTag();
        }
        ScanResult scanResult=scanResults.get(i);
        viewHolder.ssidText.setText(scanResult.SSID);
        viewHolder.checkIcon.setVisibility(scanResult.SSID.equals(connectedSsid)?View.VISIBLE:View.INVISIBLE);

        // calculateSignalLevel maps the RSSI onto 0 to 3, so the strongest readings give 3 and
        // pick ico_wifi3.
        int level = WifiManager.calculateSignalLevel(scanResult.level, 4);
        Log.i("WifiSelectAdapter","level is "+level);
        viewHolder.signalIcon.setImageResource(signalIcons[level]);



        return view;
    }
    class ViewHolder{
        TextView ssidText;
        ImageView checkIcon;
        ImageView signalIcon;
    }
}
