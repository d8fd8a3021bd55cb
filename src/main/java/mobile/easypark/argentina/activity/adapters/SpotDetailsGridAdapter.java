/*
 * Fills a grid of rate cells, one per Duration, for a spot's tariff display. Each cell's price is
 * the sum of the gross prices of the Terms that ViewRatesService matches to that duration. Hourly
 * events show a minute range and a per-hour symbol, other events use a daily layout, and dummy
 * durations get a blank placeholder cell. Prices are formatted with a DecimalFormat built once
 * from the client's money format pattern.
 */
package mobile.easypark.argentina.activity.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;

import mobile.easypark.argentina.activity.helper.DialogHelpers;
import mobile.easypark.bean.ClientSettings;
import mobile.easypark.bean.Duration;
import mobile.easypark.bean.EventType;
import mobile.easypark.bean.Term;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.service.ViewRatesService;

public class SpotDetailsGridAdapter extends BaseAdapter {
	
	private Context context;
	private List<Duration> items;
	private List<Term> terms;
	private String currencySymbol;
	private EventType eventType;
	private DecimalFormat _formatter;
	
	public SpotDetailsGridAdapter(Context context, List<Duration> items, List<Term> terms, String currencySymbol, EventType eventType, ClientSettings clientSettings) {
		this.context = context;
		this.items = items;
		this.terms = terms;
		this.currencySymbol = currencySymbol;
		this.eventType= eventType;
		// moneyFormatRegExp is used as a DecimalFormat pattern; an invalid pattern makes this
		// constructor throw IllegalArgumentException.
		this._formatter= new DecimalFormat(clientSettings.moneyFormatRegExp);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a fresh cell and does not reuse convertView.
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Duration item= items.get(position);
		
		// Dummy durations skip pricing entirely and show spot_details_grid_empty_item.
		if(!item.IsDummyItem){	
			
			if(this.eventType == EventType.HOURLY_EVENT){
				convertView= inflater.inflate(DialogHelpers.getRTLResourceId(context, R.layout.spot_details_grid_item), null);
					
				TextView tvTime= (TextView) convertView.findViewById(R.id.tvTime);
				tvTime.setText(item.getDurationAmountFrom()+" - "+item.getDurationAmountTo()+" "+ context.getString(R.string.Min));
			}
			else{
				convertView= inflater.inflate(DialogHelpers.getRTLResourceId(context, R.layout.spot_details_grid_item_daily), null);
			}
			
			TextView tvPrice= (TextView) convertView.findViewById(R.id.tvPrice);	
			TextView tvSymobl =(TextView) convertView.findViewById(R.id.tvSymobl);
			
			Double price= getTotalPrice(item);
			// A total of zero or less shows the Free text with no symbol. Example: terms of 1.5
			// and 2.0 give 3.5, printed through _formatter beside the currency symbol, plus the
			// hour suffix for hourly events.
			if(price > 0) {
				tvPrice.setText(_formatter.format(price));
				if(this.eventType == EventType.HOURLY_EVENT){
					tvSymobl.setText(this.currencySymbol + context.getString(R.string.h));
				}
				else{
					tvSymobl.setText(this.currencySymbol);
				}
			}
			else {
				tvPrice.setText(context.getString(R.string.Free));
				tvSymobl.setText("");
			}
		}else{
			convertView= inflater.inflate(R.layout.spot_details_grid_empty_item, null);
		}
		
		
		
		return convertView;
	}

	private Double getTotalPrice(Duration item) {
		Double sum = 0.0;
		List<Term> termsToCalc = ViewRatesService.getTermsByDuration(terms, item);
		
		for (Term term : termsToCalc) {
			sum += term.getPriceGross();
		}
		
		return sum;	
	}

}
