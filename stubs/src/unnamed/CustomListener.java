/* Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, not served), under the name the app uses: hands over the picker's own layout to set up its buttons. */
package unnamed;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
