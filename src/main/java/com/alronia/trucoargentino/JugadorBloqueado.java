package com.alronia.trucoargentino;

// Un jugador de la tabla tbloqueados (JugadoresBloqueados).
public class JugadorBloqueado {
	private String ID,Nombre;

	public JugadorBloqueado(String id,String nombre) {
		ID=id;
		Nombre=nombre;
	}

	public String GetID() { return ID; }
	public String GetNombre() { return Nombre; }
}
