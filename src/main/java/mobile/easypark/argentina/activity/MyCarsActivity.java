/*
 * Shows the client's license plates as a list with delete icons and as a spinner that picks the
 * default plate, plus a field for adding a new one. onResume reloads the plates from LPNService
 * and rebuilds both adapters each time the screen becomes visible. Deleting asks for the password
 * in one reused dialog, stores its MD5 hash in ClientApplication and runs DeleteLPNTask. Changing
 * the spinner runs AddDefaultLpnTask and updates the cached default id at once. When
 * ClientApplication reports that plate changes are disabled, the add controls and delete icons are
 * hidden, the spinner is disabled and a balance warning is shown.
 */
package mobile.easypark.argentina.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import mobile.easypark.argentina.activity.helper.DialogHelpers;
import mobile.easypark.argentina.activity.helper.LpnWatcher;
import mobile.easypark.argentina.activity.tasks.myaccount.AddDefaultLpnTask;
import mobile.easypark.argentina.activity.tasks.myaccount.DeleteLPNTask;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.argentina.logic.SecurityLogic;
import mobile.easypark.bean.City;
import mobile.easypark.bean.CityList;
import mobile.easypark.bean.Country;
import mobile.easypark.bean.ExtrasDefinition;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.LPN;
import mobile.easypark.bean.MD5Generator;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.service.LPNService;

