// Stand-in for the Wear support library's WearableListView. No layout or code makes the list
// itself; only its OnCenterProximityListener, which item views implement, is used.
package android.support.wearable.view;

/**
 * Not a View here, unlike the library's RecyclerView-based list.
 */
public final class WearableListView {

    public interface OnCenterProximityListener {
        void onCenterPosition(boolean animate);

        void onNonCenterPosition(boolean animate);
    }

    private WearableListView() {
    }
}
