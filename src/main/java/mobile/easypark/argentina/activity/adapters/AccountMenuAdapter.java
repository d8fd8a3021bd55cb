/*
 * Builds account menu rows from AdapterItemModel items. Each row inflates account_row and shows
 * the item's title in a single text view. A ViewHolder stored in the view's tag avoids a second id
 * lookup when a recycled row is handed back.
 */
package mobile.easypark.argentina.activity.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import mobile.easypark.bermuda.prod.R;

public class AccountMenuAdapter extends ArrayAdapter<AdapterItemModel> {
    AdapterItemModel item;
    TextView text1;
    View view;
    static public class ViewHolder {
        public final TextView textHolder;

        public ViewHolder(TextView textView) {
            this.textHolder = textView;
        }
    }
    ViewHolder holder = null;
    public AccountMenuAdapter(Context context) {
        super(context, 0);
    }
    public void addItem(AdapterItemModel item) {
        add(item);
    }
    /**
     * Reuses convertView when one is given. Otherwise it inflates a new row, tags it with a holder
     * and gives it the item's id. It then reads the holder back from the tag and sets the title.
     */
    public View getView(int position, View convertView, ViewGroup parent) {


        view = convertView;
        item = this.getItem(position);

        holder = null;
        if (view == null) {

            view = LayoutInflater.from(
                    getContext()).inflate(R.layout.account_row, null);
            text1 = (TextView) view.findViewById(R.id.account_row_text);
            view.setTag(new ViewHolder(text1));
            view.setId(item.id);
        }
        // Both new and recycled rows get their holder from the tag. A recycled view without a
        // ViewHolder tag keeps its old text.
        if (holder == null && view != null) {

            Object tag = view.getTag();
            if (tag instanceof ViewHolder) {
                holder = (ViewHolder) tag;
            }
        }

        if (item != null && holder != null) {

            if (holder.textHolder != null)
                holder.textHolder.setText(item.title);
        }
        return view;
    }
}
