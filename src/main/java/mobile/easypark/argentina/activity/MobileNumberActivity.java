/*
 * Lists the logged-in client's mobile numbers and lets the user add or delete one, with each
 * change confirmed by re-entering the password in a shared dialog. initUI builds the dialog and
 * its Done and Cancel buttons once. Each add or delete tap re-binds Done to the action at hand,
 * clears the password field and shows the dialog. Done hashes the password with MD5 and starts the
 * matching task, unless one of that kind is already running. onResume finishes the screen when
 * nobody is logged in; otherwise it rebuilds the list adapter.
 */
package mobile.easypark.argentina.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import mobile.easypark.argentina.activity.tasks.myaccount.AddMobileNumberTask;
import mobile.easypark.argentina.activity.tasks.myaccount.DeleteMobileNumberTask;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.CityList;
import mobile.easypark.bean.ExtrasDefinition;
import mobile.easypark.bean.MD5Generator;
import mobile.easypark.bean.MobileNumber;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bermuda.prod.R;

public class MobileNumberActivity extends DefaultBaseActivity implements View.OnClickListener {
	Button bNumerAddMobile,confirm,close;
	EditText etAddMobile, etPassword;
	ListView mListView;
	List<MobileNumber> mobNum;
	ClientApplication ca;
	
	TextView tvMobNum;
	ImageView delete;
	RelativeLayout item,view;
	/**
	 * Row layout for the adapter, set in initUI before onResume reads it.
	 */
	int layout;
	RelativeLayout mobileNumbers;
	/**
	 * One password-confirm dialog shared by add and delete. Its Done listener is replaced before
	 * every show, so it always acts on the latest request.
	 */
	Dialog dialog;
	private AddMobileNumberTask addMobileTaskInstance;
	private DeleteMobileNumberTask deleteMobileTaskInstance;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(getRTLResourceId(R.layout.mobile_number));
		mobileNumbers = (RelativeLayout) findViewById(R.id.main_content);
		
		// Touching the background hides the soft keyboard; returning false lets the touch
		// continue.
		mobileNumbers.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			
				InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			
				return false;
			}
		});
		
		initUI();
		initDrawer(getTitle().toString(), this);
		
	}
	
	private void initUI(){
		
		 if (mListView == null) {
		        mListView = (ListView) findViewById(R.id.list);
		        
		  }	

		etAddMobile = (EditText) findViewById(R.id.etAddMobile);
		
		bNumerAddMobile = (Button) findViewById(R.id.bNumerAddMobile);
		bNumerAddMobile.setOnClickListener(this);
		
		dialog = new Dialog(this);
		dialog.setContentView(R.layout.custom_confirm_password_dialog);
		// A transparent window background leaves only the custom layout's own shape visible.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		
		etPassword = (EditText) dialog.findViewById(R.id.etPassword);
		confirm = (Button) dialog.findViewById(R.id.bConfirmOK);
		close = (Button) dialog.findViewById(R.id.bConfirmCancel);
		confirm.setText(R.string.Done);
		close.setText(R.string.Cancel);
		
				
		layout = R.layout.mobile_list_item;
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		ca = (ClientApplication) getApplication();
		if(ca.getLoggedClient() == null){
			finish();
		} else {
			// Each resume rebuilds the adapter from the application's current number list, so
			// numbers added or removed elsewhere show up on return.
			mobNum = ca.getClientMobileNumbers();
			ArrayAdapter<MobileNumber> adapter = new ArrayAdapter<MobileNumber>(this, layout, mobNum){
				@Override
				public View getView(final int position, View itemView,
						ViewGroup parent) {


					// Recycled rows are reused; only a null itemView causes a new row to be
					// inflated through createView.
					if (itemView != null) {
						view = (RelativeLayout) itemView;
					}else {
						view = createView(parent);
					}
					
					// Rows alternate colors: positions 0 and 2 are white, and position 1 is light
					// blue.
					if (position % 2 == 1) {
						view.setBackgroundColor(getResources().getColor(R.color.lightBlue));
					}else {
						view.setBackgroundColor(getResources().getColor(R.color.white));
					}

					tvMobNum = (TextView)view.findViewById(R.id.tvMobNum);
					tvMobNum.setText(mobNum.get(position).getNumber());
					
					delete = (ImageView)view.findViewById(R.id.delete);
					// The row index is stored as the tag and read at click time, so a recycled row
					// deletes the number it currently shows.
					delete.setTag(position);
					delete.setOnClickListener(new View.OnClickListener() {
					
						@Override
						public void onClick(View v) {
							final int pos = (Integer)v.getTag();
							confirm.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									String password= etPassword.getText().toString().trim();
									try {
										// The MD5 hash of the trimmed password is sent rather than
										// the plain text. If hashing throws, the stack trace is
										// printed and no task starts, but the dialog still closes.
										String hPassword = MD5Generator.getMD5Hash(password);
										// A new delete starts unless the previous one is still
										// RUNNING; a finished or pending instance is simply
										// replaced.
										if (deleteMobileTaskInstance == null || !deleteMobileTaskInstance.getStatus().equals(AsyncTask.Status.RUNNING)) {
											deleteMobileTaskInstance = new DeleteMobileNumberTask(MobileNumberActivity.this, mobNum.get(pos).getIdMobile(), hPassword);
											deleteMobileTaskInstance.execute();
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
							// Clearing the field before showing the dialog means each confirmation
							// starts empty.
							etPassword.setText("");
							dialog.show();
															
						}
					});
									
					
					return view;
				}
					
					
					private RelativeLayout createView(ViewGroup parent) {
						item = (RelativeLayout) getLayoutInflater().inflate(
								layout, parent, false);
						return item;
					}
				
				};	
				
			mListView.setAdapter(adapter);
			
		}
		
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bNumerAddMobile:
			// Same confirmation flow as delete, except that Done adds the trimmed number typed in
			// etAddMobile.
			confirm.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String password= etPassword.getText().toString().trim();
					try {
						String hPassword = MD5Generator.getMD5Hash(password);
						if (addMobileTaskInstance == null || !addMobileTaskInstance.getStatus().equals(AsyncTask.Status.RUNNING)) {
							addMobileTaskInstance = new AddMobileNumberTask(MobileNumberActivity.this, etAddMobile.getText().toString().trim(), hPassword);
							addMobileTaskInstance.execute();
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
			etPassword.setText("");
			dialog.show();	
			break;
		default:
			break;
		}
	}
	
	@Override
	public void TaskCompleted(TaskType taskType, Object data) {
		// Only the all-cities result is handled here; results of other task types, including add
		// and delete, are ignored.
		if (taskType == TaskType.CITY_INFO_ALL_CITIES) {
			if(data != null) {
				Intent i = new Intent(this, CityInfoActivity.class);
				i.putExtra(ExtrasDefinition.CITY_LIST.toString(), (CityList)data);
				startActivity(i);
			}

		} 
	}

}
