/*
 * Builds the view holder for a list row type by inflating that type's layout from the parent's
 * context. Codes come from ListItem.getType: 1 gives a header, 2 a contact row and 3 an add-new
 * row.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.adapter.family.AddNewContactItemHolder;
import com.quavador.companionapp.module.device.adapter.family.ContactsItemHolder;
import com.quavador.companionapp.module.device.adapter.family.HeaderItemHolder;
import com.quavador.companionapp.module.device.adapter.family.ItemHolder;

public class ItemHolderFactory {
    public static ItemHolder getItemHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                // Passing the parent with attachToRoot false applies its layout params while
                // leaving attachment to the list.
                return new HeaderItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_contact_item_header2, parent, false));
            case 2:
                return new ContactsItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_contact_item_contact, parent, false));
            case 3:
                return new AddNewContactItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_contact_item_add_new, parent, false));
            // Any other code, including 0 from TopHeaderItem, gets a HeaderItemHolder on the
            // header1 layout, so no type yields null.
            default:
                    return new HeaderItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_contact_item_header1, parent, false));
        }
    }
}
