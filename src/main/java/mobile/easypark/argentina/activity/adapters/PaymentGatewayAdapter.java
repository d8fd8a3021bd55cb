/*
 * Renders payment gateways as list rows, each with a localized name and an icon. getView inflates
 * or recycles a payment_choice_row and fills its title through getTranslatedPaymentMethod. That
 * method first maps the gateway's type code to a string resource and falls back to the gateway's
 * own name when the code has no mapping. All resources are read through the ClientApplication
 * taken from the hosting activity, so the adapter must be built with a BaseActivity context.
 */
package mobile.easypark.argentina.activity.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import mobile.easypark.argentina.activity.BaseActivity;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.PaymentGateway;
import mobile.easypark.bermuda.prod.R;

public class PaymentGatewayAdapter extends ArrayAdapter<PaymentGateway> {
	Context context;
	ClientApplication ca;

	public PaymentGatewayAdapter(Context context) {
		super(context, 0);
		this.context = context;
		// The cast throws ClassCastException for any context that isn't a BaseActivity; ca
		// supplies the resources for every later lookup.
		ca = ((BaseActivity) context).getClientApplication();
	}

	public void addItem(PaymentGateway item) {
		add(item);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A null convertView means there is no row to recycle, so one is inflated and its views
		// are cached in a ViewHolder tag; recycled rows then skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.payment_choice_row, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
			// The id records the position the row was first inflated for; a recycled row keeps
			// that id.
			convertView.setId(position);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		PaymentGateway item = this.getItem(position);

		// ViewHolder looks views up by id, so a layout without textTopLeft or icon leaves the
		// field null and that part of the row is skipped.
		if (holder.textTopLeft != null) {
			Resources resources = ca.getApplicationContext().getResources();
			String text = getTranslatedPaymentMethod(item);
			holder.textTopLeft.setText(text);
		}

		if (holder.icon != null) {
			// item.getIcon() is used directly as a drawable resource id.
			holder.icon.setImageDrawable(ca.getApplicationContext().getResources().getDrawable(item.getIcon()));
		}

		return convertView;
	}

	public static class ViewHolder {
		public TextView textBottomLeft;
		public TextView textBottomRight;
		public TextView textTopLeft;
		public ImageView icon;

		public ViewHolder(View v) {
			this.textTopLeft = (TextView) v.findViewById(R.id.textTopLeft);
			this.icon = (ImageView) v.findViewById(R.id.icon);

		}
	}

	/**
	 * Returns "" for a null gateway; otherwise a non-empty translation for its type code wins over
	 * getName(). Example: type 3 yields the text of R.string.pm_3, while type 0 or 13 maps to ""
	 * and falls through to the gateway's name.
	 */
	public String getTranslatedPaymentMethod(PaymentGateway paymentGateway) {
		String name = "";
		if (paymentGateway == null) {
			return name;
		}

		String translateByCode = getTranslatedPaymentNameBypaymentCode(paymentGateway.getPaymentGatewayType());
		if (translateByCode != null && !"".equalsIgnoreCase(translateByCode)) {
			return translateByCode;
		}


		return paymentGateway.getName();
	}

	/**
	 * Only codes 1 to 12 have a resource; any other code returns the empty string, which
	 * getTranslatedPaymentMethod treats as no translation.
	 */
	public String getTranslatedPaymentNameBypaymentCode(int code) {
		String name = "";
		switch (code) {
			case 1: {
				name = ca.getApplicationContext().getResources().getString(R.string.pm_1);
				break;
			}
			case 2: {
				name = ca.getApplicationContext().getResources().getString(R.string.pm_2);
				break;
			}
			case 3: {
				name = ca.getApplicationContext().getResources().getString(R.string.pm_3);
				break;
			}
			case 4: {
				name = ca.getApplicationContext().getResources().getString(R.string.pm_4);
				break;
			}
			case 5: {
				name = ca.getApplicationContext().getResources().getString(R.string.pm_5);
				break;
			}
			case 6: {
				name = ca.getApplicationContext().getResources().getString(R.string.pm_6);
				break;
			}
			case 7: {
				name = ca.getApplicationContext().getResources().
						getString(R.string.pm_7);
				break;
			}
			case 8: {
				name = ca.getApplicationContext().getResources().getString(R.string.pm_8);
				break;
			}
			case 9: {
				name = ca.getApplicationContext().getResources().
						getString(R.string.pm_9);
				break;
			}
			case 10: {
				name = ca.getApplicationContext().getResources().
						getString(R.string.pm_10);
				break;
			}
			case 11: {
				name = ca.getApplicationContext().getResources().
						getString(R.string.pm_11);
				break;
			}
			case 12: {
				name = ca.getApplicationContext().getResources().
						getString(R.string.pm_12);
				break;
			}

		}
		return name;
	}
}
