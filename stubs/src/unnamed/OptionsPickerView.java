/* Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, not served), under the name the app uses: what OptionsPickerBuilder builds. */
package unnamed;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

public class OptionsPickerView extends OptionsPicker {
    OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context, listener);
    }
}
