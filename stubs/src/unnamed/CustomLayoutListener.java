/* Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, not served), under the name the app uses: the other name of CustomListener. */
package unnamed;

import com.bigkoo.pickerview.listener.CustomListener;

public interface CustomLayoutListener extends CustomListener {
}
