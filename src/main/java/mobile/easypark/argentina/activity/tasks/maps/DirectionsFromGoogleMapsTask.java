/*
 * Background task that fetches directions from a start point to a tapped zone's point, then opens
 * a floating dialog over the map for that zone. BackgroundJob turns any fetch error into a FAIL
 * result. PostExecute then either shows an alert with the message, or closes the open window,
 * records the selected zone and builds a dialog. Zones of MarkerType EasyPark get the find-park
 * layout with Drive To and Details buttons; other markers get the parking-lot layout filled with a
 * label/value table. createAlertWindow stores the dialog in the activity's OpenWindow, which the
 * binding methods then read, so it must run first.
 */
package mobile.easypark.argentina.activity.tasks.maps;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.FindParkingActivity;
import mobile.easypark.argentina.activity.flowListeners.CloseFindParkDialogListener;
import mobile.easypark.argentina.activity.flowListeners.DetailsListener;
import mobile.easypark.argentina.activity.flowListeners.DriveToListener;
import mobile.easypark.argentina.activity.helper.DialogHelpers;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.MarkerType;
import mobile.easypark.bean.ParkingLotDetailsItem;
import mobile.easypark.bean.Point;
import mobile.easypark.bean.RoutesGoogleDirection;
import mobile.easypark.bean.ZoneItem;
import mobile.easypark.bean.service.ReturnType;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.FindParkService;

public class DirectionsFromGoogleMapsTask extends AsyncTaskBase<Point, Integer, RoutesGoogleDirection, FindParkingActivity> {

	private GoogleMap googleMap;
	private ZoneItem item;
	/**
	 * Resolved once from LblColorFontDialog and applied to every table cell that AddItem creates.
	 */
	private int textColor;
	private Context context;

	public DirectionsFromGoogleMapsTask(FindParkingActivity contextInstance, GoogleMap googleMap2, ZoneItem item2) {
		super(contextInstance);
		this.googleMap = googleMap2;
		this.item = item2;
		this.textColor = contextInstance.getResources().getColor(
				R.color.LblColorFontDialog);
		this.context = contextInstance;

	}

