/* Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, not served), under the name the app uses: told of each turn of a time wheel. */
package unnamed;

import java.util.Date;

public interface OnTimeSelectChangedListener {
    void onTimeSelectChanged(Date date);
}
