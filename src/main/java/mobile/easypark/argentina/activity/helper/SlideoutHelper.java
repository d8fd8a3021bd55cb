package mobile.easypark.argentina.activity.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.HelpScreenActivity;
import mobile.easypark.argentina.activity.LoginActivity;
import mobile.easypark.argentina.activity.adapters.AdapterItemModel;
import mobile.easypark.argentina.activity.adapters.NavDrawerMenuAdapter;
import mobile.easypark.argentina.activity.flowListeners.ChangeActivityListener;
import mobile.easypark.argentina.activity.tasks.AboutTask;
import mobile.easypark.argentina.activity.tasks.LastParksTask;
import mobile.easypark.argentina.activity.tasks.myaccount.LogOutTask;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.argentina.logic.LoginLogic;
import mobile.easypark.bean.ParkingZonesCollection;
import mobile.easypark.bermuda.prod.R;

/**
 * The side menu. prepare takes a picture of a view of the calling screen; the menu screen then
 * shows that picture as a cover that slides right, leaving the shift width of it in view, over the
 * menu list: a header with the calling screen's title, then the menu's items (help, about, the last
 * parkings, log out). Back or a tap on the cover slides the cover back and ends the menu.
 */
public class SlideoutHelper {

	private static final int DURATION_MS = 250;

	/** The titles of the menu's items, in row order after the header. */
	private static final int[] ITEMS = { R.string.Help, R.string.About, R.string.Last_parkings, R.string.Log_out };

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
		for (int i = 0; i < ITEMS.length; i++) {
			adapter.addItem(new AdapterItemModel(i + 1, mActivity.getString(ITEMS[i])));
		}
		ListView menu = new ListView(mActivity);
		menu.setId(R.id.list);
		menu.setAdapter(adapter);
		menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the header.
				int item = position > 0 ? ITEMS[position - 1] : 0;
				if (item == R.string.Help) {
					mActivity.startActivity(new Intent(mActivity, HelpScreenActivity.class));
					finish();
				} else if (item == R.string.About) {
					new AboutTask((DefaultBaseActivity) mActivity).execute();
				} else if (item == R.string.Last_parkings) {
					lastParks();
				} else if (item == R.string.Log_out) {
					logOut();
				}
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

	/**
	 * LogOutTask first checks for an active parking session: with one, the user is told to stop
	 * it first and stays logged in; without, the saved login is dropped as LoginLogic does and the
	 * login screen opens.
	 */
	private void logOut() {
		new LogOutTask((DefaultBaseActivity) mActivity) {
			@Override
			public void PostExecute(Boolean active) {
				if (active) {
					DialogHelpers.showAlertDialog(mActivity, R.string.Stop_parking_before_log_out);
				} else {
					new LoginLogic(mActivity).logOutAndSetVersion();
					ChangeActivityListener.changeActivityAfterCrush(mActivity, LoginActivity.class);
					finish();
				}
			}
		}.execute();
	}

	/**
	 * LastParksTask keeps the zones and plates of the selected number's last parkings in the
	 * application; a dialog lists them, newest first.
	 */
	private void lastParks() {
		new LastParksTask((DefaultBaseActivity) mActivity) {
			@Override
			public void PostExecute(Void nothing) {
				ClientApplication app = (ClientApplication) mActivity.getApplication();
				StringBuilder text = new StringBuilder();
				ParkingZonesCollection zones = app.getLastPZ();
				for (int i = 0; zones != null && i < zones.size(); i++)
					text.append(i > 0 ? "\n" : "").append(zones.get(i).getName()).append(" - ")
							.append(app.getLastLPNs().get(i));
				DialogHelpers.showAlertDialog(mActivity,
						text.length() > 0 ? text.toString() : mActivity.getString(R.string.No_last_parkings));
			}
		}.execute();
	}

	private void finish() {
		mActivity.finish();
		mActivity.overridePendingTransition(0, 0);
	}
}
