/*
 * Shows the point list through its one ItemAdapter, attached in onCreate, and passes a tapped
 * row's point to the host, which must be a MainActivity because of the cast. The point is looked
 * up through the adapter, so a tap yields the point from whichever list is currently shown.
 */
package fragments;

import android.app.ListFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.aerostatmaps.thailand.db.RoutePointItem;

import java.util.List;

import adapters.ItemAdapter;
import app.route.MainActivity;

/** The list of points; a click on a row goes to the activity. */
public class ItemListFragment extends ListFragment {

    public List<RoutePointItem> items;
    public List<RoutePointItem> filteredItems;
    public final ItemAdapter adapter = new ItemAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(adapter);
    }

    @Override
    public void onListItemClick(ListView list, View row, int position, long id) {
        ((MainActivity) getActivity()).onItemClick((RoutePointItem) adapter.getItem(position));
    }
}
