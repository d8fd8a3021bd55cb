/*
 * Guides licence plate entry in an EditText against the pattern "$$$###", which getInputType reads
 * as three letters then three digits. Before each edit it caps the length at the pattern's six
 * characters. On each change it switches the keyboard to letters or digits for the next position.
 * After the edit it moves the cursor to the end and clears the re-entry flag. All of this applies
 * only while checkForLpnRegex returns true; otherwise input is unlimited capitalized text.
 */
package mobile.easypark.argentina.activity.helper;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.Client;

public class LpnWatcher implements TextWatcher {
    private EditText editText;
    String regEx;
    private boolean isInTextChanged;
    private boolean isInAfterTextChanged;
    private int shiftCursor;
    private int maxTextLength;
    String[] lpnFormats;
    Context mContext;
    ClientApplication clientApplication;
    Client client;
    public LpnWatcher(Context context, ClientApplication app, EditText editText) {
        this.editText = editText;
        this.isInTextChanged = false;
        this.isInAfterTextChanged = false;
        mContext = context;
        clientApplication = app;
        client = clientApplication.getLoggedClient();
        regEx = "$$$###";
        // Six, the pattern's length, serves both as the length cap and as the cursor position at
        // which the keyboard is hidden.
        this.maxTextLength = regEx.length();
    }

    @Override
    public synchronized void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if(clientApplication.checkForLpnRegex())
            editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxTextLength) });
        else editText.setFilters(new InputFilter[] {});
    }

    @Override
    public synchronized void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!isInTextChanged && clientApplication.checkForLpnRegex()) {
            this.isInTextChanged = true;
            this.shiftCursor = this.editText.getSelectionStart();
            // The cursor marks the next character to type. After three letters it sits at 3 and
            // regEx.charAt(3) is '#', so a number keyboard is set. At 0 or at 6 the keyboard is
            // hidden instead.
            if(shiftCursor != maxTextLength && shiftCursor !=0)
                editText.setInputType(getInputType(regEx.charAt(shiftCursor)));
            else {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        } else
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
    }

    @Override
    public synchronized void afterTextChanged(Editable s) {
        // Moving the cursor to the end and resetting isInTextChanged lets the next edit be
        // processed again; the guard keeps this block from re-entering itself.
        if (!this.isInAfterTextChanged) {
            this.isInAfterTextChanged = true;
            this.editText.setSelection(editText.getText().length());
            this.isInTextChanged = false;
            this.isInAfterTextChanged = false;
        }
    }

    // Maps a pattern character to an input type: '$'/'@' letters, '#' digits.
    private int getInputType(Character inputLetter) {
        int inputType = InputType.TYPE_CLASS_TEXT;

        if (inputLetter == '$' || inputLetter == '@')
            inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
        else if (inputLetter == '#')
            inputType = InputType.TYPE_CLASS_NUMBER;
        return inputType;
    }

}
