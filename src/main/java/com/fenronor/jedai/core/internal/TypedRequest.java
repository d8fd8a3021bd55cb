package com.fenronor.jedai.core.internal;

/**
 *  A {@link StoredRequest} whose tag is an encoded string decoded on demand.
 */
public final class TypedRequest extends StoredRequest {
  private static int modulus = 89;

  TypedRequest() {
  }

  /**
   * Creates a new request instance.
   *
   * @param rowId The row ID passed to {@link StoredRequest}.
   */
  public TypedRequest(String rowId) {
    super(rowId);
  }

  @Override
  public final String getTag() {
    return decodeString(1, "", 3, 163, true).intern();
  }

  private static String decodeString(int key, String string, int length, int mask, boolean reverse) {
    char[] chars = string != null ? string.toCharArray() : null;
    char[] result = new char[length];
    for (int i = 0; i < length; ++i) {
      result[i] = (char) ((char) (chars[i] + mask) - modulus);
    }
    if (key > 0) {
      // Rotate left by key positions.
      char[] shifted = new char[length];
      System.arraycopy(result, 0, shifted, 0, length);
      System.arraycopy(shifted, 0, result, length - key, key);
      System.arraycopy(shifted, key, result, 0, length - key);
    }
    if (reverse) {
      char[] reversed = new char[length];
      for (int i = 0; i < length; i++) {
        reversed[i] = result[length - i - 1];
      }
      result = reversed;
    }
    return new String(result);
  }

  @Override
  public final void execute() {
  }
}
