/*
 * Collects request fields in insertion order and renders them as flat XML, one element per field
 * under a root named after the runtime class.
 */
package com.example.xml;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

/** Dasar setiap request: field berurutan, dikirim sebagai XML dengan root = nama kelas. */
public class XmlMessage {
	protected final Map<String, Object> m_fields = new LinkedHashMap<String, Object>();

	protected void put(String key, Object value) {
		// Removing on null means toXml never calls replace on a null value.
		if (value == null) m_fields.remove(key);
		else m_fields.put(key, value);
	}

	public String get(String key) {
		Object v = m_fields.get(key);
		if (v instanceof Calendar) return String.valueOf(((Calendar) v).getTimeInMillis());
		return v == null ? null : v.toString();
	}

	public String toXml() {
		String root = getClass().getSimpleName();
		if (m_fields.isEmpty()) return "<" + root + "/>";
		StringBuilder sb = new StringBuilder("<").append(root).append('>');
		for (String key : m_fields.keySet()) {
			// & is escaped first so the entities added for < and > are not escaped again; "a<b"
			// becomes "a&lt;b".
			String v = get(key).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
			sb.append('<').append(key).append('>').append(v).append("</").append(key).append('>');
		}
		return sb.append("</").append(root).append('>').toString();
	}
}
