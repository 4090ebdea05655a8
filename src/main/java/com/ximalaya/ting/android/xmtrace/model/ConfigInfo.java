/*
 * Gson-mappable version and platform descriptors for configuration: a response wrapper holding a
 * list of version entries, each with bundle, version value, type and cid, and an OS descriptor
 * that can be built from an RNInfo as the RN type.
 */
package com.ximalaya.ting.android.xmtrace.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConfigInfo {
	public static int TYPE_NATIVE = 1;
	public static int TYPE_RN = 2;

	public static class VersionInfos {
		public int ret;
		public String msg;
		public List<VersionInfo> data;
	}

	public static class VersionInfo {
		private String bundle;
		@SerializedName("value")
		public String versionValue;
		public int type;
		public int cid;
		public String bundleVersion;// bundle version

		public VersionInfo() {
		}

		/**
		 * Sets only bundle and bundleVersion, so versionValue stays null and such entries compare
		 * equal to any other entry with a null versionValue.
		 */
		public VersionInfo(String bundle, String bundleVersion) {//rn
			this.bundle = bundle;
			this.bundleVersion = bundleVersion;
		}

		/**
		 * The version argument goes into versionValue, the field that equals compares, not into
		 * bundleVersion.
		 */
		public VersionInfo(String bundle, String bundleVersion, int cid) {
			this.bundle = bundle;
			this.versionValue = bundleVersion;
			this.cid = cid;
		}

		public VersionInfo(String type,String bundle, String bundleVersion, int cid) {
			this.versionValue = type;
			this.bundle = bundle;
			this.versionValue = bundleVersion;
			this.cid = cid;
		}

		@Override
		public boolean equals(Object obj) {
			if (!(obj instanceof VersionInfo)) {
				return false;
			}
			VersionInfo info = (VersionInfo) obj;
			if (versionValue == null) {
				return info.versionValue == null;
			}
            return versionValue.equals(info.versionValue);
		}

		public void setBundle(String bundle) {
			this.bundle = bundle;
		}

		public String getBundle() {
			return bundle;
		}
	}

	public static class OsInfo {
		public int type;
		public String version;
		public String bundle;

		public OsInfo(int type, String version, String bundle) {
			super();
			this.type = type;
			this.version = version;
			this.bundle = bundle;
		}

		public OsInfo(RNInfo info) {
			super();
			this.type = TYPE_RN;
			this.version = info.getRnVersion();
			this.bundle = info.getRnBundleName();
		}
	}
}
