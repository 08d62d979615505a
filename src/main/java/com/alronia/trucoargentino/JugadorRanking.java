/*
 * Holds one row of the player ranking as values that are set once in the constructor and never
 * changed afterwards.
 */
package com.alronia.trucoargentino;

//un jugador del ranking: datos que trae rankingtrucov2.php
public class JugadorRanking {

	private String ID;
	private String Nombre;
	private int Ganados;
	private int Puntos;
	private int Jugados;
	private int Abandonos;
	private int Foto;
	private int Posicion;

	/**
	 * The seventh argument, sinuso, is accepted but not stored, so whatever is passed there is
	 * lost. The eight fields come from the other eight arguments in order.
	 */
	public JugadorRanking(String id, String nombre, int ganados, int puntos, int jugados, int abandonos, int sinuso, int foto, int posicion) {
		ID = id;
		Nombre = nombre;
		Ganados = ganados;
		Puntos = puntos;
		Jugados = jugados;
		Abandonos = abandonos;
		Foto = foto;
		Posicion = posicion;
	}

	public String GetID() { return ID; }
	public String GetNombre() { return Nombre; }
	public int GetGanados() { return Ganados; }
	public int GetPuntos() { return Puntos; }
	public int GetJugados() { return Jugados; }
	public int GetAbandonos() { return Abandonos; }
	public int GetFoto() { return Foto; }
	public int GetPosicion() { return Posicion; }
}
