/*
 * Screen for adding a licence plate. The trimmed text from the single input field is handed to
 * AddLPNTask. Cancel and task completion both leave through exit, which reopens MyCarsActivity
 * when the screen was opened with a "from" extra of "mycars" and otherwise just finishes. On
 * resume the screen closes if no client is logged in.
 */
package mobile.easypark.argentina.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import mobile.easypark.argentina.activity.tasks.myaccount.AddLPNTask;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bermuda.prod.R;

public class AddLPNActivity extends DefaultBaseActivity implements View.OnClickListener{
	Button bAddLPNConfirm, bAddLPNCancel;
	EditText etAddLPN;	
	private AddLPNTask addLPNTaskInstance;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getRTLResourceId(R.layout.add_lpn));
		
		initUI();
		initDrawer(getTitle().toString(), this);		
	}

	private void initUI() {

		etAddLPN = (EditText) findViewById(R.id.etAddLPN);
		
		bAddLPNConfirm = (Button) findViewById(R.id.bAddLPNConfirm);
		bAddLPNConfirm.setOnClickListener(this);
		
		bAddLPNCancel = (Button) findViewById(R.id.bAddLPNCancel);
		bAddLPNCancel.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		ClientApplication clientApplication = (ClientApplication)getApplication();
		if (clientApplication.getLoggedClient()==null)
		{		
			finish();
		}		
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) 
		{
			case R.id.bAddLPNCancel:
			{		
				exit();
				break;
			}
			case R.id.bAddLPNConfirm:
			{
				// Only one add request runs at a time; a press while the task is RUNNING does
				// nothing.
				if(addLPNTaskInstance == null || 
						!addLPNTaskInstance.getStatus().equals(AsyncTask.Status.RUNNING)){
					// The same trimmed input fills both task arguments.
					addLPNTaskInstance = new AddLPNTask(
							this, etAddLPN.getText().toString().trim(),
							etAddLPN.getText().toString().trim());
					addLPNTaskInstance.execute();
				}									
				break;
			}
		}
	}	
	@Override
	public void TaskCompleted(TaskType source, Object result) {
		exit();
	}
	private void exit(){
		Bundle extra = getIntent().getExtras();
		if (extra != null){
			String from = extra.getString("from");
			// The match ignores case. This screen finishes first, then a new MyCarsActivity
			// instance is started.
			if("mycars".equalsIgnoreCase(from)){
				finish();				
				startActivity(new Intent(AddLPNActivity.this, MyCarsActivity.class));
				return;
			}
		}
		finish();
	}
}
