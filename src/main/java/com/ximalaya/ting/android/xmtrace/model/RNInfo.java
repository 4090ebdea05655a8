/*
 * Holds a React Native bundle name and version, plus a config VersionInfo built from them at
 * construction.
 */
package com.ximalaya.ting.android.xmtrace.model;

public class RNInfo extends BaseModel {
	private String rnVersion;
	private String rnBundleName;
	private ConfigInfo.VersionInfo configVersion;
	public RNInfo(String rnVersion, String rnBundleName){
		this.rnVersion = rnVersion;
		this.rnBundleName = rnBundleName;
		// Uses the two-argument VersionInfo constructor, so bundleVersion is set and versionValue
		// stays null; a later setRnVersion does not touch this object.
		this.configVersion = new ConfigInfo.VersionInfo(rnBundleName,rnVersion);
	}

	public String getRnVersion() {
		return rnVersion;
	}

	public String getRnBundleName() {
		return rnBundleName;
	}

	public void setRnVersion(String rnVersion) {
		this.rnVersion = rnVersion;

	}

	public void setConfigVersion(ConfigInfo.VersionInfo configVersion) {
		this.configVersion = configVersion;
	}

	public ConfigInfo.VersionInfo getConfigVersion() {
		return configVersion;
	}

	@Override
	public String toString() {
		return "rnVersion="+rnVersion+" rnBundleName="+rnBundleName;
	}
}
