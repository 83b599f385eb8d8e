/*
 * Constant build metadata for the app: a release build with debugging off, plus its application
 * id, version code and version name.
 */
package com.daldarix.yaooapatriarch;

public final class AppBuildInfo {

	public static final String flavor = "";

	public static final String buildType = "release";

	public static final boolean debug = false;

	public static final String applicationId = "com.daldarix.yaooapatriarch";

	public static final int versionCode = 12;

	public static final String versionName = "1.1.1";

}
