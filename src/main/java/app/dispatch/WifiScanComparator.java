/*
 * Orders Wi-Fi scan entries in one of two ways chosen by kind. DEFAULT_ORDER compares r4_2 values
 * through j6_2.a. SIGNAL_ORDER compares ScanResult levels with WifiManager.compareSignalLevel,
 * which is negative when the first signal is weaker.
 */
package app.dispatch;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import bo.app.j6_2;
import bo.app.r4_2;

import java.util.Comparator;

public final class WifiScanComparator implements Comparator {

  public static final WifiScanComparator DEFAULT_ORDER = new WifiScanComparator(0);
  public static final WifiScanComparator SIGNAL_ORDER = new WifiScanComparator(1);

  public final int kind;

  public WifiScanComparator(int kind) {
    this.kind = kind;
  }

  @Override
  public final int compare(Object ob1, Object ob2) {
    // Any kind other than 0 compares by signal level, and mixing element types throws
    // ClassCastException.
    switch (kind) {
      case 0: {
        return j6_2.a((r4_2) ob1, (r4_2) ob2);
      }
      default: { // SIGNAL_ORDER
        return WifiManager.compareSignalLevel(((ScanResult) ob1).level, ((ScanResult) ob2).level);
      }
    }
  }
}
