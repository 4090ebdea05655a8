/*
 * Declares the reading-record screen's two sides: the view shows record details and reading
 * statistics and can ask for storage permission, while the presenter loads data, renders a view as
 * a bitmap, saves or shares it, and resumes saving once permission is granted.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.quavador.dca.entity.kidsistudy.ReadStatistics;
import com.quavador.dca.entity.kidsistudy.ReadingRecordDetail;

public interface ReadingRecordContract {
    interface IReadingRecordView extends IView {
        void setData(ReadingRecordDetail readingRecordDetail);

        void setReadStatistics(ReadStatistics readStatistics);

        void requestStoragePermission();
    }

    interface IReadingRecordPresenter extends BasePresenter {
        void init(int getDataType);

        void getData();

        void viewSaveToImage(View view);

        Bitmap loadBitmapFromView(View v);

        void shareWeChat(View view, boolean isMoments);

        void viewSaveAfterPermissionSuccess();
    }
}
