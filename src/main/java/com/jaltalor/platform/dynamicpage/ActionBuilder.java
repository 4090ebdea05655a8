/*
 * Fills an ItemEntry's type, text and subtext from button fields. The button type decides the
 * final type and which string becomes the text.
 */
package com.jaltalor.platform.dynamicpage;

import com.jaltalor.platform.dynamicpage.item.ItemEntry;

public class ActionBuilder {

    /**
     * Returns the same ItemEntry it was given, after changing it.
     */
    public static ItemEntry build(ItemEntry itemEntry, String button_red_subtext, int button_red_type, String button_red_action, String button_red_action_attr, String button_red_action_attr_item_id, int itemId) {
        switch (button_red_type) {
            case 2:
                // Only here does button_red_action_attr decide the result, through buildSpecial.
                buildSpecial(itemEntry, button_red_subtext, button_red_type, button_red_action, button_red_action_attr, button_red_action_attr_item_id);
                break;
            case 4:
                applyAction(itemEntry, button_red_subtext, 4, button_red_action);
                break;
            case 8:
            case 7:
                // Types 7 and 8 both become type 2817 with the action as text.
                applyAction(itemEntry, button_red_subtext, 2817, button_red_action);
                break;
            case 23:
                // For types 23 and 26 the attr item id, not the action, becomes the text.
                applyAction(itemEntry, button_red_subtext, 23, button_red_action_attr_item_id);
                break;
            case 26:
                applyAction(itemEntry, button_red_subtext, 26, button_red_action_attr_item_id);
                break;
            default:
                // Any other type is kept as it is, with the action as text.
                applyAction(itemEntry, button_red_subtext, button_red_type, button_red_action);
                break;
        }

        return itemEntry;
    }

    /**
     * The parameter itemId receives button_red_action_attr. For "100008" the type becomes 257 and
     * the text becomes the attr item id; any other value falls back to applyAction with type 2.
     * itemId must not be null, because a switch on a null String throws NullPointerException.
     */
    private static void buildSpecial(ItemEntry itemEntry, String subtext, int type, String action, String itemId, String button_red_action_attr_item_id) {
        boolean specialFound = false;
        switch (itemId) {
            case "100008":
                itemEntry.setType(257);
                itemEntry.setText(button_red_action_attr_item_id);
                itemEntry.setSubtext(subtext);
                specialFound = true;
                break;
        }
        if (!specialFound) {
            applyAction(itemEntry, subtext, type, action);
        }
    }

    /**
     * The action becomes the text and descInfo becomes the subtext.
     */
    private static void applyAction(ItemEntry itemEntry, String descInfo, int itemType, String action) {
        itemEntry.setType(itemType);
        itemEntry.setText(action);
        itemEntry.setSubtext(descInfo);
    }

}
