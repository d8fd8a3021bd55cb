/*
 * Builds navigation drawer rows from AdapterItemModel items. Row 0 is a header: it always gets a
 * freshly inflated drawer_row with the action-bar blue background, the item's header text t and a
 * hidden icon. Other rows use drawer_row with a tagged ViewHolder and show the item's title and,
 * when it has one, its icon.
 */
package mobile.easypark.argentina.activity.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import mobile.easypark.bermuda.prod.R;

public class NavDrawerMenuAdapter extends ArrayAdapter<AdapterItemModel> {
    AdapterItemModel item;
    TextView text1;
    ImageView image1;
    View view;
    static public class ViewHolder {
        public final TextView textHolder;
        public final ImageView imageHolder;

        public ViewHolder(TextView textView, ImageView imageView) {
            this.textHolder = textView;
            this.imageHolder = imageView;
        }
    }
    ViewHolder holder = null;
    int layout;
    public NavDrawerMenuAdapter(Context context) {
        super(context, 0);
    }
    public void addItem(AdapterItemModel item) {
        add(item);
    }
    public View getView(int position, View convertView, ViewGroup parent) {


        view = convertView;
        item = this.getItem(position);
        // The header is rebuilt on every call and never tagged. So its view never passes the
        // ViewHolder check that regular rows use for reuse.
        if(position==0){
            layout = R.layout.drawer_row;
            view = LayoutInflater.from(
                    getContext()).inflate(layout, null);
            view.setBackgroundColor(getContext().getResources().getColor(R.color.blueActionbarColor));
            text1 = (TextView) view.findViewById(R.id.menurow_title);
            text1.setText(item.t);
            image1 = (ImageView) view.findViewById(R.id.menurow_icon);
            // INVISIBLE keeps the icon's space so the header text lines up with the titles below
            // it.
            image1.setVisibility(View.INVISIBLE);
        }
        else {
            holder = null;
            // Inflates again when there is nothing to recycle, or when the recycled view is the
            // untagged header. This keeps header styling off regular rows.
            if (view == null || !(view.getTag() instanceof ViewHolder)) {
                layout = R.layout.drawer_row;
                view = LayoutInflater.from(
                        getContext()).inflate(layout, null);
                text1 = (TextView) view.findViewById(R.id.menurow_title);
                image1 = (ImageView) view.findViewById(R.id.menurow_icon);
                view.setTag(new ViewHolder(text1, image1));
                view.setId(item.id);
            }
            if (holder == null && view != null) {

                Object tag = view.getTag();
                if (tag instanceof ViewHolder) {
                    holder = (ViewHolder) tag;
                }
            }

            if (item != null && holder != null) {

                if (holder.textHolder != null)
                    holder.textHolder.setText(item.title);
                if (holder.imageHolder != null) {
                    // Only a positive iconRes is treated as an icon. Otherwise the image is GONE,
                    // so the title takes its space; an item built without an icon has iconRes 0.
                    if (item.iconRes > 0) {
                        holder.imageHolder.setVisibility(View.VISIBLE);
                        holder.imageHolder.setImageResource(item.iconRes);
                    } else {
                        holder.imageHolder.setVisibility(View.GONE);
                    }
                }
            }
        }
        return view;
    }
}
