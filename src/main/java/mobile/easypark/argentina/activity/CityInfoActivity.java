/*
 * Shows HTML information for a city chosen from a combo box. It first shows the CityList extra's
 * FirstCityInfo, then selects the application's chosen city and asks GetCityInfoTask for that
 * city's page. TaskCompleted puts the returned HTML into the web view, and each later combo
 * selection repeats the request. Init must run before BindControls, and BindControls before
 * selectCityFromParkMain, because each step uses views or the city list set up by the one before
 * it.
 */
package mobile.easypark.argentina.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import mobile.easypark.argentina.activity.adapters.ButtonMenu;
import mobile.easypark.argentina.activity.tasks.GetCityInfoTask;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.City;
import mobile.easypark.bean.CityList;
import mobile.easypark.bean.ExtrasDefinition;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.widget.ComboBox;

public class CityInfoActivity extends DefaultBaseActivity implements AdapterView.OnItemSelectedListener
{
	private ComboBox cbCities;
	private CityList cityList;
	private LinearLayout llBotom;
	private LinearLayout llHeader;
	private ButtonMenu buttonMenu;
	private RelativeLayout rlNavigationBar;
	private WebView vwCityInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(getRTLResourceId(R.layout.city_info));

		ClientApplication ca = (ClientApplication) getApplication();
		Init();

		initDrawer(getTitle().toString(), this);
		BindControls();

		selectCityFromParkMain();
	}

	private void Init()
	{
		cbCities = (ComboBox) findViewById(R.id.cbCities);
		llBotom = (LinearLayout) findViewById(R.id.rlBottom);
		llHeader = (LinearLayout) findViewById(R.id.llHeader);
		vwCityInfo = (WebView) (findViewById(R.id.vwCityInfo));
		vwCityInfo.setBackgroundColor(Color.TRANSPARENT);
		rlNavigationBar = (RelativeLayout) findViewById(R.id.rlTop);

		// A logged-in client gets the bottom bar and navigation bar; otherwise only the plain
		// header is shown.
		if (getClientApplication().getLoggedClient() != null)
		{
			llBotom.setVisibility(View.VISIBLE);
			rlNavigationBar.setVisibility(View.VISIBLE);
			llHeader.setVisibility(View.GONE);
		}
		else
		{
			llBotom.setVisibility(View.GONE);
			rlNavigationBar.setVisibility(View.GONE);
			llHeader.setVisibility(View.VISIBLE);
		}

	}

	private void BindControls()
	{
		// The city list must arrive as an intent extra; cityList.getCities() is read here and
		// again when a city is selected, so it must not be null.
		cityList = (CityList) getExtras(ExtrasDefinition.CITY_LIST.toString());

		ArrayAdapter<City> spinneradapter = new ArrayAdapter<City>(this, getRTLResourceId(R.layout.combo_box_row), cityList.getCities());
		cbCities.setAdapter(spinneradapter);
		cbCities.setText(getString(R.string.City));
		// register the listener after the initial selection has been applied
		cbCities.post(new Runnable()
		{
			@Override
			public void run()
			{
				cbCities.setOnItemSelectedListener(CityInfoActivity.this);
			}
		});

		// The first city's HTML is shown at once, before any task result arrives; a null base URL
		// means the page has no origin to resolve relative links against.
		vwCityInfo.loadDataWithBaseURL(null, cityList.FirstCityInfo, "text/html", "UTF-8", null);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	/**
	 * Prefers the city stored on the application, otherwise an id 0 placeholder. If no id matches,
	 * position 0 is selected, and the info is requested for the selected city.
	 */
	private void selectCityFromParkMain()
	{
		City cityToSelect = new City();
		cityToSelect.setIdCity(0);
		int selectedCityPosition = 0;

		if (getClientApplication().getSelectedCity() != null)
		{
			cityToSelect = getClientApplication().getSelectedCity();
		}

		// Matches by id. For cities with ids [5, 7, 9] and a chosen city of 7, position 1 is
		// selected; with a chosen id of 3 or no chosen city (placeholder id 0), the loop finds
		// nothing and position 0 (city 5) is kept.
		for (int index = 0; index < cityList.getCities().size(); index++)
		{
			if (cityToSelect.getIdCity() == ((City) cityList.getCities().get(index)).getIdCity())
			{
				selectedCityPosition = index;
				break;
			}
		}

		cbCities.setSelection(selectedCityPosition);
		// With an empty list get(0) would throw, so the chosen city or the id 0 placeholder is
		// requested instead.
		BindCityInfo(cityList.getCities().isEmpty() ? cityToSelect : (City) cityList.getCities().get(selectedCityPosition));
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		BindCityInfo((City) cbCities.getItemAtPosition(position));
	}

	private void BindCityInfo(City city)
	{
		String cityId = String.valueOf(city.getIdCity());
		new GetCityInfoTask(this, cityId).execute();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}

	@Override
	public void TaskCompleted(TaskType taskType, Object Result)
	{
		// Results of other task types, and null results, leave the current page in place.
		if (Result != null && taskType == TaskType.CITY_INFO)
		{
			vwCityInfo.loadDataWithBaseURL(null, (String) Result, "text/html", "UTF-8", null);
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
}
