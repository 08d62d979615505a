package com.alronia.trucoargentino;

/**
 * Un jugador del ranking de mesas (RankingMesas): partidas ganadas, puntos, jugadas, abandonos,
 * denuncias, la foto (0: la de Facebook, otro: la propia), la fecha de registro y su puesto.
 */
public class JugadorRankMesas {

	private String sID, sNombre, sFecRegistro;
	private int iGanados, iPuntos, iJugados, iAbandonos, iDenuncias, iEllos, iFoto, iNumero;

	public JugadorRankMesas(String id, String nombre, int ganados, int puntos, int jugados, int abandonos,
			int denuncias, int ellos, int foto, String registro, int numero) {
		sID = id;
		sNombre = nombre;
		iGanados = ganados;
		iPuntos = puntos;
		iJugados = jugados;
		iAbandonos = abandonos;
		iDenuncias = denuncias;
		iEllos = ellos;
		iFoto = foto;
		sFecRegistro = registro;
		iNumero = numero;
	}

	public String GetID() { return sID; }
	public String GetNombre() { return sNombre; }
	public int GetJugados() { return iJugados; }
	public int GetGanados() { return iGanados; }
	public int GetPuntos() { return iPuntos; }
	public int GetDenuncias() { return iDenuncias; }
	public String GetFecRegistro() { return sFecRegistro; }
	public int GetFoto() { return iFoto; }
	public int GetNumero() { return iNumero; }
}
