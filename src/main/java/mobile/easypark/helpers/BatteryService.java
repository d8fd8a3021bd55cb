/*
 * Probes a fixed sequence of sysfs battery files and reads the first line of each one that exists
 * through OneLineReader. OneLineReader logs each value under a tag built from the file name.
 * getValue returns nothing and discards every value it reads, so its only effect is the log
 * output. A device that exposes several of these files produces several log entries, in the order
 * of the checks below.
 */
package mobile.easypark.helpers;

import android.os.Build;

import java.io.File;

public class BatteryService {

	public static void getValue() {
		/**
		 * Reads device.
		 */
		if (Build.MODEL.toLowerCase().contains("desire hd")
				|| Build.MODEL.toLowerCase().contains("desire z")
				|| Build.MODEL.toLowerCase().contains("inspire")) {
			// The model check lowercases Build.MODEL, so the match ignores case. On matching
			// models batt_current is read here and read again by the unconditional probe further
			// down.
			File devBatteryCurrent = new File(
					"/sys/class/power_supply/battery/batt_current");
			if (devBatteryCurrent.exists()) {
				OneLineReader.getValue(devBatteryCurrent, false);
			}
		}
		// Each probe reads only when the file exists, so a missing path writes no log entry.
		// OneLineReader catches read errors itself and returns an empty string, so one failing
		// file does not stop the later probes.
		File devBatteryCurrent = new File(
				"/sys/devices/platform/ds2784-battery/getcurrent");
		if (devBatteryCurrent.exists()) {
			OneLineReader.getValue(devBatteryCurrent, true);
		}
		devBatteryCurrent = new File(
				"/sys/devices/platform/i2c-adapter/i2c-0/0-0036/power_supply/ds2746-battery/current_now");
		if (devBatteryCurrent.exists()) {
			OneLineReader.getValue(devBatteryCurrent, false);
		}
		devBatteryCurrent = new File(
				"/sys/devices/platform/i2c-adapter/i2c-0/0-0036/power_supply/battery/current_now");
		if (devBatteryCurrent.exists()) {
			OneLineReader.getValue(devBatteryCurrent, false);
		}

		/**
		 * Check device SMem and Batt attr text (not read).
		 */
		devBatteryCurrent = new File("/sys/class/power_supply/battery/smem_text");
		if (devBatteryCurrent.exists()) {
		}
		devBatteryCurrent = new File("/sys/class/power_supply/battery/batt_attr_text");
		if (devBatteryCurrent.exists()) {
		}

		/**
		 * Read device current.
		 */
		devBatteryCurrent = new File(
				"/sys/class/power_supply/battery/batt_current");
		if (devBatteryCurrent.exists()) {
			OneLineReader.getValue(devBatteryCurrent, false);
		}

		devBatteryCurrent = new File(
				"/sys/class/power_supply/battery/current_now");
		if (devBatteryCurrent.exists()) {
			OneLineReader.getValue(devBatteryCurrent, true);
		}

		devBatteryCurrent = new File(
				"/sys/class/power_supply/battery/batt_chg_current");
		if (devBatteryCurrent.exists()) {
			OneLineReader.getValue(devBatteryCurrent, false);
		}

		devBatteryCurrent = new File(
				"/sys/class/power_supply/battery/charger_current");
		if (devBatteryCurrent.exists()) {
			OneLineReader.getValue(devBatteryCurrent, false);
		}

		devBatteryCurrent = new File(
				"/sys/class/power_supply/max17042-0/current_now");
		if (devBatteryCurrent.exists()) {
			OneLineReader.getValue(devBatteryCurrent, false);
		}

		/**
		 * Battery temperature.
		 */
		devBatteryCurrent = new File(
				"/sys/class/power_supply/battery/batt_temp");
		if (devBatteryCurrent.exists()) {
			OneLineReader.getValue(devBatteryCurrent, false);
		}

		/**
		 * Battery volt.
		 */
		devBatteryCurrent = new File("/sys/class/power_supply/battery/batt_vol");
		if (devBatteryCurrent.exists()) {
			OneLineReader.getValue(devBatteryCurrent, false);
		}

		/**
		 * Power supply.
		 */
		devBatteryCurrent = new File("/sys/class/power_supply/battery/power");
		if (devBatteryCurrent.exists()) {
			OneLineReader.getValue(devBatteryCurrent, false);
		}

		// The health and status files hold text rather than a number. OneLineReader returns the
		// raw first line, so no parsing takes place.
		devBatteryCurrent = new File("/sys/class/power_supply/battery/health");
		if (devBatteryCurrent.exists()) {
			OneLineReader.getValue(devBatteryCurrent, false);
		}
		devBatteryCurrent = new File("/sys/class/power_supply/battery/status");
		if (devBatteryCurrent.exists()) {
			OneLineReader.getValue(devBatteryCurrent, false);
		}
	}

}
