package com.fenronor.jedai.core.internal;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts only names that begin with the prefix given at construction, so LogWriteTask counts only
 * its own log files.
 */
final class PrefixFilter implements FilenameFilter {

    private LogWriteTask task;
    private String prefix;

    PrefixFilter(LogWriteTask pParent, String pPrefix) {
        this.task = pParent;
        this.prefix = pPrefix;
    }

    @Override
    public final boolean accept(File dir, String name) {
        return name.startsWith(prefix);
    }
}
