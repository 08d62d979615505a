package com.alronia.trucoargentino;

// Una linea del chat (ChatActivity, ChatAdapter): no estaba en el codigo original, escrita a partir de sus llamadas.
public class ChatMessage {
	private long id;
	private boolean isMe;
	private String message;
	private String dateTime;

	public void setId(long id) {
		this.id = id;
	}

	public boolean getIsme() {
		return isMe;
	}

	public void setMe(boolean isMe) {
		this.isMe = isMe;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setDate(String dateTime) {
		this.dateTime = dateTime;
	}

	public String getDate() {
		return dateTime;
	}
}
