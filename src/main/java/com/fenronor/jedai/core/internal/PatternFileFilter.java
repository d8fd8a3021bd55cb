/*
 * Accepts a file only when its whole name, without the directory part, fully matches the pattern,
 * because matches() requires a full match rather than a partial find.
 */
package com.fenronor.jedai.core.internal;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

final class PatternFileFilter implements FileFilter {

    private Pattern pattern;

    PatternFileFilter(Pattern pattern) {
        this.pattern = pattern;
    }

    @Override
    public boolean accept(File file) {
        return pattern.matcher(file.getName()).matches();
    }
}
