/*
 * Builds a browse-machine-group request by storing each setting under a fixed key in the field map
 * inherited from XmlMessage.
 */
package com.example.xml;

import java.util.Map;

public class BrowseGroupMesinRequest extends XmlMessage {
	public void setUserName(String userName) { put("userName", userName); }
	public void setPassword(String password) { put("password", password); }
	public void setIdDataHeaderPilihMesin(int id) { put("idDataHeaderPilihMesin", id); }
	public void setViewYesterday(boolean view) { put("viewYesterday", view); }
	public void setViewAllToday(boolean view) { put("viewAllToday", view); }
	public void setMapSizeToday(Map<Integer, Integer> map) { put("mapSizeToday", map); }

	/**
	 * Returns null until setMapSizeToday has run. The cast is unchecked, so the key and value
	 * types are not verified.
	 */
	@SuppressWarnings("unchecked")
	public Map<Integer, Integer> getMapSizeToday() { return (Map<Integer, Integer>) m_fields.get("mapSizeToday"); }
}
