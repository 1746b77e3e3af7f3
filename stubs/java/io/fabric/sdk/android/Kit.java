// Stand-in for Fabric's io.fabric.sdk.android.Kit: an empty base for the kits handed to
// Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
