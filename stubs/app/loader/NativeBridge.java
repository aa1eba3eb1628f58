// Stand-in for the outside loader that held the SDK's hidden strings. It decodes nothing:
// each method hands its argument back unchanged, so every hidden string is "" at run time.
package app.loader;

public final class NativeBridge {
  private NativeBridge() {
  }

  public static String decode(String value) {
    return value;
  }

  public static String getString(String value) {
    return value;
  }

  public static String mnuzE(String value) {
    return value;
  }
}
