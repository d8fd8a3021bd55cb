/*
 * Wraps a string; the static unwrap ignores it and returns UrlTextFetcher.fetchText for its
 * argument.
 */
package com.fenronor.jedai.core.internal;

public class StringWrapper {
  final String value;

  public StringWrapper(String value) {
    this.value = value;
  }

  public static String unwrap(final String str) {
    return UrlTextFetcher.fetchText(str);
  }
}
