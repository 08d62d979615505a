package com.alronia.trucoargentino;

// Un jugador de la lista de jugadores online (ClaseHttp, JugadoresAdapter).
public class Jugador {
	private String ID,Nombre,Genero;
	private int Flor,Puntos,Imagen,Foto;

	public Jugador(String id,String nombre,String genero,int flor,int puntos,int imagen,int foto) {
		ID=id;
		Nombre=nombre;
		Genero=genero;
		Flor=flor;
		Puntos=puntos;
		Imagen=imagen;
		Foto=foto;
	}

	public String GetID() { return ID; }
	public String GetNombre() { return Nombre; }
	public String GetGenero() { return Genero; }
	public int GetFlor() { return Flor; }
	public int GetPuntos() { return Puntos; }
	public int GetImage() { return Imagen; }
	//0: foto de Facebook, otro valor: foto personalizada.
	public int GetFoto() { return Foto; }
}
