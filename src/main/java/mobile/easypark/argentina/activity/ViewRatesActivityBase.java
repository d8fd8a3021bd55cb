/*
 * Shows parking rates for the selected zone or the active park event as one vertical block inside
 * lvRate. The block holds optional lot and zone notes, a convenience-fee total, and one section
 * per rate with its working hours and a two-column grid of durations. The content is rebuilt from
 * ClientApplication's view-rate items whenever the screen resumes and whenever a
 * GetParkingRatesTask reports completion. The hourly and daily buttons start that task for the
 * other event type. The selectedEventType field is shared state: it controls which button is
 * disabled, whether working hours are shown, whether the free-parking placeholder appears, and
 * what the grid adapter receives.
 */
package mobile.easypark.argentina.activity;

import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import mobile.easypark.argentina.activity.adapters.SpotDetailsGridAdapter;
import mobile.easypark.argentina.activity.tasks.event.GetParkingRatesTask;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.argentina.general.Utils;
import mobile.easypark.bean.City;
import mobile.easypark.bean.Duration;
import mobile.easypark.bean.EventType;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.ParkingZone;
import mobile.easypark.bean.Rate;
import mobile.easypark.bean.RateItemHolder;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bean.Term;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.service.ViewRatesService;

import org.jsoup.helper.StringUtil;

public class ViewRatesActivityBase extends DefaultBaseActivity implements View.OnClickListener {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initUI, because findViewById only finds views of the
		// inflated layout.
		setContentView(R.layout.view_rates);
		
		initUI();
		
