/*
 * Builds view holders through the base factory, except that type 1 becomes an article cell. Types
 * 2 and 101 to 106 also get the bookmark icon binder installed.
 */
package app.social;

import android.view.ViewGroup;

public final class ExtendedHolderFactory extends BlockHolderFactory {

    @Override // BlockHolderFactory
    public PlaceholderViewHolder<?> createViewHolder(ViewGroup root, int viewType) {
        if (viewType == 1) {
            return ArticleCellHolder.create(root);
        }
        PlaceholderViewHolder<?> plc = super.createViewHolder(root, viewType);
        if (viewType != 2) {
            switch (viewType) {
                case 101:
                case 102:
                case 103:
                case 104:
                case 105:
                case 106:
                    break;
                default:
                    return plc;
            }
        }

        // Reached only for type 2 or 101 to 106; every other type has already been returned
        // unchanged.
        plc.resetBookmarkBinder();
        return plc;
    }
}
