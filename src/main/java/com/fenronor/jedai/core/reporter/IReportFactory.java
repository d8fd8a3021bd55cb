package com.fenronor.jedai.core.reporter;

import java.io.IOException;

/**
 * Makes one kind of report; the id names the kind.
 */
public interface IReportFactory {

    String getId();

    Report generate() throws IOException;
}
