/* Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, not served), under the name the app uses. */
package unnamed;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
