/*
 * Feeds a chat ListView from a list of ChatMessage that it holds by reference. getCount and
 * getItem read that list, getView fills one row per message, and add appends to the same list. The
 * view only redraws when notifyDataSetChanged is called after add, because add does not call it.
 */
package com.alronia.trucoargentino;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

// Lista de mensajes del chat (ChatActivity): no estaba en el codigo original, escrita a partir de sus llamadas.
// Los mensajes propios van a la derecha, los del contrincante a la izquierda.
public class ChatAdapter extends BaseAdapter {

	/**
	 * This is the caller's own list, not a copy, so anything the caller adds to it shows here as
	 * well.
	 */
	private final ArrayList<ChatMessage> chatMessages;
	private final Activity context;

	public ChatAdapter(Activity context, ArrayList<ChatMessage> chatMessages) {
		this.context = context;
		this.chatMessages = chatMessages;
	}

	@Override
	public int getCount() {
		return chatMessages.size();
	}

	@Override
	public ChatMessage getItem(int position) {
		return chatMessages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow the list order rather than ChatMessage.id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatMessage chatMessage = getItem(position);
		// Rows are recycled: a reused view skips inflation and only has its two texts and its
		// gravity set again.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_chat_message, parent, false);
		}
		TextView txtMessage = (TextView) convertView.findViewById(R.id.txtMessage);
		TextView txtInfo = (TextView) convertView.findViewById(R.id.txtInfo);
		txtMessage.setText(chatMessage.getMessage());
		txtInfo.setText(chatMessage.getDate());
		((LinearLayout) convertView).setGravity(chatMessage.getIsme() ? Gravity.RIGHT : Gravity.LEFT);
		return convertView;
	}

	public void add(ChatMessage message) {
		chatMessages.add(message);
	}
}
