/*
 * Fetches the current month's reading records and the overall reading statistics through two
 * independent SDK requests and passes each result to the view. Also renders a view into a bitmap,
 * either to share on WeChat or to save to the gallery. Saving happens in two steps:
 * viewSaveToImage stores the view in viewToSave and asks the view for storage permission, and
 * viewSaveAfterPermissionSuccess later reads that field, so it must run only after
 * viewSaveToImage. Sharing and saving both use loadBitmapFromView to draw the view onto a white
 * background.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.quavador.companionapp.R;
import com.quavador.dca.Callback;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.kidsistudy.ReadRecordDataRequest;
import com.quavador.dca.entity.kidsistudy.ReadStatistics;
import com.quavador.dca.entity.kidsistudy.ReadingRecordDetail;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Calendar;

import retrofit2.Call;

public class ReadingRecordPresenter extends BasePresenterImpl<ReadingRecordContract.IReadingRecordView>
        implements ReadingRecordContract.IReadingRecordPresenter {

    /**
     * Holds the view between the permission request and its callback; it stays null until
     * viewSaveToImage has run.
     */
    private View viewToSave;
    /**
     * Supplies the content resolver, the broadcast, the string and the toast context during
     * saving.
     */
    private Activity activity;

    public ReadingRecordPresenter(ReadingRecordContract.IReadingRecordView view,Activity activity) {
        super(view);
        this.activity = activity;
    }

    /**
     * Does nothing; the data-type argument is ignored.
     */
    @Override
    public void init(int getDataType) {

    }

    @Override
    public void getData() {
        //查询绘本数据
        String strDate = DateUtils.getDateToString(System.currentTimeMillis(), "yyyy-MM");
        Log.d("ReadingRecordPresenter","getData strDate : "+strDate);
        // The yyyy-MM pattern keeps only the year and the zero-padded month, so the request covers
        // the whole current month.
        ReadRecordDataRequest request = new ReadRecordDataRequest();
        request.setDateStr(strDate);
        // Neither request uses the other's result, and each one reports to the view on its own.
        Call readRecordTask = DcaSdk.getResourceManager().getUserReadRecordData(request,new Callback<ReadingRecordDetail>() {
            @Override
            public void onSuccess(final ReadingRecordDetail readingRecordDetail) {
                Log.d("ReadingRecordPresenter","readingRecordDetail =  " + readingRecordDetail.toString());
                // The null check skips the update when no view is attached any more.
                if (mView != null){
                    mView.setData(readingRecordDetail);
                }
            }

            @Override
            public void onFailure(final int errCode, final String errMsg) {
                // Failures are only logged; the view gets no call, so whatever it showed before
                // stays.
                Log.e("ReadingRecordPresenter","readingRecordDetail errCode = " + errCode + " errMsg = " + errMsg);
            }
        });

        // A null Call is not tracked; non-null ones go into the inherited calls list.
        if (readRecordTask != null){
            calls.add(readRecordTask);
        }

        //查询绘本统计数据
        Call readStatisticsTask = DcaSdk.getResourceManager().getUserReadRecordStatistics(new Callback<ReadStatistics>() {
            @Override
            public void onSuccess(final ReadStatistics readStatistics) {
                Log.d("ReadingRecordPresenter","readStatistics =  " + readStatistics.toString());
                if (mView != null){
                    mView.setReadStatistics(readStatistics);
                }
            }

            @Override
            public void onFailure(final int errCode, final String errMsg) {
                Log.e("ReadingRecordPresenter","readStatistics errCode = " + errCode + " errMsg = " + errMsg);
            }
        });
        if (readStatisticsTask != null){
            calls.add(readStatisticsTask);
        }
    }

    @Override
    public void viewSaveToImage(View view) {
        viewToSave = view;
        // Nothing is written here; the save continues in viewSaveAfterPermissionSuccess once
        // permission is granted.
        mView.requestStoragePermission();
    }

    @Override
    public Bitmap loadBitmapFromView(View v) {
        // Uses the view's current size; a view that has not been laid out has zero width or
        // height, and Bitmap.createBitmap throws IllegalArgumentException for a zero dimension.
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        // Filling with white first gives transparent parts of the view a white background in the
        // output.
        c.drawColor(Color.WHITE);

        // 所有子视图
        v.layout(0, 0, w, h);
        // The layout call just above places the view at 0,0 with its own size before drawing, so
        // the whole view fills the bitmap; that position stays on the live view after the call.
        v.draw(c);

        return bmp;
    }

    @Override
    public void shareWeChat(View view, boolean isMoments) {
        //将视图转为图片
        Bitmap bmp = loadBitmapFromView(view);

        WXImageObject imgObj = new WXImageObject(bmp);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The thumbnail is always scaled to a fixed 120 by 150, whatever the view's aspect ratio.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 150, true);
        bmp.recycle();
        // Passing true makes bitmapToBytes recycle the thumbnail once it is encoded.
        msg.thumbData = bitmapToBytes(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The id is "img" followed by the current epoch milliseconds.
        req.transaction = createTransactionId("img");
        req.message = msg;
        // true targets the Moments timeline scene, and false targets a chat session.
        req.scene = isMoments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        WxApiManager.getInstance().getWxApi().sendReq(req);
    }

    /**
     * A null type yields the bare millisecond count with no prefix.
     */
    private String createTransactionId(String type) {
        if (type == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return type + System.currentTimeMillis();
    }

    private byte[] bitmapToBytes(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the bytes.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        // Closing a ByteArrayOutputStream has no effect, so the catch only satisfies the declared
        // exception.
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void viewSaveAfterPermissionSuccess() {
        // Both exit paths below call destroyDrawingCache, which releases the cache enabled here.
        viewToSave.setDrawingCacheEnabled(true);
        viewToSave.setDrawingCacheQuality(1 * 1024 * 1024);
        viewToSave.setDrawingCacheBackgroundColor(Color.WHITE);
        Bitmap saveBitmap = loadBitmapFromView(viewToSave);
        String saveName = "";
        File file = null;
        String filePath = "";
        try {
            // Any failure from here to close, including unmounted external storage, is logged,
            // releases the cache and returns with no toast and no gallery insert.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                throw new Exception("创建文件失败!");
            }
            File boardDir = Environment.getExternalStorageDirectory();
            // The file is named after the current epoch milliseconds plus .png and is written to
            // the root of external storage.
            saveName = Calendar.getInstance().getTimeInMillis() + ".png";
            file = new File(boardDir, saveName);
            FileOutputStream out = new FileOutputStream(file);
            filePath = file.getAbsolutePath();
            // The quality value 90 is ignored for PNG, so the file is stored lossless.
            saveBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            viewToSave.destroyDrawingCache();
            return;
        }
        Log.e("ReadingRecordPresenter","imagePath=" + filePath);
        try {
            // insertImage adds the file to the media store under saveName; a missing file is only
            // logged, and the broadcast and the toast still follow.
            MediaStore.Images.Media.insertImage(activity.getContentResolver(), filePath, saveName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        // The scan broadcast asks the media scanner to index the file that was just written.
        intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        activity.sendBroadcast(intent);


        // 非锤子手机删除源图文件
        if (!CommonUtil.isSmartisan()) {
            // When CommonUtil.isSmartisan() is false, the file at filePath is deleted after the
            // media store insert; otherwise it stays on external storage.
            BindHelper.deleteSingleFile(filePath);
        }
        // The success toast appears even when insertImage threw.
        ToastUtils.show(activity, activity.getString(R.string.baby_share_msg7));
        viewToSave.destroyDrawingCache();
    }
}
