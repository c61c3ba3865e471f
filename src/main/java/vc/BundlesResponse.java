package vc;

import java.util.ArrayList;
import java.util.List;

import com.evsanor.dravino.android.core.catalog.bundles.Bundle;

/** The server's answer listing the service's bundles (get-bundles): saved to the bundle store as is. */
public class BundlesResponse {

    public final List<Bundle> bundles = new ArrayList<>();
}
