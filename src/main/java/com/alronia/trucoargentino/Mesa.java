/*
 * Carries one table of the table list as values fixed in the constructor. Its twenty-one getters
 * each return one constructor argument unchanged.
 */
package com.alronia.trucoargentino;

/**
 * Una mesa de la lista de mesas: los cuatro asientos (1 creador, 2 compañero, 3 contrincante
 * derecho, 4 contrincante izquierdo; un id vacio es un asiento libre), la clave, la meta, la flor,
 * si esta llena, el nombre de la mesa, y quien la mira (el solicitante).
 */
public class Mesa {

	private int iNroMesa;
	private String sIdCreador, sNombreCreador;
	private int iGenCreador;
	private String sIdCompa, sNombreCompa;
	private int iGenCompa;
	private String sIdContD, sNombreContD;
	private int iGenContD;
	private String sIdContI, sNombreContI;
	private int iGenContI;
	private String sPassword;
	private int iMeta, iFlor, iSnLlena;
	private String sNombreMesa;
	private String sIDSolicitante, sNombreSolicitante;
	private int iGeneroSolicitante;

	/**
	 * Arguments come seat by seat as id, name, gender: creador, compañero, contrincante derecho,
	 * contrincante izquierdo. They are followed by clave, meta, flor, the full flag, the table
	 * name, and finally the viewer's id, name and gender. Long runs of String and int sit side by
	 * side, so swapping two arguments of the same type still compiles.
	 */
	public Mesa(int c, String idc, String nc, int gc, String idco, String nco, int gco, String idcd, String ncd, int gcd,
			String idci, String nci, int gci, String p, int m, int f, int snllena, String nm, String miId,
			String miNombre, int miGenero) {
		iNroMesa = c;
		sIdCreador = idc;
		sNombreCreador = nc;
		iGenCreador = gc;
		sIdCompa = idco;
		sNombreCompa = nco;
		iGenCompa = gco;
		sIdContD = idcd;
		sNombreContD = ncd;
		iGenContD = gcd;
		sIdContI = idci;
		sNombreContI = nci;
		iGenContI = gci;
		sPassword = p;
		iMeta = m;
		iFlor = f;
		iSnLlena = snllena;
		sNombreMesa = nm;
		sIDSolicitante = miId;
		sNombreSolicitante = miNombre;
		iGeneroSolicitante = miGenero;
	}

	public int GetNroMesa() { return iNroMesa; }
	public String GetIdCreador() { return sIdCreador; }
	public String GetNombreCreador() { return sNombreCreador; }
	public int GetGenCreador() { return iGenCreador; }
	public String GetIdCompa() { return sIdCompa; }
	public String GetNombreCompa() { return sNombreCompa; }
	public int GetGenCompa() { return iGenCompa; }
	public String GetIdContD() { return sIdContD; }
	public String GetNombreContD() { return sNombreContD; }
	public int GetGenContD() { return iGenContD; }
	public String GetIdContI() { return sIdContI; }
	public String GetNombreContI() { return sNombreContI; }
	public int GetGenContI() { return iGenContI; }
	public String GetPassword() { return sPassword; }
	public int GetMeta() { return iMeta; }
	public int GetFlor() { return iFlor; }
	/**
	 * Returns the full flag exactly as it was passed in; this class does not decide which value
	 * means full.
	 */
	public int Getsnllena() { return iSnLlena; }
	public String GetNombreMesa() { return sNombreMesa; }
	/**
	 * The three solicitante getters describe the player looking at the list, not anyone seated at
	 * the table.
	 */
	public String GetIDSolicitante() { return sIDSolicitante; }
	public String GetNombreSolicitante() { return sNombreSolicitante; }
	public int GetGeneroSolicitante() { return iGeneroSolicitante; }
}
