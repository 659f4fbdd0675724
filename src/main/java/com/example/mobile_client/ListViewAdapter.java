/*
 * Binds each HashMap in the list to one inflated row, copying four keyed values into four
 * TextViews.
 */
package com.example.mobile_client;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/** Baris daftar mesin TableActivity: nomor mesin, pemain, bonus, jumlah kartu besar hari ini / kemarin. */
public class ListViewAdapter extends BaseAdapter {
	private static final String[] KOLOM = {"First", "Second", "Third", "Fourth"};
	/**
	 * This array matches KOLOM by index, so the value under "First" goes to rowFirst, and so on.
	 */
	private static final int[] VIEW = {R.id.rowFirst, R.id.rowSecond, R.id.rowThird, R.id.rowFourth};
	private final LayoutInflater m_inflater;
	/**
	 * The caller's list is kept rather than copied, so changes to it only show after
	 * notifyDataSetChanged.
	 */
	private final ArrayList<HashMap> m_list;

	public ListViewAdapter(Context context, ArrayList<HashMap> list) {
		m_inflater = LayoutInflater.from(context);
		m_list = list;
	}

	@Override
	public int getCount() {
		return m_list.size();
	}

	@Override
	public Object getItem(int position) {
		return m_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so it does not stay with an item when items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused, so every column is overwritten, with "" written for a missing
		// key.
		View row = convertView != null ? convertView : m_inflater.inflate(R.layout.listview_row, parent, false);
		HashMap map = m_list.get(position);
		for (int i = 0; i < KOLOM.length; i++) {
			Object value = map.get(KOLOM[i]);
			((TextView) row.findViewById(VIEW[i])).setText(value == null ? "" : value.toString());
		}
		return row;
	}
}
