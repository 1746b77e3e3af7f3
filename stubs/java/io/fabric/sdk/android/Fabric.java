// Stand-in for Fabric's io.fabric.sdk.android.Fabric: holds the context and kits it is given
// and does nothing else.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static Fabric singleton;

    private final Context context;
    private final Kit[] kits;

    private Fabric(Context context, Kit[] kits) {
        this.context = context;
        this.kits = kits;
    }

    public static Fabric with(Context context, Kit... kits) {
        singleton = new Fabric(context, kits);
        return singleton;
    }
}
