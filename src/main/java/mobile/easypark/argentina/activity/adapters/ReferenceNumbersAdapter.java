/*
 * Shows PagoExpres payment reference numbers as four-field rows: the reference number, the total
 * with a currency symbol, the status in red and the formatted start time. The constructor fixes
 * the country once, from the logged-in client's parking operator's first city, and getView uses it
 * for every total. A client with an operator and at least one city must therefore be logged in
 * before the adapter is built.
 */
package mobile.easypark.argentina.activity.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.ParseException;
import java.util.Date;

import mobile.easypark.argentina.activity.BaseActivity;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.argentina.general.DateFormatType;
import mobile.easypark.argentina.general.Utils;
import mobile.easypark.bean.City;
import mobile.easypark.bean.Country;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.PagoExpresRefNumber;
import mobile.easypark.bermuda.prod.R;

public class ReferenceNumbersAdapter extends ArrayAdapter<PagoExpresRefNumber> {
	ClientApplication ca;
	Country country;

	public ReferenceNumbersAdapter(Context context) {
		super(context, 0);

		// The cast requires a BaseActivity context, or it throws ClassCastException.
		ca = ((BaseActivity) context).getClientApplication();
		// get(0) throws if the operator has no cities; only the first city's country is used for
		// all rows.
		City city = ca.getLoggedClient().getParkingOperator().getCity().get(0);
		country = city.getCountry();
	}

	public void addItem(PagoExpresRefNumber item) {
		add(item);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.refernce_number_row, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
			convertView.setId(position);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		PagoExpresRefNumber item = this.getItem(position);

		if (holder.textTopLeft != null) {
			holder.textTopLeft.setText(getContext().getString(
					R.string.ref_no)
					+ ": " + item.getPaymentReferenceNumber());
		}
		if (holder.textTopRight != null) {
			// HelperUtil.addSumbol formats the total using the fixed country and the logged
			// client's settings.
			holder.textTopRight.setText(getContext().getString(R.string.Total_Cost) + ": " +
					HelperUtil.addSumbol(item.getTotal(), country,
							ca.getLoggedClient().ClientSettings));
		}

		if (holder.textBottomLeft != null) {
			// Text size and colour are set on every bind, so a recycled row always gets the same
			// status styling.
			holder.textBottomLeft.setText(item.getStatus().toString());
			holder.textBottomLeft.setTextSize(15f);
			holder.textBottomLeft.setTextColor(Color.RED);
		}

		if (holder.textBottomRight != null) {
			// On a ParseException the stack trace is printed and the view's text is left
			// unchanged.
			try {
				Date initDate = Utils.getDate(item.getInitDate());

				String tempTime = Utils.getFullFormatedDateByType(initDate, ca,
						DateFormatType.DATE_FOMAT_TIME_NO_SEC);

				holder.textBottomRight.setText(tempTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return convertView;
	}

	public static class ViewHolder {
		public TextView textTopLeft;
		public TextView textTopRight;
		public TextView textBottomLeft;
		public TextView textBottomRight;

		public ViewHolder(View v) {
			this.textTopLeft = (TextView) v.findViewById(R.id.textTopLeft);
			this.textTopRight = (TextView) v.findViewById(R.id.textTopRight);
			this.textBottomLeft = (TextView) v.findViewById(R.id.textBottomLeft);
			this.textBottomRight = (TextView) v
					.findViewById(R.id.textBottomRight);
		}
	}
}
