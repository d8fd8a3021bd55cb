package mobile.easypark.argentina.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.Pin;
import mobile.easypark.bermuda.prod.R;

/**
 * Dialog listing the LPN of each pin held by ClientApplication as a checkbox. It returns the
 * ticked pins to the host activity, which must implement SelectLpnsDialogListener.
 */
public class SelectLpnsFragment extends DialogFragment {

	public interface SelectLpnsDialogListener {
		void onDialogPositiveClick(List<Pin> selectedPins);
		void onDialogNegativeClick(DialogFragment dialog);
	}
	
	// Use this instance of the interface to deliver action events
	SelectLpnsDialogListener mListener;
	/**
	 * Both selection fields are created only when null (the tick array is resized to the pin count
	 * if that changes), so ticks made earlier on this instance are kept when the dialog is built again.
	 */
	private boolean[] selectedIndexes;
	private List<Pin> mSelectedItems;
	private List<Pin> pinList;
	
	// Override the Fragment.onAttach() method to instantiate the SelectLpnsDialogListener
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Verify that the host activity implements the callback interface
		try {
			// Instantiate the SelectLpnsDialogListener so we can send events to the host
			mListener = (SelectLpnsDialogListener) activity;
		} catch (ClassCastException e) {
			// The activity doesn't implement the interface, throw exception
			throw new ClassCastException(activity.toString() + " must implement SelectLpnsDialogListener interface");
		}
	}
	
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		
		ClientApplication clientApp = (ClientApplication)getActivity().getApplication();
		pinList = clientApp.getPins();
		String[] pinLpns = new String[pinList.size()];
		
		
		if (selectedIndexes == null) {
			// Sized by the pin count on the first build.
			selectedIndexes = new boolean[pinList.size()];
		    Arrays.fill(selectedIndexes, false);  // this sets all the values to false
		} else if (selectedIndexes.length != pinList.size()) {
			// Pin count changed since the last build; new entries start unticked.
			selectedIndexes = Arrays.copyOf(selectedIndexes, pinList.size());
		}
		if (mSelectedItems == null) {
			mSelectedItems = new ArrayList<Pin>();
		}
		
		// Labels follow pinList order, so a click index maps straight to pinList.get(index).
		for (int i=0; i < pinList.size(); i++){
			pinLpns[i] = pinList.get(i).getLpn().getLpn();
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Set the dialog title
		builder.setTitle(R.string.selectLpns)
		// Specify the list array, the items to be selected by default,
		// and the listener through which to receive callbacks when items are selected
		.setMultiChoiceItems(pinLpns, selectedIndexes,
				new DialogInterface.OnMultiChoiceClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int index, boolean selected) {
						// Kept in step with the checkbox so the same ticks are passed as defaults
						// on a rebuild.
						selectedIndexes[index] = selected;
	                    // Unticking removes the pin by equality; a pin not in the list is left
	                    // alone.
	                    if (selected) {
	                        // if the user checked the item, add it to the selected items
	                    	mSelectedItems.add(pinList.get(index));
	                    } else if (mSelectedItems.contains(pinList.get(index))) {
	                        // else if the item is already in the array, remove it
	                    	mSelectedItems.remove(pinList.get(index));
	                    }
					}
				})
				// Set the action buttons
				.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// Send the positive button event back to the host activity
						mListener.onDialogPositiveClick(mSelectedItems);
					}
				})
				.setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// Send the negative button event back to the host activity
						mListener.onDialogNegativeClick(SelectLpnsFragment.this);
					}
				});

		return builder.create();
	}
	
}