public class MyCarsActivity extends DefaultBaseActivity implements
		View.OnClickListener {
	ListView mListView ;

	EditText etAddLPN, etPassword;
	TextView tvMyCarsLPN, tvAccountBalanceWarning;
	Button bMyCarsAddLpn;
	int layout;
	/**
	 * view, lpn, tvMyCarsLPN and delete are overwritten each time the list adapter binds a row, so
	 * outside getView they only point at the last row bound.
	 */
	LinearLayout view;
	LinearLayout item;
	ClientApplication ca;
	RelativeLayout myCar;
	ImageView delete;
	Button confirm;
	Button close;
	Dialog dialog;
	LPN lpn;
	private AddDefaultLpnTask addDefaultLpnTaskInstance;
	Spinner spLPN;

	List<LPN> lpns;
	/**
	 * sel starts at -2, a value no spinner position can take, so the first selection handled by
	 * the listener always passes the sel != position check.
	 */
	int sel =-2;
	boolean first = true;

	private DeleteLPNTask deleteLPNTaskInstance;
	LpnWatcher lpnWatcher;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getRTLResourceId(R.layout.mycars));
		
		if(mListView == null)
		mListView = (ListView) findViewById(R.id.list);
		myCar = (RelativeLayout) findViewById(R.id.main_content);
		myCar.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch on the main content hides the keyboard. Returning false leaves the
				// event unconsumed, so other handlers still receive it.
				InputMethodManager imm = (InputMethodManager)v.getContext().
			    getSystemService(Context.INPUT_METHOD_SERVICE); 
			    imm.hideSoftInputFromWindow(v.getWindowToken(), 0); 
				return false;
			}});
		
		initUI();

		// drawer
		initDrawer(getTitle().toString(), this);
		
		
	}

	boolean replaceDefault = false;
	public void OnOneLPNConfirmDialogReturn(boolean replaceDefault) {
		this.replaceDefault = replaceDefault;
	}
	
	private void initUI() {
		// MY CARS

		// disables soft keyboard
		etAddLPN = (EditText) findViewById(R.id.etAddLPN);
		// A synthetic tap, a down and then an up at (0,0), is sent to the edit field, and after
		// that the window's soft input state is set to hidden.
		etAddLPN.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
				SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
		etAddLPN.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
				SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));

		ca = (ClientApplication) getApplication();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		bMyCarsAddLpn = (Button) findViewById(R.id.bMyCarsAddLpn);
		bMyCarsAddLpn.setOnClickListener(this);
		spLPN = (Spinner) findViewById(R.id.spLPN);

		// Lpn Delete Confirm Password Dialog (animated)
		dialog = new Dialog(this);
		dialog.setContentView(R.layout.custom_confirm_password_dialog);

		// Color 0 is fully transparent, so only the custom dialog layout itself is drawn.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		etPassword = (EditText) dialog.findViewById(R.id.etPassword);
		confirm = (Button) dialog.findViewById(R.id.bConfirmOK);
		close = (Button) dialog.findViewById(R.id.bConfirmCancel);
		
		confirm.setText(R.string.Done);
		close.setText(R.string.Cancel);
		
		// Kept in a field because both the row inflater and the ArrayAdapter built in onResume use
		// it. onCreate, and so initUI, always runs before onResume.
		layout = R.layout.lpn_list_item;
		
		tvAccountBalanceWarning = (TextView) findViewById(R.id.tvAccountBalanceWarning);
		
		// show the balance warning when changing LPNs is disabled
		if(ca.getIsChangeLPNDisabled()){
			
			// get(0) takes the first city of the logged client's parking operator. Its country
			// decides how the balance is formatted.
			City city = (City) getClientApplication().getLoggedClient()
					.getParkingOperator().getCity().get(0);
			Country country = city.getCountry();
		
			// The current transaction balance is formatted with the country and the client
			// settings, then placed into the warning string's placeholder.
			String accBallance = HelperUtil.addSumbol(getClientApplication()
					.getTransaction().Balance, country,getClientApplication().getLoggedClient().ClientSettings);
			tvAccountBalanceWarning.setText(getString(R.string.account_balance_warning,accBallance));
			tvAccountBalanceWarning.setVisibility(View.VISIBLE);
			etAddLPN.setVisibility(View.GONE);
			bMyCarsAddLpn.setVisibility(View.GONE);
			spLPN.setEnabled(false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing both temporary values keeps the password hash and plate from this screen from
		// staying in the application object after it is destroyed.
		ca = (ClientApplication) getApplication();
		ca.setTempPass(null);
		ca.setTempLPN(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every resume, so both adapters below are built from the current list.
		lpns =
		LPNService.getLPNs((ClientApplication) getApplication());

		ca = (ClientApplication) getApplication();
		if (ca.getLoggedClient() == null)
			finish();
		else {
			ArrayAdapter<LPN> adapter = new ArrayAdapter<LPN>(this, layout,
					lpns) {

				@Override
				public View getView(final int position, View convertView,
						ViewGroup parent) {
					// A recycled row is reused as it is. A new row is inflated from the stored
					// layout only when convertView is null.
					view = convertView != null ? (LinearLayout) convertView
							: createView(parent);
					lpn = lpns.get(position);
					// Rows alternate by position: 0 is white, 1 is light blue, 2 is white, and so
					// on. Both colors are set because a recycled row keeps its previous color.
					if (position % 2 == 1) {
						(view)
								.setBackgroundColor(getResources().getColor(
										R.color.lightBlue));
					} else {
						(view).setBackgroundColor(getResources().getColor(
								R.color.white));
					}
					
					tvMyCarsLPN = (TextView) view
							.findViewById(R.id.tvLPNnum);
					tvMyCarsLPN.setText(lpn.getLpn());

					delete = (ImageView) view.findViewById(R.id.delete);
					// The row position travels in the icon's tag and is read at click time, so a
					// recycled icon always deletes the row it currently shows.
					delete.setTag(Integer.valueOf(position));
					delete.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							final int pp = (Integer) v.getTag();
							// confirm
							confirm.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									String password = etPassword.getText()
											.toString().trim();
									try {
										// The trimmed password is hashed to MD5 before use. If
										// hashing throws, no hash is stored, no task starts, and
										// the dialog still closes below.
										password = MD5Generator
												.getMD5Hash(password);
										ca.setTempPass(password);

										// delete lpn
										if (deleteLPNTaskInstance == null
												|| !deleteLPNTaskInstance
												.getStatus().equals(
														AsyncTask.Status.RUNNING)) {
											deleteLPNTaskInstance = new DeleteLPNTask(
													MyCarsActivity.this,
													lpns.get(pp), password);
											deleteLPNTaskInstance.execute();
										}
									} catch (NoSuchAlgorithmException e) {
										e.printStackTrace();
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
									dialog.dismiss();

								}
							});
							close.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});

							// Clearing the field before showing the dialog keeps a password typed
							// for an earlier deletion from being carried over.
							etPassword.setText("");
							dialog.show();
						}

					});
					
					// Hidden on each row, so the delete icons disappear whenever plate changes are
					// disabled, matching the hidden add controls.
					if(ca.getIsChangeLPNDisabled()){
						delete.setVisibility(View.GONE);
					}
					
					return view;
				}


				private LinearLayout createView(ViewGroup parent) {
					item = (LinearLayout) getLayoutInflater().inflate(layout,
							parent, false);
					return item;
				}

			};

			mListView.setAdapter(adapter);

			// lpn spinner
			ArrayAdapter<LPN> adp2 = new ArrayAdapter<LPN>(this,
					R.layout.combo_box_row, lpns);
			
			spLPN.setAdapter(adp2);
			first = true;
			// Preselects the plate whose id equals the stored default id. If none matches, the
			// spinner stays on position 0 and first stays true.
			for (int i = 0; i < spLPN.getCount(); i++) {
				LPN l = (LPN) spLPN.getItemAtPosition(i);
				if (l.getId() == ca.getPins().DefaultLnpId) {
					spLPN.setSelection(i);
					first = false;
					break;
				}
			}

			spLPN.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View selectedView,
						final int position, long id) {
					// A selection that already equals the default id starts nothing, and that
					// includes the entry preselected above. The sel check also skips the position
					// this listener last sent.
					if (ca.getPins().DefaultLnpId != lpns.get((int) position)
							.getId()) {
						if (sel != position) {
							// change default lpn
							if (addDefaultLpnTaskInstance == null
									|| !addDefaultLpnTaskInstance.getStatus()
											.equals(AsyncTask.Status.RUNNING)) {
								// The cached default id and the selected plate are updated right
								// after execute, without waiting for the task's result. If the
								// previous task is still running, the change is ignored and sel
								// keeps its old value.
								addDefaultLpnTaskInstance = new AddDefaultLpnTask(MyCarsActivity.this, lpns
										.get((int) position).getId());
								addDefaultLpnTaskInstance.execute();
								ca.getPins().DefaultLnpId = lpns
										.get((int) position).getId();
								ca.setSelectedLPN(lpns.get((int) position));
								sel = position;
							}
						}
					}

				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}

			});
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bMyCarsAddLpn:

			// Trial accounts, as reported by SecurityLogic.isTrail, get the permission dialog and
			// never reach validation. For example, input of "  " trims to empty and shows the
			// mandatory-fields alert instead of the confirmation.
			if (!SecurityLogic.isTrail(this)) {
			if (validateForm()) {
	// one lpn confirmation
				DialogHelpers.lpnConfirmDialog(this, etAddLPN.getText()
						.toString().trim());
				} else
					DialogHelpers.showAlertDialog(this,
							R.string.All_Fields_Are_Mandatory);
			}else{
				DialogHelpers.showPermissionDialog(this);
			}
			break;
		}
	}

	@Override
	public void TaskCompleted(TaskType taskType, Object result) {
		// Only a non-null all-cities result is handled here. Any other task type, or a null
		// result, is ignored.
		if(taskType==TaskType.CITY_INFO_ALL_CITIES && result != null){

			Intent cityInfoIntent = new Intent(MyCarsActivity.this, CityInfoActivity.class);
			cityInfoIntent.putExtra(ExtrasDefinition.CITY_LIST.toString(), (CityList)result);
			startActivity(cityInfoIntent);
		}
	}

	/**
	 * Returns true only when the trimmed text is non-empty, so whitespace alone fails.
	 */
	private boolean validateForm() {

		if (etAddLPN.getText().toString().trim().equals(""))
			return false;
		else
			return true;
	}
}
