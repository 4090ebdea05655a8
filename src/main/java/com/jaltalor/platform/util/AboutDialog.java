/*
 * Shows a diagnostics dialog listing the SDK version and build time, the installation id, the
 * configured credentials and package name, and the cached user, profile and baby data. ItemMenu
 * collects each line together with an action. The dialog shows the lines in the order added and,
 * on a tap, runs the action at the same index; for most lines that action copies the text to the
 * clipboard.
 */
package com.jaltalor.platform.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.jaltalor.platform.JaltalorPlatform;
import com.jaltalor.platform.user.UserCache;

import java.util.ArrayList;
import java.util.List;

public class AboutDialog {

    /**
     * Reading the credentials throws PlatformException when the key, secret or SN is missing, and
     * in that case no dialog is shown.
     */
    public static void showAboutDialog(final Activity context) {
        ItemMenu menu = new ItemMenu();
        // Each addItem call builds one line. CopyAction later copies that whole line, label
        // included.
        menu.addItem(new CopyAction(context), "v" + JaltalorPlatform.getVersionName()
                + "（" + JaltalorPlatform.getVersionCode()
                + "）（" + JaltalorPlatform.getBuildTime() + ")");
        menu.addItem(new CopyAction(context), "deviceId: " + InstallationId.getInstallationId(context));
        menu.addItem(new CopyAction(context), "key: " + AppInfo.getInstance(context).getAppKey()
                + "   " + AppInfo.getInstance(context).getSecret()
                + "   " + AppInfo.getInstance(context).getSn()
                + "   " + AppInfo.getInstance(context).getPackageName()
        );
        menu.addItem(new CopyAction(context), "user: " + UserCache.getAccessTokenString()
                + "   " + GsonHelper.toJson(UserCache.getInstance().getAccessTokenCache()));
        menu.addItem(new CopyAction(context), "baby: " + GsonHelper.toJson(UserCache.getInstance().getProfile())
                + "   " + GsonHelper.toJson(UserCache.getInstance().getBabyInfo()));
        menu.addItem(new ItemAction() {
            @Override
            public void onSelected(String text) {
                // Turns Logger output on, and this dialog offers no item to turn it off again.
                Logger.setEnabled(true);
            }
        }, "log debug");
        menu.addItem(new ItemAction() {
            @Override
            public void onSelected(String text) {
            }
        }, "logcat");

        final String[] items = menu.getItemTexts();
        // The click listener captures both items and menu, so the index from onClick selects the
        // matching text and action.
        AlertDialog dlg = new AlertDialog.Builder(context)
           .setItems(items, new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {
                   String text = items[which];
                   ItemAction action = menu.getAction(which);
                   if(action != null){
                       action.onSelected(text);
                   }
               }
           })
           .create();
        dlg.setTitle("Amazing info");
        // Taps outside the dialog do not dismiss it.
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
    }

    static interface ItemAction {
        void onSelected(String text);
    }

    /**
     * Holds the activity so it can reach the clipboard service and show a short confirmation
     * toast.
     */
    static class CopyAction implements ItemAction {
        private Context context;

        public CopyAction(Context context) {
            this.context = context;
        }

        @Override
        public void onSelected(String text) {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cmb.setText(text);
            Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * One class serves as both the menu and its entries. The root only fills items, while each
     * entry only uses text and action.
     */
    static class ItemMenu {
        private String text;
        private ItemAction action;
        private List<ItemMenu> items;

        /**
         * A space is appended after every part, so "a" and "b" give "a b " and the copied text
         * ends with a space.
         */
        public void addItem(ItemAction action, String... items) {
            StringBuilder builder = new StringBuilder();
            for (String each : items) {
                builder.append(each).append(" ");
            }
            ItemMenu menu = new ItemMenu();
            menu.text = builder.toString();
            menu.action = action;

            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            this.items.add(menu);
        }

        /**
         * Texts come out in the order they were added, which is the same order getAction indexes.
         */
        public String[] getItemTexts() {
            String[] texts = new String[this.items.size()];
            for (int i = 0; i < this.items.size(); i++) {
                texts[i] = this.items.get(i).text;
            }
            return texts;
        }

        public ItemAction getAction(int pos) {
            return this.items.get(pos).action;
        }
    }

}
