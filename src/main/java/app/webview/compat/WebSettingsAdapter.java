package app.webview.compat;

import android.webkit.WebSettings;

import boundary.BoundaryInterfaces;

import compat.CompatFactory;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

import websettings.CompatWebSettings;

public class WebSettingsAdapter {

  /**
   * Wraps the platform settings so that compat features can be called on them; the conversion goes
   * through the converter held by CompatFactory.Instance.
   */
  public static CompatWebSettings toCompatSettings(WebSettings settings) {
    return new CompatWebSettings(
        BoundaryInterfaces.create(
            WebSettingsBoundaryInterface.class,
            ((WebkitToCompatConverterBoundaryInterface) CompatFactory.Instance.holder.converter)
                .convertSettings(settings)));
  }
}
