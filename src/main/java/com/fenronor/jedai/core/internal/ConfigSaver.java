/*
 * Persists a freshly fetched config string and then notifies listeners; ConfigManager2 runs it
 * through its main-thread runner. It parses the string, writes the raw text to the config file,
 * swaps the parsed object into the owner's SdkContext and finally calls the owner's initialize.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.config.JedAISDKConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

final class ConfigSaver implements Runnable {
	private String configJson;
	private ConfigManager2 owner;

	ConfigSaver(ConfigManager2 owner, String configJ) {
		this.owner = owner;
		this.configJson = configJ;
	}

	@Override
	public final void run() {
		// If parsing yields null nothing is written or swapped, yet initialize still runs so
		// listeners get the current config.
		JedAISDKConfig scc = SdkConfigParser.parseConfig(configJson);
		if (scc != null) {
			SdkContext in = owner.state;
			String configJson = this.configJson;
			File config = StorageFileProvider.getFile(in.context, SdkContext.decode('\u8574', 0, 6).intern());
			if (config == null) {
				in.LOG.warning(in.decode('\u9fd6', 6, 61).intern());
			} else {
				Writer writer = null;
				try {
					writer = new FileWriter(config);
					writer.write(configJson);
					// The context is updated only after the write succeeded; a failed write leaves
					// the previous config in place.
					in.config = scc;
					in.LOG.info(in.decode('\u0563', 67, 22).intern(), in.config);
				} catch (IOException e) {
					SdkContext.LOG.error(e, SdkContext.decode('\udf19', 113, 40).intern());
				} finally {
					if (writer != null) {
						try {
							writer.close();
						} catch (IOException e) {
							SdkContext.LOG.error(e, SdkContext.decode('\0', 89, 24).intern());
						}
					}
				}
			}
		}

		owner.initialize();
	}
}
