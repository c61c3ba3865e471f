package app.webview.compat;

import android.webkit.WebSettings;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

import androidx.webkit.internal.WebViewGlueCommunicator;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public class WebSettingsAdapter {

  /**
   * Wraps the platform settings so that compat features can be called on them; the conversion goes
   * through the converter of the WebView provider factory (WebViewGlueCommunicator).
   */
  public static androidx.webkit.internal.WebSettingsAdapter toCompatSettings(WebSettings settings) {
    return new androidx.webkit.internal.WebSettingsAdapter(
        BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            WebSettingsBoundaryInterface.class,
            WebViewGlueCommunicator.getFactory().getWebkitToCompatConverter()
                .convertSettings(settings)));
  }
}
