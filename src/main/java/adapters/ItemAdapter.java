/*
 * Backs the point list: shown() returns filteredItems whenever it is non-null and falls back to
 * items otherwise. getCount, getItem and getView all go through it, so counts, tapped items and
 * drawn rows come from one list. A recycled convertView is cast to TextView, so every row must
 * come from simple_list_item_1.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aerostatmaps.thailand.db.RoutePointItem;

import java.util.ArrayList;
import java.util.List;

/** One text row a point's name: filteredItems when they are set, else items. */
public class ItemAdapter extends BaseAdapter {

    public List<RoutePointItem> items = new ArrayList<>();
    public List<RoutePointItem> filteredItems;

    private List<RoutePointItem> shown() {
        return filteredItems != null ? filteredItems : items;
    }

    @Override
    public int getCount() {
        return shown().size();
    }

    @Override
    public Object getItem(int position) {
        return shown().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift whenever the shown list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false));
        row.setText(shown().get(position).name);
        return row;
    }
}
