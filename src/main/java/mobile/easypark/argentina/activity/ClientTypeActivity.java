/*
 * Lets a logged-in client switch between the client accounts held by the application and starts
 * LoginActivityTask with the chosen account. onResume rebuilds the combo on every resume and
 * preselects the account whose id matches the logged client, and it closes the screen when nobody
 * is logged in. ca is set in onResume, which the activity lifecycle runs before any button can be
 * tapped.
 */
package mobile.easypark.argentina.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;

import mobile.easypark.argentina.activity.tasks.TaskHelper;
import mobile.easypark.argentina.activity.tasks.myaccount.LoginActivityTask;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.Client;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.widget.ComboBox;

public class ClientTypeActivity extends DefaultBaseActivity
{
	ComboBox sClients;
	Button bConfirm;
	Button bCancel;
	LoginActivityTask loginTaskInstance;
	ClientApplication ca;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(getRTLResourceId(R.layout.client_type));

		initUI();

		initDrawer(getTitle().toString(), this);
	}

	private void initUI()
	{
		sClients = (ComboBox) findViewById(R.id.sClients);
		bConfirm = (Button) findViewById(R.id.bConfirm);
		bConfirm.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Repeated taps while a login is still running start no second task.
				if (!TaskHelper.isRunning(loginTaskInstance))
				{
					loginTaskInstance = new LoginActivityTask(ClientTypeActivity.this,
							(Client) sClients.getSelectedItem());

					loginTaskInstance.execute();

					Client client = ca.getLoggedClient();

				}
			}
		});

		bCancel = (Button) findViewById(R.id.bCancel);
		bCancel.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		ca = (ClientApplication) getApplication();

		Client chosenClient = ca.getLoggedClient();
		if (chosenClient != null)
		{
			ArrayAdapter<Client> spinneradapter = new ArrayAdapter<Client>(ClientTypeActivity.this, getRTLResourceId(R.layout.combo_box_row),
					ca.getClients());
			sClients.setAdapter(spinneradapter);
			// Position 0 stays selected when no account id matches the logged client.
			sClients.setSelection(0);
			int index = 0;

			for (Client currClient : ca.getClients())
			{
				if (currClient.getIdClient() == ca.getLoggedClient().getIdClient())
				{
					sClients.setSelection(index);
					break;
				}
				index++;
			}
			sClients.setText(getString(R.string.Client_Account));
		}
		else
			finish();
	}
}
