/*
 * Deserialises a price preview with Gson, using ParkingInfoEvent registered as its own type
 * adapter. The JSON carries two paymentInfo entries. The one whose description starts with
 * Discount: is split into discount infos and kept out of the payments.
 */
package mobile.easypark.bean;

import static org.junit.Assert.assertEquals;

import com.google.gson.GsonBuilder;

import org.junit.Test;

/** The price preview before a start: discount steps travel inside paymentInfo descriptions. */
public class ParkingInfoEventTest {

	@Test
	public void discountStepsAreSplitOffThePayments() {
		String fee = "\"costItem\":{\"code\":1,\"name\":\"Parking fee\",\"costItem\":{\"code\":1,\"name\":\"Parking fee\"}}";
		// The discount description holds two steps separated by a semicolon, each made of three
		// dash-separated numbers.
		String json = "{\"success\":true,\"action\":2,\"actionLength\":60000,\"event\":{\"maxTime\":240,"
				+ "\"startTime\":\"05.03.2024 14:00:00\",\"endTime\":\"05.03.2024 15:30:00\",\"presetDuration\":90,\"type\":1,"
				+ "\"mobile\":{\"id\":1,\"mobileNumber\":\"14415550101\"},\"lpn\":{\"id\":2,\"lpn\":\"HC5678\"}},"
				+ "\"paymentInfo\":[{\"amountGross\":10.0," + fee + "},"
				+ "{\"description\":\"Discount:30-2.5-50;60-1-100\",\"amountGross\":0," + fee + "}]}";
		StartPark startPark = new GsonBuilder().registerTypeAdapter(ParkingInfoEvent.class, new ParkingInfoEvent())
				.create().fromJson(json, ParkingInfoEvent.class).getStartPark();
		// Only the 10.0 entry remains a payment, so the total cost is 10.0.
		assertEquals(1, startPark.getPaymentInfos().size());
		assertEquals(10.0, startPark.getTotalCost(), 0);
		assertEquals(2, startPark.getDiscountInfos().size());
		DiscountInfo free = startPark.getDiscountInfos().get(1);
		// The second step, 60-1-100, yields the description 60, the amount 1.0 and the percentage
		// 100.
		assertEquals("60 1.0 100", free.getDescription() + " " + free.getDiscountAmount() + " " + free.getPercentage());
		// Total discount is the sum of the step amounts: 2.5 + 1 = 3.5.
		assertEquals(3.5, startPark.getTotalDiscount(), 0);
	}
}
