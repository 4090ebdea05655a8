/* Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, not served), under the name the app uses. */
package unnamed;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
