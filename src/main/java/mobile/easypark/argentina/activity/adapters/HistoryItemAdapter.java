/*
 * Lists parking history entries. Each row inflates the RTL-aware history_list_item layout. It
 * shows the city, the parking zone by number or name depending on the operator, the mobile number,
 * the plate, start and end times, the duration with a unit label, and the price in the zone's
 * currency. The unit labels are read once in the constructor. Each getView call reads the logged
 * client's operator and settings from ClientApplication.
 */
package mobile.easypark.argentina.activity.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.argentina.general.DateFormatType;
import mobile.easypark.argentina.general.Utils;
import mobile.easypark.bean.EventType;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.History;
import mobile.easypark.bermuda.prod.R;

public class HistoryItemAdapter extends BaseAdapter {

	private ArrayList<History> report; //list of history entries
	private DefaultBaseActivity baseContext; //Common context values
	 private ClientApplication clientApp;
	LinearLayout view, item;
	private String days;
	private String mins;
	TextView tvCity,
	tvParkingZone,
	tvLPN,
	tvMobileNumber,
	price,
	startTime,
	endTime,
	duration;

	/**
	 * Caches the localized Days and Min labels so that row binding does not look them up for every
	 * row.
	 */
	public HistoryItemAdapter(DefaultBaseActivity context,
			ArrayList<History> report) {
		this.baseContext = context;
		this.report = report;
		this.clientApp = (ClientApplication)context.getApplication();
		this.days = this.baseContext.getText(R.string.Days).toString();
		this.mins = this.baseContext.getText(R.string.Min).toString();
	}

	@Override
	public int getCount() {
		return this.report.size();
	}

	@Override
	public Object getItem(int position) {
		return this.report.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row if given; otherwise it inflates a new one.
		this.view = (convertView != null) ? (LinearLayout) convertView : createView(parent);
		History history = (History)this.report.get(position);

		//bind city
		tvCity = (TextView)this.view.findViewById(R.id.tvCity);
		tvCity.setText(history.getParkingZone().getCity().getName());
		//bind parking zone
		tvParkingZone = (TextView)this.view.findViewById(R.id.tvParkingZone);
		// The operator setting chooses whether the zone is shown by its number or by its name.
		if (this.clientApp.getLoggedClient().getParkingOperator().isNumberLetter())
			tvParkingZone.setText(history.getParkingZone().getNumber());
		else
			tvParkingZone.setText(history.getParkingZone().getName());
		//bind Mobile Number
		tvMobileNumber = (TextView)this.view.findViewById(R.id.tvMobileNumber);
		tvMobileNumber.setText(history.getMobileNumber().getNumber());
		//bind LPN
		tvLPN = (TextView)this.view.findViewById(R.id.tvLPN);
		tvLPN.setText(history.getLpn().getLpn());
		//bind start time
		startTime = (TextView)this.view.findViewById(R.id.tvStartTime);
		// Both times are formatted with date, time and seconds using the client's settings.
		startTime.setText(Utils.getFullFormatedDateByType(history.getStartTime(), this.clientApp, DateFormatType.DATE_FOMAT_TIME_SEC));
		//bind end time
		endTime = (TextView)this.view.findViewById(R.id.tvEndTime);
		endTime.setText(Utils.getFullFormatedDateByType(history.getEndTime(), this.clientApp, DateFormatType.DATE_FOMAT_TIME_SEC));
		//caclulate time duration
		duration = (TextView)this.view.findViewById(R.id.tvDuration);
		// Hourly events count duration in minutes and other events in days. For example, Duration
		// 30 on an HOURLY_EVENT gives concatRTL("30", Min label), and 2 on another type gives
		// concatRTL("2", Days label).
		String temp = String.valueOf(history.Duration);
		temp = (history.EventType == EventType.HOURLY_EVENT)? Utils.concatRTL(temp, this.mins) : Utils.concatRTL(temp, this.days);
		duration.setText(temp);
		//add price
		price = (TextView)this.view.findViewById(R.id.tvPrice);
		// The currency comes from the country of this entry's zone city, so rows from different
		// countries can show different symbols.
		temp = HelperUtil.addSumbol(history.Price, history.getParkingZone().getCity().getCountry(),this.clientApp.getLoggedClient().ClientSettings);
		price.setText(temp);
		return this.view;
	}

	/**
	 * Inflates the layout variant chosen by getRTLResourceId, with attachToRoot false so the
	 * ListView adds the row.
	 */
	private LinearLayout createView(ViewGroup parent) {
		return this.item = (LinearLayout) baseContext.getLayoutInflater().inflate(baseContext.getRTLResourceId(R.layout.history_list_item), parent, false);
	}

}
