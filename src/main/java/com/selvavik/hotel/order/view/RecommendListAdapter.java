/*
 * List adapter over RecommendListActivity.products, the list shared with the activity. Each row
 * shows an icon, name and intro. Rows are inflated from recommend_list_item once and then reused
 * through convertView. Their child views are cached in a RecommendViewHolder stored as the row's
 * tag.
 */
package com.selvavik.hotel.order.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.model.RecommendItem;
import com.selvavik.hotel.widget.RemoteImageView;

final class RecommendListAdapter extends BaseAdapter {
    final RecommendListActivity activity;

    RecommendListAdapter(RecommendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // A null product list counts as zero rows, so getItem and getView are not reached for it.
        return activity.products == null ? 0 : activity.products.size();
    }

    @Override
    public final Object getItem(int pos) {
        // No bounds or null check is made; positions are expected in the range 0 to getCount()
        // minus one.
        return activity.products.get(pos);
    }

    @Override
    public final long getItemId(int pos) {
        // Every row reports id 0, so item ids carry no meaning for this list.
        return 0L;
    }

    @Override
    public final View getView(int pos, View convertView, ViewGroup parent) {
        RecommendViewHolder holder;
        // A null convertView means no row is available for reuse. The layout is inflated and its
        // three views are looked up once, then kept in the holder tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.recommend_list_item, null);
            holder = new RecommendViewHolder(this);
            holder.imageView = (RemoteImageView) convertView.findViewById(R.id.softImg);
            holder.nameView = (TextView) convertView.findViewById(R.id.softName);
            holder.introView = (TextView) convertView.findViewById(R.id.softIntroduct);
            convertView.setTag(holder);
        } else {
            holder = (RecommendViewHolder) convertView.getTag();
        }

        RecommendItem item = (RecommendItem) getItem(pos);
        if (item != null) {
            // The icon URL is passed with the row position and the list view to
            // RemoteImageView.loadImageInList. A null item leaves a reused row showing its
            // previous contents.
            holder.imageView.loadImageInList(item.getIconUrl(), pos, activity.productListView);
            holder.introView.setText(item.getIntro());
            holder.nameView.setText(item.getName());
        }

        return convertView;
    }

}
