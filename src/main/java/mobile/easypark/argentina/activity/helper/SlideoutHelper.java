package mobile.easypark.argentina.activity.helper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import mobile.easypark.argentina.activity.CityInfoActivity;
import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.FindParkingActivity;
import mobile.easypark.argentina.activity.GateControlActivity;
import mobile.easypark.argentina.activity.MyAccountActivity;
import mobile.easypark.argentina.activity.RouteToCarActivity;
import mobile.easypark.argentina.activity.adapters.AdapterItemModel;
import mobile.easypark.argentina.activity.adapters.NavDrawerMenuAdapter;
import mobile.easypark.argentina.activity.tasks.GetCitiesTask;
import mobile.easypark.bean.CityList;
import mobile.easypark.bean.ExtrasDefinition;

/**
 * The side menu. prepare takes a picture of a view of the calling screen; the menu screen then
 * shows that picture as a cover that slides right, leaving the shift width of it in view, over the
 * menu list: a header with the calling screen's title and one row per screen of the bottom button
 * bar, each titled with that screen's label. A row opens its screen and ends the menu; back or a
 * tap on the cover slides the cover back and ends the menu.
 */
public class SlideoutHelper {

	private static final int DURATION_MS = 250;

	/**
	 * The screens of the menu, in row order after the header. City info first loads the cities,
	 * as the bottom button bar does.
	 */
	private static final Class<?>[] SCREENS = { MyAccountActivity.class, FindParkingActivity.class,
			RouteToCarActivity.class, CityInfoActivity.class, GateControlActivity.class };

	private static Bitmap sCover;
	private static int sShift;
	private static String sTitle;

	private Activity mActivity;
	private ImageView mCover;
	private int mOpenOffset;

	/**
	 * Remembers a picture of the view with the given id (none when it is missing or not laid out
	 * yet), the width in pixels of it that stays in view while the menu is open, and the header
	 * title.
	 */
	public static void prepare(Activity activity, int id, int shift, String title) {
		View view = activity.findViewById(id);
		sCover = null;
		if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
			sCover = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(sCover));
		}
		sShift = shift;
		sTitle = title;
	}

	public SlideoutHelper(Activity activity) {
		mActivity = activity;
	}

	/**
	 * Makes the menu and the cover the activity's content.
	 */
	public void activate() {
		mOpenOffset = mActivity.getResources().getDisplayMetrics().widthPixels - sShift;
		FrameLayout root = new FrameLayout(mActivity);

		NavDrawerMenuAdapter adapter = new NavDrawerMenuAdapter(mActivity);
		adapter.addItem(new AdapterItemModel(sTitle));
		for (int i = 0; i < SCREENS.length; i++) {
			adapter.addItem(new AdapterItemModel(i + 1, getLabel(SCREENS[i])));
		}
		ListView menu = new ListView(mActivity);
		menu.setAdapter(adapter);
		menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the header.
				if (position > 0)
					openScreen(SCREENS[position - 1]);
			}
		});
		root.addView(menu, new FrameLayout.LayoutParams(mOpenOffset, ViewGroup.LayoutParams.MATCH_PARENT));

		mCover = new ImageView(mActivity);
		mCover.setScaleType(ImageView.ScaleType.MATRIX);
		mCover.setImageBitmap(sCover);
		mCover.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		root.addView(mCover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		mActivity.setContentView(root);
	}

	public void open() {
		mCover.animate().translationX(mOpenOffset).setDuration(DURATION_MS);
	}

	public void close() {
		mCover.animate().translationX(0).setDuration(DURATION_MS).withEndAction(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		});
	}

	private void openScreen(Class<?> screen) {
		if (screen == CityInfoActivity.class) {
			new GetCitiesTask((DefaultBaseActivity) mActivity) {
				@Override
				public void PostExecute(CityList result) {
					Intent intent = new Intent(mActivity, CityInfoActivity.class);
					intent.putExtra(ExtrasDefinition.CITY_LIST.toString(), result);
					mActivity.startActivity(intent);
					finish();
				}
			}.execute();
		} else {
			mActivity.startActivity(new Intent(mActivity, screen));
			finish();
		}
	}

	private void finish() {
		mActivity.finish();
		mActivity.overridePendingTransition(0, 0);
	}

	/**
	 * The screen's label from the manifest.
	 */
	private String getLabel(Class<?> screen) {
		PackageManager pm = mActivity.getPackageManager();
		try {
			return pm.getActivityInfo(new ComponentName(mActivity, screen), 0).loadLabel(pm).toString();
		} catch (PackageManager.NameNotFoundException e) {
			return screen.getSimpleName();
		}
	}
}
