/*
 * Tops up demo through PagoExpress and checks that nothing is credited at once: the server's order
 * stays open and the credit stays at 20.00. The reference shown is the server's order id padded to
 * ten digits. The barcode screen draws a Code 128 image, which the test reads back with ZXing and
 * compares with the expected text.
 */
package mobile.easypark.argentina.activity;

import static mobile.easypark.argentina.activity.PayFlowAddCreditActivityTest.assertShown;
import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.Code128Reader;

import host.AppHost;
import mobile.easypark.bermuda.prod.R;
import server.GatewayEndpoints;

/**
 * F10: add credit through PagoExpress: a reference to pay in cash at a payment point, shown as a
 * number and as a barcode; the credit waits for the cash.
 */
@RunWith(RobolectricTestRunner.class)
public class PagoExpressAddCreditActivityTest {

	@Test
	public void pagoExpressReferenceIsShownAsABarcode() throws Exception {
		try (AppHost host = new AppHost()) {
			PayFlowAddCreditActivityTest.openAddCredit(host);
			// Picks the gateway by the text of its string resource, as the list shows it.
			host.pick("lvGatwesList", host.current().getString(R.string.pm_5));
			host.type("etAmount", "10");
			host.click("bConfirm");
			host.click("btnContinue");
			assertEquals("PagoExpressTransactionDetailsActivity", host.screenName());
			GatewayEndpoints.Order order = GatewayEndpoints.gateways(host.state()).orders.get(0);
			// An amount of 10.00 plus a fee of 0.75 gives the 10.75 total; the reference is the
			// order id zero-padded to ten digits, so 42 becomes 0000000042.
			assertShown(host, String.format("%010d", order.id), "BMD 10.00", "BMD 0.75", "BMD 10.75");
			host.click("llButtonGenerateBarcode");
			assertEquals("BarcodeReferenceNumberActivity", host.screenName());
			// Copies the drawn bitmap's pixels row by row into one ARGB array, the layout
			// RGBLuminanceSource expects.
			Bitmap drawn = ((BitmapDrawable) ((ImageView) host.shown("ivBarcodeImage")).getDrawable()).getBitmap();
			int[] pixels = new int[drawn.getWidth() * drawn.getHeight()];
			drawn.getPixels(pixels, 0, drawn.getWidth(), 0, 0, drawn.getWidth(), drawn.getHeight());
			// Binarizes the image and decodes it as Code 128; if no barcode can be read, decode
			// throws and the test fails.
			String read = new Code128Reader().decode(new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(drawn.getWidth(), drawn.getHeight(), pixels)))).getText();
			// The text is a fixed prefix, then the padded order id, then the total without its
			// point, so 10.75 becomes 1075.
			assertEquals("56681" + String.format("%010d", order.id) + "1075", read);
			// The same digits are also shown as text on the barcode screen.
			assertShown(host, read);
			assertEquals("open", order.status);
			assertEquals(new BigDecimal("20.00"), host.state().account("demo").credit);
		}
	}
}