	@Override
	protected RoutesGoogleDirection BackgroundJob(Point... params)throws UnsupportedEncodingException, IllegalStateException, NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, IOException, Exception, CoreException {
		Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) START");
		// params[0] is the start and params[1] the destination; passing fewer than two points
		// throws ArrayIndexOutOfBoundsException before any request is made.
		Point start = params[0];
		Point detest = params[1];
		FindParkService _findParkService = new FindParkService();
		RoutesGoogleDirection result;
		try
		{
			result = _findParkService.getDirectionsFromGoogleMaps(context, start, detest);
		}
		catch (Exception ex) 
		{
			Logger.error(getClass(),getClass().getSimpleName(),ex);
			result=new RoutesGoogleDirection();
			result.setReturnType(ReturnType.FAIL);
			result.getReturnType().setDesc(ex.getLocalizedMessage());
		}
		Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) END");
		return result;

	}

	@Override
	public void PostExecute(RoutesGoogleDirection result) 
	{
		ClientApplication appContext=((ClientApplication) ContextInstance.getApplication());
		if (result.getReturnType()==ReturnType.FAIL)
		{
			DialogHelpers.showAlertDialog(ContextInstance,result.getReturnType().getDesc());
		}else
		{
			//Draw the popup on the map
			ContextInstance.closeOpenedWindow();
			// SelectedZone is set before the dialog is built; for logged clients the application's
			// selectedParkingZone also receives this zone's id.
			ContextInstance.SelectedZone = this.item;
			if (item.MarkerType == MarkerType.EasyPark) 
			{
				if (appContext.getLoggedClient()!=null)
				{
					appContext.selectedParkingZone.setIdParkingZone(ContextInstance.SelectedZone.ZoneStreet.getParkingZone().getIdParkingZone());
				}
				 createAlertWindow();
				 BindEasyParkData(result);
			}
			else
			{
				 // Parking-lot dialogs are 150 dp tall, while EasyPark dialogs use the default of
				 // 130 dp.
				 createAlertWindow(150);
				 BindParkingLotData(result);
			}
			
		}
		
	}

	
	public void createAlertWindow()
	{
		this.createAlertWindow(130);
	}
	public void createAlertWindow(int height) 
	{
		//Create new AlertDialog
		AlertDialog _alertDialog = new AlertDialog.Builder(ContextInstance).create();
		
		// show() comes before setContentView because an AlertDialog installs its own content when
		// first shown, which would replace a layout set earlier.
		_alertDialog.show();
		
        if (item.MarkerType == MarkerType.EasyPark)
        {
        	_alertDialog.setContentView(ContextInstance.getRTLResourceId(R.layout.find_park_dialog));
        }
        else
        {
        	_alertDialog.setContentView(ContextInstance.getRTLResourceId(R.layout.parking_lot_dialog));
        }
        
		Window _window=_alertDialog.getWindow();
	    // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the map behind it, and
	    // clearing FLAG_DIM_BEHIND keeps the map undimmed.
	    _window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
	    _window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	    _window.setGravity(Gravity.CENTER_HORIZONTAL);
	    ColorDrawable _transparentBackground = new ColorDrawable(Color.WHITE);
	    _transparentBackground.setAlpha(157);
	    // Width is the screen width minus 50 dp and height is the given dp. If 50 dp converts to
	    // 150 px, a screen 1080 px wide gives a window 930 px wide.
	    _window.setLayout(ContextInstance.getWindowManager().getDefaultDisplay().getWidth() - HelperUtil.convertDpToPixel(50, ContextInstance), HelperUtil.convertDpToPixel(height, ContextInstance));
	    // Stored on the activity so the Bind methods can look up their views in this dialog.
	    ContextInstance.OpenWindow=_alertDialog;
	}
	
	private void BindEasyParkData(RoutesGoogleDirection result)
	{
		 ((TextView)ContextInstance.OpenWindow.findViewById(R.id.tvHeader)).setText(item.title);
		 ((TextView)ContextInstance.OpenWindow.findViewById(R.id.tvMessage)).setText(item.snippet);
		
		Button _bDriveTo=(Button)ContextInstance.OpenWindow.findViewById(R.id.bDriveTo);
		_bDriveTo.setOnClickListener(new DriveToListener(googleMap,result,this.item,ContextInstance.OpenWindow));
		
		Button _bDetails=(Button)ContextInstance.OpenWindow.findViewById(R.id.bDetails);
		// Without a logged client the Details button is hidden, though it still gets a listener;
		// with one it is enabled only while the client is subscribed.
		if (((ClientApplication) ContextInstance.getApplication()).getLoggedClient()==null)
		{
			_bDetails.setVisibility(View.GONE);
		}
		_bDetails.setOnClickListener(new DetailsListener(ContextInstance,item.ZoneStreet,ContextInstance.OpenWindow));
		if (((ClientApplication)ContextInstance.getApplication()).getLoggedClient()!=null)
		{
			_bDetails.setEnabled(((ClientApplication) ContextInstance.getApplication()).getLoggedClient().isClientSubscribed());
		}
	}
	
	private void BindParkingLotData(RoutesGoogleDirection result)
	{
		((Button)ContextInstance.OpenWindow.findViewById(R.id.bDriveTo)).setOnClickListener(new DriveToListener(googleMap,result,this.item,ContextInstance.OpenWindow));
		((Button)ContextInstance.OpenWindow.findViewById(R.id.bClose)).setOnClickListener(new CloseFindParkDialogListener(ContextInstance));
		
		TableLayout _tlDetails=(TableLayout)ContextInstance.OpenWindow.findViewById(R.id.tlDetails);
		// Each ParkingLotDetailsItem becomes one row: its label with 15 dp of right padding, then
		// its value in a cell 70 dp wide. An empty list leaves the table with no rows.
		for (ParkingLotDetailsItem _item : this.item.ParkingLotDetils)
		{
        	TableRow _row=new TableRow(ContextInstance);
        	
    		 AddItem(_row, _item.Label, 0, 15);
    		 AddItem(_row, _item.Value, 70, 0);
    			 
    		 _tlDetails.addView(_row, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,TableLayout.LayoutParams.WRAP_CONTENT));
    		 
    	     _tlDetails.setWeightSum(1); 
		}
	}
	private void AddItem(TableRow row,String Text,int width,int padRight)
	{
		 TextView _cell=new TextView(ContextInstance);
		 _cell.setTextColor(textColor);
		 // A zero for padRight or width means that setting is left at the TextView default.
		 if (padRight>0)
		 {
			 _cell.setPadding(0, 0, HelperUtil.convertDpToPixel(padRight, ContextInstance), 0); 
		 }
		 if (width>0)
		 {
			 _cell.setWidth(HelperUtil.convertDpToPixel(width, ContextInstance));
		 }
		
		 // Multi-line cells let long labels and values wrap inside the table.
		 _cell.setSingleLine(false);
		 _cell.setText(Text);
		 row.addView(_cell);
		
	}

}