		initDrawer(getTitle().toString(), this);
	}
	
	

	/**
	 * Holds the last rates task started, so refreshData can refuse to start a second download
	 * while one is running.
	 */
	private GetParkingRatesTask parkRatesTaskInstance;
	
	private LinearLayout lvRate, llMultiDay;
	private Button bClose,btnHourlyPark,btnDailyPark;
	private List<Rate> rates;
	/**
	 * Starts as GetEventType() in initUI and is replaced only by refreshData.
	 */
	private EventType selectedEventType;
	
	private void initUI()
	{
		bClose = (Button) findViewById(R.id.bClose);
		bClose.setOnClickListener(this);
		
		btnHourlyPark = (Button) findViewById(R.id.btnHourlyPark);
		btnHourlyPark.setOnClickListener(this);
		
		btnDailyPark = (Button) findViewById(R.id.btnDailyPark);
		btnDailyPark.setOnClickListener(this);
		
		llMultiDay = (LinearLayout) findViewById(R.id.llMultiDay);
		
		lvRate = (LinearLayout) findViewById(R.id.lvRate);
		selectedEventType= this.GetEventType();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		ClientApplication clientApplication = (ClientApplication) getApplication();
		// Without a logged-in client the screen closes at once. Later steps read the currency
		// symbol through the logged client's operator.
		if(clientApplication.getLoggedClient()==null)
		{
			this.finish();
		}else
		{
			// The hourly/daily toggle appears only when the screen was opened with the findPark
			// extra and the selected zone offers both kinds of rate. Otherwise llMultiDay keeps
			// the visibility set in its layout.
			if(isFindPark())
			{
				if(!HelperUtil.isNull(clientApplication.getSelectedParkingZone()))
				{
					ParkingZone par =clientApplication.getSelectedParkingZone();
					if(par.DailyRates && par.HourlyRates)
					{
						llMultiDay.setVisibility(View.VISIBLE);
						this.EnableButtons(selectedEventType);
					}
				}
			}
			// Old views are cleared first; otherwise each resume would append another copy of the
			// rate block.
			lvRate.removeAllViews();
			bindData(clientApplication);
		}
	}
	
	/**
	 * The button for the current type is disabled so the same type cannot be requested again. Any
	 * type other than HOURLY_EVENT counts as daily here.
	 */
	private void EnableButtons(EventType typeOfEvent)
	{
		if (typeOfEvent == EventType.HOURLY_EVENT) {
			btnHourlyPark.setEnabled(false);
			btnDailyPark.setEnabled(true);
		}else
		{
			btnHourlyPark.setEnabled(true);
			btnDailyPark.setEnabled(false);
		}	
	}
	
	/***
	 * bind rates.
	 */
	@Override
	public void TaskCompleted( final TaskType taskType, Object result) {
		// Ignores taskType and result and rebuilds everything from the data ClientApplication
		// holds, read again through ViewRatesService.
		ClientApplication clientApp = (ClientApplication) this.getApplication();
		lvRate.removeAllViews();
		bindData(clientApp);

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bClose:
			finish();
		break;
		case R.id.btnHourlyPark:
			refreshData(EventType.HOURLY_EVENT);
			break;
		case R.id.btnDailyPark:
			refreshData(EventType.DAILY_EVENT);
			break;
		}
	}
	
	/**
	 * refresh data
	 * @param selectedEventType 
	 */
	private void refreshData(EventType selectedEventType) {
		// Clicks made while a task is RUNNING are dropped entirely, including the type change.
		// Otherwise the new type and the button state apply immediately, while the shown rates
		// stay until TaskCompleted rebuilds them.
		if(parkRatesTaskInstance==null || !parkRatesTaskInstance.getStatus().equals(AsyncTask.Status.RUNNING))
		{
		ClientApplication clientApp = (ClientApplication) getApplication();
		this.selectedEventType = selectedEventType;
		EnableButtons(selectedEventType);
		parkRatesTaskInstance=new GetParkingRatesTask(this, selectedEventType, clientApp.getSelectedParkingZone());
		parkRatesTaskInstance.execute();
		}
	}
	
	/***
	 * bind rates.
	 */
	private void bindData(ClientApplication clientApp)
	{
		// Sections are added in this order: lot info, zone info, convenience fees, then one
		// section per rate.
		rates =  ViewRatesService.getRates(clientApp);
		
		String zoneCityNames =this.getCityZoneNames(clientApp);
		
		LinearLayout itemLayout = createRootLinearLayout();
		String lotInfo = clientApp.getViewRateItems().getLotInfo();
		String zoneInfo = clientApp.getViewRateItems().getZoneInfo();
		if(!StringUtil.isBlank(lotInfo))
		{
			AddLotInfo(itemLayout);
		}
		if(!StringUtil.isBlank(zoneInfo))
		{
			AddZoneInfo(itemLayout);
		}
		AddConvenienceFees(itemLayout);
		
		
		// With no rates, a daily event gets one section with a single free-parking cell. An hourly
		// event gets nothing beyond the notes and fees. The null rate is not dereferenced on this
		// path, because setRateData reads RateItem only for hourly events.
		if(rates.size()<=0){
			if(this.selectedEventType==EventType.DAILY_EVENT){
				RateItemHolder rateItem=new RateItemHolder(itemLayout,zoneCityNames, null);
				addWorkingTime(rateItem);
				AddFreeParking(rateItem);
			}
		}else
		{
			for (Rate rate : rates) {
				RateItemHolder rateItem=new RateItemHolder(itemLayout,zoneCityNames, rate);
				addWorkingTime(rateItem);
				AddPriceItem(rateItem);
			}
		}
		
		LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		itemLayoutParams.gravity = Gravity.CENTER;
		
		lvRate.addView(itemLayout, itemLayoutParams);
	}
	
	private void AddConvenienceFees(LinearLayout itemLayout )
	{
		ClientApplication clientApp = (ClientApplication) getApplication();
		
		LinearLayout convenienceFeePriceItemLayout = (LinearLayout) LayoutInflater.from(this).inflate(getRTLResourceId(R.layout.spot_details_convenience_fee), null);
	    LinearLayout.LayoutParams convenienceFeePriceItemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    TextView cfPrice = (TextView)convenienceFeePriceItemLayout.findViewById(R.id.tvCfPrice);
	    TextView cfSymbol = (TextView)convenienceFeePriceItemLayout.findViewById(R.id.tvcfSymobl);
	    // The symbol comes from the operator's first city, so that city list must not be empty.
	    String symbol = ((City) clientApp.getLoggedClient().getParkingOperator().getCity().get(0)).getCountry().getCurrency().getSymbol();
	    
	    convenienceFeePriceItemLayoutParams.gravity = Gravity.CENTER;
	    
	    // Adds the gross price of every convenience fee. For example, 0.5 and 1.25 sum to 1.75,
	    // which is shown as "1.75". A null list or a total of zero adds no row.
	    Double cfPriceGross = 0.0;
	  //addtional fees....
		if(clientApp.getViewRateItems().getConvenienceFees()!=null)
		{
			for (Term term : clientApp.getViewRateItems().getConvenienceFees())
			{
				cfPriceGross = cfPriceGross + term.getPriceGross();
			}
		}
		if(cfPriceGross>0)
		{
			DecimalFormat decFormat = new DecimalFormat("0.00");
			cfPrice.setText(decFormat.format(cfPriceGross));
			cfSymbol.setText(symbol);
			itemLayout.addView(convenienceFeePriceItemLayout, convenienceFeePriceItemLayoutParams);
		}
	}
	
	private void addWorkingTime(RateItemHolder rateItem)
	{
		LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		itemLayoutParams.gravity = Gravity.CENTER;
		itemLayoutParams.setMargins(0, 10, 0, 10);
		// The sub-layout is stored in the holder before setRateData runs, because setRateData
		// finds its text views through rateHolder.SubLayout.
		LinearLayout subItemLayout = (LinearLayout) LayoutInflater.from(this).inflate(getRTLResourceId(R.layout.spot_details_item), null);
		rateItem.SubLayout = subItemLayout;
		setRateData(rateItem);
		rateItem.RootLayout.addView(subItemLayout, itemLayoutParams);
	}
	
	/***
	 * 
	 * Add Price Duration item layout
	 * @param rateItem
	 */
	private void AddPriceItem(RateItemHolder rateItem)
	{

		// Durations are looked up for this one rate, so each rate section gets its own grid.
		List<Duration> durations =ViewRatesService.getDuratinsByRate(getClientApplication(),rateItem.RateItem);	
		AddAvailableRatesLabel(rateItem);
		
		createGridView(rateItem, durations);
	}
	
	/***
	 * 
	 * Add label "Avaliable Rates"
	 * @param rateItem
	 */
	private void AddAvailableRatesLabel(RateItemHolder rateItem)
	{
		TextView txt= new TextView(this);
		txt.setText(R.string.Available_Rates);
		txt.setTextColor(getResources().getColor(R.color.LblColorFont));
		txt.setPadding(5, 10, 0, 10);
		txt.setTextSize(18);
		rateItem.RootLayout.addView(txt);
	}
	
	/***
	 * 
	 * Add a single empty duration item (free parking) in place of the price duration items
	 * @param rateItem
	 */
	private void AddFreeParking(RateItemHolder rateItem)
	{

		// A single default Duration gives the grid exactly one cell, shown in place of priced
		// durations.
		List<Duration> durations = new ArrayList<Duration>();
		durations.add(new Duration());
		
		AddAvailableRatesLabel(rateItem);
		
		createGridView(rateItem, durations);
	}
	

	
	/***
	 * Get city and/or parking zone names
	 * @param clientApp
	 * @return
	 */
	private String getCityZoneNames(ClientApplication clientApp)
	{
		String zoneCityNames;
		
		if (clientApp.getActiveParkEvent() == null)
		{
			// Without an active park event, the text is the selected city name followed by the
			// selected zone name. With an active event, the order is the event zone name followed
			// by that zone's city name.
			zoneCityNames = clientApp.getSelectedCity().getName() + " " + clientApp.getSelectedParkingZone().getName(); 
		}
		else
		{
			ParkingZone parkingZone = clientApp.getActiveParkEvent().getParkingZone();
			
			zoneCityNames = parkingZone.getName() + " " + parkingZone.getCity().getName();
		}
		
		return zoneCityNames;
	}
	
	private LinearLayout createRootLinearLayout()
	{
		LinearLayout itemLayout = new LinearLayout(this);
		int padding = HelperUtil.convertDpToPixel(14, this);
		itemLayout.setPadding(padding, padding, padding, padding);
		itemLayout.setBackgroundColor(Color.TRANSPARENT);
		itemLayout.setOrientation(LinearLayout.VERTICAL);
		itemLayout.setGravity(Gravity.CENTER);
		return itemLayout;
	}
	
	private void createGridView(RateItemHolder rateItem, List<Duration> durations)
	{
		GridView gridView = new GridView(this);
		gridView.setBackgroundColor(Color.TRANSPARENT);
		gridView.setSelector(new StateListDrawable());
		// Two fixed-width columns that do not stretch, so the width set below decides the layout.
		gridView.setNumColumns(2);
		gridView.setGravity(Gravity.CENTER);
		int hSpacing = HelperUtil.convertDpToPixel(10, this);
		gridView.setHorizontalSpacing(hSpacing);
		int vSpacing = HelperUtil.convertDpToPixel(11, this);
		gridView.setVerticalSpacing(vSpacing);
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setFocusable(false);
		gridView.setClickable(false);
		gridView.setFocusableInTouchMode(false);
		gridView.setCacheColorHint(Color.TRANSPARENT);
        int devWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		// For example, at a width of 1080 px and 3 px per dp, the padding is 42 px and vSpacing is
		// 33 px. That gives (1080 - (84 + 33)) / 2 = 481 px after integer division.
		gridView.setColumnWidth((devWidth - (2 * HelperUtil.convertDpToPixel(14, this) + vSpacing)) / 2);
		String symbol = ((City) getClientApplication().getLoggedClient().getParkingOperator().getCity().get(0)).getCountry().getCurrency().getSymbol();
		// The adapter receives the current event type, so the grid reflects selectedEventType as
		// it is at the time of binding.
		gridView.setAdapter(new SpotDetailsGridAdapter(this, durations, getClientApplication().getViewRateItems().getTerms(),symbol, this.selectedEventType,getClientApplication().getLoggedClient().ClientSettings));
		
		LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		rateItem.RootLayout.addView(gridView, itemLayoutParams);
	}
	
	/**
	 * Swaps each neighbouring pair, so [a, b, c, d] becomes [b, a, d, c] and a two-column grid
	 * reads right to left. The list size must be even, because get(i+1) throws on an odd-sized
	 * list.
	 */
	private List<Duration> ReorderItemsForRTL(List<Duration> durations)
	{
		List<Duration> reversedDurations = new ArrayList<Duration>();
		
		for (int i = 0; i < durations.size(); i+=2)
		{
			reversedDurations.add(durations.get(i+1));
			reversedDurations.add(durations.get(i));
		}
		
		return reversedDurations;
	}
	
	/***
	 * set rate template
	 * @param rateHolder
	 */
	private void setRateData(RateItemHolder rateHolder)
	{
		ClientApplication clientApp = (ClientApplication) getApplication();
		TextView tvCityZone = (TextView) rateHolder.SubLayout.findViewById(R.id.tvCityZone);
		TextView tvWorkingTime = (TextView) rateHolder.SubLayout.findViewById(R.id.tvWorkingTime);
		TextView tvDate = (TextView) rateHolder.SubLayout.findViewById(R.id.tvCurrentDate);
		
		tvCityZone.setText(rateHolder.CityZoneText);
		tvDate.setText(clientApp.getViewRateItems().Date);
		
		// Working hours are shown only for hourly events. Daily sections show an empty field.
		if(this.selectedEventType==EventType.HOURLY_EVENT)
		  tvWorkingTime.setText(Utils.getTime(rateHolder.RateItem.getTimeOfDayFrom(),rateHolder.RateItem.getTimeOfDayTo()));
		else
		  tvWorkingTime.setText("");	
	}
	/***
	 * findPark found in intent
	 * @return
	 */
	public boolean isFindPark()
	{
		Bundle extras = getIntent().getExtras();
		// Expects the launching intent to carry an extras bundle. Only the presence of the
		// findPark key matters, not its value.
		return extras.get("findPark")!=null;
	}
	
	/***
	 * use to show Zone info
	 * @param itemLayout
	 */
	private void AddZoneInfo(LinearLayout itemLayout)
	{
		ClientApplication clientApp = (ClientApplication) getApplication();
		
		LinearLayout infoMsg = (LinearLayout) LayoutInflater.from(this).inflate(getRTLResourceId(R.layout.spot_details_info_message), null);
	    LinearLayout.LayoutParams infoMessageLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		TextView infoTitle = (TextView) infoMsg.findViewById(R.id.spot_info_title);
		TextView infoMessage = (TextView) infoMsg.findViewById(R.id.spot_info_message);
		infoTitle.setText(getResources().getString(R.string.Zone_Info));
		String info = clientApp.getViewRateItems().getZoneInfo();
		// Line breaks are removed without adding spaces, so "A\r\nB" becomes "AB".
		info = info.replace("\n", "");
		info = info.replace("\r", "");
		infoMessage.setText(info);
		
		itemLayout.addView(infoMsg, infoMessageLayoutParams);
	}
	
	/***
	 * use to show LotInfo
	 * @param itemLayout
	 */
	private void AddLotInfo(LinearLayout itemLayout)
	{
		ClientApplication clientApp = (ClientApplication) getApplication();
		
		LinearLayout infoMsg = (LinearLayout) LayoutInflater.from(this).inflate(getRTLResourceId(R.layout.spot_details_info_message), null);
		LinearLayout.LayoutParams infoMessageLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		TextView infoTitle = (TextView) infoMsg.findViewById(R.id.spot_info_title);
		TextView infoMessage = (TextView) infoMsg.findViewById(R.id.spot_info_message);
		infoTitle.setText(getResources().getString(R.string.Lot_Info));
		// Lot info is cleaned of line breaks the same way as zone info, with no spaces added.
		String info = clientApp.getViewRateItems().getLotInfo();
		info = info.replace("\n", "");
		info = info.replace("\r", "");
		infoMessage.setText(info);
		itemLayout.addView(infoMsg, infoMessageLayoutParams);
	}
}
