/* Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, not served), under the name the app uses: what TimePickerBuilder builds. */
package unnamed;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

public class TimePickerView extends TimePicker {
    TimePickerView(Context context, OnTimeSelectListener listener) {
        super(context, listener);
    }
}
