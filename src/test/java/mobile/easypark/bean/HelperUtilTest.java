/*
 * Builds a country whose currency symbol is BMD and client settings holding a money pattern. It
 * checks that addSumbol formats the amount and appends a space and the symbol.
 */
package mobile.easypark.bean;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Amounts as every screen shows them: the operator's pattern and the country's symbol. */
@RunWith(RobolectricTestRunner.class)
public class HelperUtilTest {

	@Test
	public void symbolOnTheRightFollowsTheAmountAndNoPatternLeavesThePlainAmount() {
		Country country = new Country();
		Currency currency = new Currency();
		currency.setSymbol("BMD");
		country.setCurrency(currency);
		ClientSettings settings = new ClientSettings();
		settings.moneyFormatRegExp = "#,##0.00";
		// Under #,##0.00, 1234.5 gains a grouping comma and a second decimal: 1,234.50.
		assertEquals("1,234.50 BMD", HelperUtil.addSumbol(new BigDecimal("1234.5"), country, settings));
		// With no pattern the amount keeps BigDecimal's plain form, 1234.5, with no padding or
		// grouping.
		settings.moneyFormatRegExp = null;
		assertEquals("1234.5 BMD", HelperUtil.addSumbol(new BigDecimal("1234.5"), country, settings));
	}
}
