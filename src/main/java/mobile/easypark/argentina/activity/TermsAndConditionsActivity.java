/*
 * Shows terms and conditions as HTML, taking the markup from the TERMS extra and loading it into a
 * WebView with a transparent background and caching turned off.
 */
package mobile.easypark.argentina.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import mobile.easypark.bean.ExtrasDefinition;
import mobile.easypark.bermuda.prod.R;

/**
 * Terms and Conditions activity
 *
 */
public class TermsAndConditionsActivity extends DefaultBaseActivity {

	WebView vwTC;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.terms);

		initUI();
	}

	private void initUI() {

		String terms = (String) getExtras(ExtrasDefinition.TERMS.toString());
		
		vwTC = (WebView) findViewById(R.id.vwTC);
		
		// Fully transparent, so the layout behind the WebView shows through.
		vwTC.setBackgroundColor(0x00000000);
		vwTC.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		
		vwTC.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		vwTC.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		
		// With a null base URL the string is rendered directly as UTF-8 HTML, and nothing is
		// fetched from a server.
		vwTC.loadDataWithBaseURL(null, terms, "text/html", "UTF-8", null);
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();

	}

}
