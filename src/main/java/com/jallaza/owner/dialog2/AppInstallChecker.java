/*
 * Reports whether a package name appears, by exact string match, among the packages the
 * PackageManager returns.
 */
package com.jallaza.owner.dialog2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AppInstallChecker {
    public static final boolean isInstalled(Context context, String packageName) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(packageName, "packageName");
        PackageManager pm = context.getPackageManager();

        // Flag 0 requests plain PackageInfo records, and only packageName is read. A null list
        // leaves the name list empty, so the result is false. Every call queries the
        // PackageManager again; nothing is cached.
        List installedPackages = pm.getInstalledPackages(0);
        List pn = (List)(new ArrayList());
        if (installedPackages != null) {
            Iterator iterator = installedPackages.iterator();

            while(iterator.hasNext()) {
                PackageInfo pack = (PackageInfo)iterator.next();
                pn.add(pack.packageName);
            }
        }

        return pn.contains(packageName);
    }

}
