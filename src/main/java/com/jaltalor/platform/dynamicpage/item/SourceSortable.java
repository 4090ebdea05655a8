/*
 * Contract for items that report a source sort value, plus shared AlphaPair constants. Interface
 * fields are implicitly public static final, so each constant is one shared instance.
 */
package com.jaltalor.platform.dynamicpage.item;

public interface SourceSortable {

    int getSourceSort();

    AlphaPair NORMAL = new AlphaPair() {
        @Override
        public int getFirst() {
            return 805306368;
        }

        @Override
        public int getSecond() {
            return 1073741824;
        }
    };
    /**
     * Returns NORMAL's two values in swapped order.
     */
    AlphaPair INVERSE = new AlphaPair() {
        @Override
        public int getFirst() {
            return 1073741824;
        }

        @Override
        public int getSecond() {
            return 805306368;
        }
    };
    AlphaPair INVERSE_ALT = new AlphaPair() {
        @Override
        public int getFirst() {
            return 1073741824;
        }

        @Override
        public int getSecond() {
            return 805306368;
        }
    };

    interface AlphaPair {
        int getFirst();

        int getSecond();
    }
}
