package com.alronia.trucoargentino;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

// La lista de jugadores online de listajugadores.xml.
public class ListViewTruco extends ListView {
	public ListViewTruco(Context context,AttributeSet attrs) {
		super(context,attrs);
	}
}
